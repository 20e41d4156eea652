/*
 * An ADButton that implements S6View and, on click, reports a button click to its inherited widget
 * click listener. The Analysis record is built from the inherited touch coordinates with the flag
 * set to true, and setNative receives the clicked view.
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
import com.vivo.mobilead.nnative.viewcallback.S6View;

public class DialogADButton extends ADButton implements S6View {
    private String firstValue;
    private String secondValue;
    private String thirdValue;

    /**
     * Each constructor runs the matching ADButton constructor before assigning the three string
     * fields.
     */
    public DialogADButton(Context context) {
        super(context);
        firstValue = ByteStringDecoder.decode(new byte[]{},32);
        secondValue = ByteStringDecoder.decode(new byte[]{},199);
        thirdValue = StringDecoder.decode(new byte[]{(byte) 66},119);
    }

    public DialogADButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        firstValue = StringDecoder.decode(new byte[]{(byte) 132},181);
        secondValue = StringDecoder.decode(new byte[]{(byte) 110},90);
        thirdValue = ByteStringDecoder.decode(new byte[]{},110);
    }

    public DialogADButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        firstValue = StringDecoder.decode(new byte[]{(byte) 217},232);
        secondValue = ByteStringDecoder.decode(new byte[]{},115);
        thirdValue = ByteStringDecoder.decode(new byte[]{},16);
    }

    @Override
    public void onClick(View v) {
        // The record is built only when a listener is present.
        if(mOnADWidgetClickListener!=null){
            // There is no try/catch and no empty fallback here. If defaultInit or setNative
            // throws, the exception leaves onClick and the listener is not called.
            Analysis analysis= Analysis.defaultInit(mRawX, mRawY, mX, mY,true, Constants.TriggerAction.CLICK).setNative(v);
            mOnADWidgetClickListener.onClick(v,analysis);
        }
    }

}
