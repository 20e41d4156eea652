/*
 * An AdTextView that implements S9View and, on click, reports an Analysis record to its inherited
 * mOnAdWidgetClickListener. The record is assembled with individual setters instead of
 * defaultInit.
 */
package com.vivo.mobilead.unified.base.view.area;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.ad.view.AdTextView;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.viewcallback.S9View;

public class BtnAdTextView extends AdTextView implements S9View {
    private String firstValue;
    private String secondValue;
    private String thirdValue;

    /**
     * Each constructor runs the matching AdTextView constructor before assigning the string
     * fields.
     */
    public BtnAdTextView(Context context) {
        super(context);
        firstValue = ByteStringDecoder.decode(new byte[]{},176);
        secondValue = ByteStringDecoder.decode(new byte[]{},242);
        thirdValue = StringDecoder.decode(new byte[]{(byte) 200},253);
    }

    public BtnAdTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        firstValue = ByteStringDecoder.decode(new byte[]{},97);
        secondValue = ByteStringDecoder.decode(new byte[]{},60);
        thirdValue = ByteStringDecoder.decode(new byte[]{},29);
    }

    public BtnAdTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        firstValue = StringDecoder.decode(new byte[]{(byte) 8},58);
        secondValue = StringDecoder.decode(new byte[]{(byte) 37},17);
        thirdValue = StringDecoder.decode(new byte[]{(byte) 68},113);
    }

    @Override
    public void onClick(View v) {
        // The setters copy the four touch coordinates, set the button-click flag to true and the
        // trigger action to CLICK, and setNative takes the view. With no try/catch, an exception
        // here stops the click before the listener runs.
        Analysis analysis= new Analysis()
                .setRawX(mRawX)
                .setRawY(mRawY)
                .setX(mX)
                .setY(mY)
                .setBtnClick(true)
                .setTriggerAction(Constants.TriggerAction.CLICK)
                .setNative(v);
        // The record is built even when no listener is set, and then discarded.
        if (mOnAdWidgetClickListener!=null)
            mOnAdWidgetClickListener.onClick(v,analysis);

    }
}
