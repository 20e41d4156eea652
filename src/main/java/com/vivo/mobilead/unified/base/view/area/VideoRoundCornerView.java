/*
 * A rounded-corner view for video ads. On click it builds an Analysis from its touch coordinates
 * and the clicked view and forwards it to the widget click listener. Each of the three
 * constructors calls the matching RoundCornerView constructor first and then sets the text fields
 * through decoder calls.
 */
package com.vivo.mobilead.unified.base.view.area;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.unified.interstitial.view.RoundCornerView;

public class VideoRoundCornerView extends RoundCornerView implements S7View {

    private String firstText;

    private String secondText;

    private String thirdText;

    public VideoRoundCornerView(Context context) {
        super(context);
        firstText = ByteStringDecoder.decode(new byte[]{}, 202);
        secondText = ByteStringDecoder.decode(new byte[]{}, 245);
        thirdText = ByteStringDecoder.decode(new byte[]{}, 136);
    }

    public VideoRoundCornerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        firstText = ByteStringDecoder.decode(new byte[]{}, 28);
        secondText = ByteStringDecoder.decode(new byte[]{}, 122);
        thirdText = ByteStringDecoder.decode(new byte[]{}, 36);
    }

    public VideoRoundCornerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        firstText = StringDecoder.decode(new byte[]{-11}, 196);
        secondText = ByteStringDecoder.decode(new byte[]{}, 179);
        thirdText = StringDecoder.decode(new byte[]{127}, 74);
    }

    @Override
    public void onClick(View v) {
        // Unlike the other views in this package, this one reads the base class's unprefixed
        // fields rawX, rawY, x, y and onADWidgetClickListener.
        Analysis analysis = Analysis.defaultInit(rawX, rawY, x,y,false, Constants.TriggerAction.CLICK)
                .setNative(v);
        // With no listener set, the click is ignored after the Analysis has already been built.
        if(onADWidgetClickListener != null){
            onADWidgetClickListener.onClick(v,analysis);
        }
    }
}
