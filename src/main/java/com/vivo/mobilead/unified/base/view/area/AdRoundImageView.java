/*
 * A RoundImageView whose corner radius comes from one int, a float array or XML attributes, and
 * whose clicks become Analysis records for the widget click listener. The coordinates mRawX,
 * mRawY, mX, mY and the listener come from the parent class. NativeManager adds the store
 * parameter and the area for the clicked view.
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
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;

public class AdRoundImageView extends RoundImageView implements S8View {

    /**
     * The radius is passed unchanged to RoundImageView. The three constructors differ only in how
     * the corner radius reaches the parent.
     */
    public AdRoundImageView(Context context, int radius) {
        super(context, radius);
        encodedStringA = StringDecoder.decode(new byte[]{-84}, 157);
        encodedStringC = ByteStringDecoder.decode(new byte[]{}, 104);
        encodedStringE = ByteStringDecoder.decode(new byte[]{}, 140);
    }

    public AdRoundImageView(Context context, float[] radius) {
        super(context, radius);
        encodedStringA = StringDecoder.decode(new byte[]{71}, 118);
        encodedStringC = ByteStringDecoder.decode(new byte[]{}, 196);
        encodedStringE = StringDecoder.decode(new byte[]{63}, 10);
    }

    public AdRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        encodedStringA = ByteStringDecoder.decode(new byte[]{}, 76);
        encodedStringC = StringDecoder.decode(new byte[]{-50}, 253);
        encodedStringE = StringDecoder.decode(new byte[]{-12}, 193);
    }

    @Override
    public void onClick(View v) {
        // If defaultInit or NativeManager throws, the exception is ignored and this empty Analysis
        // is what the listener receives.
        Analysis analysis = new Analysis();
        try {
            analysis = Analysis.defaultInit(mRawX, mRawY, mX, mY, false, Constants.TriggerAction.CLICK)
                    .setStoreParam(NativeManager.from().handlerJump(v)).setArea(NativeManager.from().getArea(v));
        } catch (Exception e) {
        }
        // With a null listener the record is built but the click is not reported.
        if (mOnADWidgetClickListener != null) {
            mOnADWidgetClickListener.onClick(v, analysis);
        }
    }
    private String encodedStringA;
    private String encodedStringC;
    private String encodedStringE;

}
