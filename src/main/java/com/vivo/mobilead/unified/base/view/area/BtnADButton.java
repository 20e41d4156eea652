/*
 * An ADButton that implements S9View and, on click, reports a button click with an Analysis record
 * to its inherited widget click listener. The record carries the inherited touch coordinates,
 * fixed speed and angle values, and jump parameters and an area from NativeManager.
 */
package com.vivo.mobilead.unified.base.view.area;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.ad.view.ADButton;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;

public class BtnADButton extends ADButton implements S9View {
    private String firstValue;
    private String secondValue;
    private String thirdValue;

    /**
     * Each constructor calls the matching ADButton constructor first and assigns the three string
     * fields afterwards. Those fields are therefore not yet set while the superclass constructor
     * runs.
     */
    public BtnADButton(Context context) {
        super(context);
        firstValue = ByteStringDecoder.decode(new byte[]{},107);
        secondValue = ByteStringDecoder.decode(new byte[]{},201);
        thirdValue = StringDecoder.decode(new byte[]{(byte) 12},57);
    }

    public BtnADButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        firstValue = ByteStringDecoder.decode(new byte[]{},0);
        secondValue = ByteStringDecoder.decode(new byte[]{},216);
        thirdValue = ByteStringDecoder.decode(new byte[]{},75);
    }

    public BtnADButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        firstValue = StringDecoder.decode(new byte[]{(byte) 105},91);
        secondValue = StringDecoder.decode(new byte[]{(byte) 187},143);
        thirdValue = ByteStringDecoder.decode(new byte[]{},6);
    }

    @Override
    public void onClick(View v) {
        // With no listener, nothing is built at all. This differs from the banner views, which
        // build the record first.
        if(mOnADWidgetClickListener!=null){
            Analysis analysis = new Analysis();
            try {
                // Passes true for the flag the banner views pass as false. Speed and angle are
                // fixed at -1 for a plain click.
                analysis= Analysis.defaultInit(mRawX, mRawY, mX, mY,true, Constants.TriggerAction.CLICK)
                        .setSpeed(-1)
                        .setAngle(-1)
                        .setStoreParam(NativeManager.from().handlerJump(v))
                        .setArea(NativeManager.from().getArea(v));
            } catch (Throwable throwable) {
            }
            // Runs even if the chain threw, carrying the empty Analysis from the line before the
            // try.
            mOnADWidgetClickListener.onClick(v,analysis);
        }
    }

}
