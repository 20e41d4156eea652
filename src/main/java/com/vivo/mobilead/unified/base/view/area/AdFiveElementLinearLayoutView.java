/*
 * Turns a click on this five-element linear layout into an Analysis record and forwards it, with
 * the view, to the widget click listener. It does not ask NativeManager for area and store data.
 * It fills the record with setNative(v), along with the parent's stored touch coordinates and the
 * click trigger.
 */
package com.vivo.mobilead.unified.base.view.area;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.FiveElementLinearLayoutView;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.viewcallback.S8View;

public class AdFiveElementLinearLayoutView extends FiveElementLinearLayoutView implements S8View {

    public AdFiveElementLinearLayoutView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // There is no try block here, so an exception from defaultInit or setNative leaves onClick
        // before the listener is called.
        Analysis analysis = Analysis.defaultInit(mRawX, mRawY, mX, mY, false, Constants.TriggerAction.CLICK)
                .setNative(v);
        if (mOnADWidgetClickListener != null) {
            mOnADWidgetClickListener.onClick(v, analysis);
        }
    }
    private String encodedStringA = ByteStringDecoder.decode(new byte[]{}, 92);
    private String encodedStringC = ByteStringDecoder.decode(new byte[]{}, 215);
    private String encodedStringE = StringDecoder.decode(new byte[]{71}, 114);

}
