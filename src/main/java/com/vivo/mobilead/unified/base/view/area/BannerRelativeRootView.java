/*
 * A RelativeRootView that implements S1View and reports clicks to its inherited widget click
 * listener. Each click produces an Analysis built from the touch coordinates the parent class
 * keeps.
 */
package com.vivo.mobilead.unified.base.view.area;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.RelativeRootView;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.viewcallback.S1View;

public class BannerRelativeRootView extends RelativeRootView implements S1View {
    private String firstValue = StringDecoder.decode(new byte[]{(byte) 144},161);
    private String secondValue = ByteStringDecoder.decode(new byte[]{},87);
    private String thirdValue = StringDecoder.decode(new byte[]{(byte) 75},127);

    /**
     * Only the single-argument constructor exists, so this view can be created from code but not
     * inflated from XML.
     */
    public BannerRelativeRootView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // There is no try/catch here. An exception from defaultInit or setNative reaches the
        // caller and the listener is not called. setNative receives the view itself instead of
        // separate area and jump lookups.
        Analysis analysis= Analysis.defaultInit(mRawX, mRawY, mX, mY,false, Constants.TriggerAction.CLICK)
                .setNative(v);
        if (mOnADWidgetClickListener!=null)
            mOnADWidgetClickListener.onClick(v,analysis);
    }
}
