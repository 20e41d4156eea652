/*
 * A banner variant of the five-element linear layout, typed as S1View instead of S8View. It
 * forwards clicks to the widget click listener with an Analysis record. The record is built from
 * the parent's touch coordinates, the click trigger and setNative(v).
 */
package com.vivo.mobilead.unified.base.view.area;

import app.util.decode.ByteStringDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.FiveElementLinearLayoutView;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.viewcallback.S1View;

public class BannerFiveElementLinearLayoutView extends FiveElementLinearLayoutView implements S1View {

    public BannerFiveElementLinearLayoutView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // This is built without a try block, so an exception here leaves onClick before the
        // listener is notified.
        Analysis analysis = Analysis.defaultInit(mRawX, mRawY, mX, mY, false, Constants.TriggerAction.CLICK)
                .setNative(v);
        if (mOnADWidgetClickListener != null) {
            mOnADWidgetClickListener.onClick(v, analysis);
        }
    }
    private String encodedStringA = ByteStringDecoder.decode(new byte[]{}, 18);
    private String encodedStringB = ByteStringDecoder.decode(new byte[]{}, 35);
    private String encodedStringD = ByteStringDecoder.decode(new byte[]{}, 163);

}
