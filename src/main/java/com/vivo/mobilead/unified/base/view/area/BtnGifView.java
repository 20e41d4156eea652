/*
 * A GifView that implements S9View and, on click, reports an Analysis record to the widget click
 * listener it inherits. The record carries the inherited touch coordinates, plus jump parameters
 * and an area from NativeManager.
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
import com.vivo.mobilead.nnative.viewcallback.S9View;

public class BtnGifView extends GifView implements S9View {
    private String firstValue = StringDecoder.decode(new byte[]{(byte) 114},64);
    private String secondValue = ByteStringDecoder.decode(new byte[]{},137);
    private String thirdValue = StringDecoder.decode(new byte[]{(byte) 103},82);

    public BtnGifView(Context context, int size) {
        super(context, size);
    }

    @Override
    public void onClick(View v) {
        // Any Exception from the chain leaves this empty record in place; Errors still propagate.
        Analysis analysis = new Analysis();
        try {
            // Passes false, the same as BannerGifView, even though the other Btn views pass true.
            analysis= Analysis.defaultInit(mRawX, mRawY, mX, mY,false, Constants.TriggerAction.CLICK)
                    .setStoreParam(NativeManager.from().handlerJump(v))
                    .setArea(NativeManager.from().getArea(v));
        } catch (Exception e) {
        }
        // Without a listener the click is dropped after the record is built.
        if (mOnADWidgetClickListener!=null)
            mOnADWidgetClickListener.onClick(v,analysis);
    }
}
