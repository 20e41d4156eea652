/*
 * A clickable relative layout for the ending card. It turns each click into an Analysis built from
 * the recorded touch coordinates and the clicked view, and passes it to the widget click listener
 * if one is set. The three text fields are decoded when the instance is created.
 */
package com.vivo.mobilead.unified.base.view.area;

import app.util.decode.StringDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.ClickRelativeLayout;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.viewcallback.S3View;

public class EndingCardClickRelativeLayout extends ClickRelativeLayout implements S3View {

    private String firstText = StringDecoder.decode(new byte[]{-52}, 255);

    private String secondText = StringDecoder.decode(new byte[]{-104}, 172);

    private String thirdText = StringDecoder.decode(new byte[]{3}, 54);

    public EndingCardClickRelativeLayout(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        Analysis analysis = Analysis.defaultInit(mRawX,mRawY,mX,mY,false, Constants.TriggerAction.CLICK)
                .setNative(v);
        // The Analysis is built before this check, so it is created even when no listener will
        // receive it.
        if(mOnADWidgetClickListener != null){
            mOnADWidgetClickListener.onClick(v,analysis);
        }
    }

}
