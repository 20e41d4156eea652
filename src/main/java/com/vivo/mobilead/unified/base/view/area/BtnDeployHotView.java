/*
 * A DeployHotView that implements S9View and, on click, reports an Analysis record to the widget
 * click listener it inherits. The record holds the inherited touch coordinates with the flag set
 * to true, plus jump parameters and an area from NativeManager.
 */
package com.vivo.mobilead.unified.base.view.area;

import app.util.decode.ByteStringDecoder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.vivo.ad.view.DeployHotView;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;

public class BtnDeployHotView extends DeployHotView implements S9View {
    private String firstValue = ByteStringDecoder.decode(new byte[]{},59);
    private String secondValue = ByteStringDecoder.decode(new byte[]{},250);
    private String thirdValue = ByteStringDecoder.decode(new byte[]{},193);

    /**
     * Chains down to the three-argument constructor with null attributes and style 0.
     */
    public BtnDeployHotView(Context context) {
        this(context, null);
    }

    public BtnDeployHotView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BtnDeployHotView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View v) {
        // Starts from an empty record, which is kept when the chain throws an Exception. Errors
        // are not caught.
        Analysis analysis = new Analysis();
        try {
            // Unlike BtnADButton, speed and angle are left as defaultInit sets them.
            analysis= Analysis.defaultInit(mRawX, mRawY, mX, mY,true, Constants.TriggerAction.CLICK)
                    .setStoreParam(NativeManager.from().handlerJump(v))
                    .setArea(NativeManager.from().getArea(v));
        } catch (Exception e) {
        }
        // A null listener makes the click a no-op after the record is built.
        if (mOnADWidgetClickListener!=null)
            mOnADWidgetClickListener.onClick(v,analysis);
    }
}
