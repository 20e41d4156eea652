/*
 * Forwards clicks on this root relative view to the widget click listener, along with an Analysis
 * record. The record is built from the parent's stored touch coordinates, the click trigger, and
 * setNative(v) applied to the clicked view.
 */
package com.vivo.mobilead.unified.base.view.area;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.RelativeRootView;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.viewcallback.S8View;

public class AdRelativeRootView extends RelativeRootView implements S8View {
    public AdRelativeRootView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // The record is built before the listener check and outside any try block, so a failure
        // here escapes onClick even when no listener is set.
        Analysis analysis = Analysis.defaultInit(mRawX, mRawY, mX, mY, false, Constants.TriggerAction.CLICK)
                .setNative(v);
        if (mOnADWidgetClickListener != null) {
            mOnADWidgetClickListener.onClick(v, analysis);
        }
    }
    private String encodedStringA = StringDecoder.decode(new byte[]{80}, 97);
    private String encodedStringC = ByteStringDecoder.decode(new byte[]{}, 36);
    private String encodedStringE = ByteStringDecoder.decode(new byte[]{}, 60);

}
