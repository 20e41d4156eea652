/*
 * Turns a click on this relative layout into an Analysis record and passes it to the widget click
 * listener. The record holds the touch coordinates the parent class stored (mRawX, mRawY, mX, mY)
 * and the click trigger action. It also holds the store parameter and area that NativeManager
 * reports for the clicked view.
 */
package com.vivo.mobilead.unified.base.view.area;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.ClickRelativeLayout;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;

public class AdClickRelativeLayout extends ClickRelativeLayout implements S8View {

    public AdClickRelativeLayout(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // Starts from an empty Analysis so that the listener still gets a non-null record. If
        // defaultInit or NativeManager throws, the exception is ignored and this blank record is
        // sent instead.
        Analysis analysis = new Analysis();
        try {
            analysis = Analysis.defaultInit(mRawX, mRawY, mX, mY, false, Constants.TriggerAction.CLICK)
                    .setStoreParam(NativeManager.from().handlerJump(v)).setArea(NativeManager.from().getArea(v));
        } catch (Exception e) {
        }
        // With no listener set, the record is built and then dropped.
        if (mOnADWidgetClickListener != null) {
            mOnADWidgetClickListener.onClick(v, analysis);
        }
    }
    private String encodedStringA = ByteStringDecoder.decode(new byte[]{}, 198);
    private String encodedStringC = ByteStringDecoder.decode(new byte[]{}, 233);
    private String encodedStringE = StringDecoder.decode(new byte[]{-104}, 173);

}
