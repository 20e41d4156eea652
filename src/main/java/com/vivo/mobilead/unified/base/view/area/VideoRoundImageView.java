/*
 * A rounded image view for video ads that reports clicks the same way as the other video views. An
 * Analysis built from the touch coordinates and the clicked view goes to the widget click listener
 * if one is set.
 */
package com.vivo.mobilead.unified.base.view.area;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.ad.view.RoundImageView;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.viewcallback.S7View;

public class VideoRoundImageView extends RoundImageView implements S7View {

    private String firstText;

    private String secondText;

    private String thirdText;

    /**
     * The array of corner radii is handed as-is to RoundImageView. Each constructor then sets the
     * three text fields with its own decoder calls.
     */
    public VideoRoundImageView(Context context, float[] radius) {
        super(context, radius);
        firstText = ByteStringDecoder.decode(new byte[]{}, 204);
        secondText = ByteStringDecoder.decode(new byte[]{}, 72);
        thirdText = StringDecoder.decode(new byte[]{109}, 88);
    }

    public VideoRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        firstText = StringDecoder.decode(new byte[]{98}, 83);
        secondText = ByteStringDecoder.decode(new byte[]{}, 2);
        thirdText = ByteStringDecoder.decode(new byte[]{}, 248);
    }

    /**
     * Builds the view from an image resource id, which is passed to RoundImageView.
     */
    public VideoRoundImageView(Context context, int imgResId) {
        super(context, imgResId);
        firstText = StringDecoder.decode(new byte[]{-104}, 169);
        secondText = ByteStringDecoder.decode(new byte[]{}, 109);
        thirdText = StringDecoder.decode(new byte[]{93}, 104);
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
