/*
 * A GifView used in banners that reports clicks to the widget click listener it inherits. On click
 * it builds an Analysis record from the last touch coordinates kept by GifView (mRawX, mRawY, mX,
 * mY), adds jump parameters and an area looked up for the clicked view through the NativeManager
 * singleton, and hands view and record to the listener.
 */
package com.vivo.mobilead.unified.base.view.area;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.GifView;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S1View;

public class BannerGifView extends GifView implements S1View {
    private String firstValue = ByteStringDecoder.decode(new byte[]{},16);
    private String secondValue = StringDecoder.decode(new byte[]{(byte) 139},185);
    private String thirdValue = ByteStringDecoder.decode(new byte[]{},80);

    public BannerGifView(Context context, int size) {
        super(context, size);
    }

    @Override
    public void onClick(View v) {
        // Starts from an empty Analysis. If any call in the chain below throws, the catch swallows
        // the Throwable and the listener still gets this non-null default.
        Analysis analysis = new Analysis();
        try {
            // Passes false for the flag that the Btn button views pass as true.
            analysis= Analysis.defaultInit(mRawX, mRawY, mX, mY,false, Constants.TriggerAction.CLICK)
                    .setStoreParam(NativeManager.from().handlerJump(v))
                    .setArea(NativeManager.from().getArea(v));
        } catch (Throwable throwable) {
        }
        // With no listener set, the click is dropped after the record has been built.
        if (mOnADWidgetClickListener!=null)
            mOnADWidgetClickListener.onClick(v,analysis);
    }
}
