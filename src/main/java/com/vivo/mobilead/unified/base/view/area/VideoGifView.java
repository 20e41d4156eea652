/*
 * A GIF view for video ads. It reports each click as an Analysis built from the stored raw and
 * local touch coordinates and the clicked view, and hands it to the widget click listener when one
 * is set. Its three text fields are decoded when the instance is created.
 */
package com.vivo.mobilead.unified.base.view.area;

import app.util.decode.StringDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.GifView;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.viewcallback.S7View;

public class  VideoGifView extends GifView implements S7View {

    private String firstText = StringDecoder.decode(new byte[]{-70}, 139);

    private String secondText = StringDecoder.decode(new byte[]{-112}, 164);

    private String thirdText = StringDecoder.decode(new byte[]{0}, 53);

    public VideoGifView(Context context, int drawableId) {
        super(context, drawableId);
    }

    @Override
    public void onClick(View v) {
        Analysis analysis = Analysis.defaultInit(mRawX,mRawY,mX,mY,false, Constants.TriggerAction.CLICK)
                .setNative(v);
        if(mOnADWidgetClickListener != null){
            mOnADWidgetClickListener.onClick(v,analysis);
        }
    }
}
