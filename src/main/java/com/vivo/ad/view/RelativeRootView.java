/*
 * Root ad container that turns a tap into an ad click carrying where the tap landed. onTouchEvent
 * saves the finger-up position both relative to this view and on screen. The click that the base
 * class then dispatches reads those saved values into an Analysis record and passes it to the
 * registered listener.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.interstitial.view.RoundCornerView;

public class RelativeRootView extends RoundCornerView implements View.OnClickListener{


    /**
     * Last tap position in view coordinates; mRawX and mRawY hold the same tap in screen
     * coordinates. All four are zero until the first finger-up.
     */
    public int mX = 0;
    public int mY = 0;
    public int mRawX = 0;
    public int mRawY = 0;
    public OnADWidgetItemClickListener mOnADWidgetClickListener;

    public RelativeRootView(Context context) {
        super(context);
        setOnClickListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The position is saved before super handles the event, because that call is what triggers
        // the click callback for this tap, and the callback reads these fields.
        if(event.getAction() == MotionEvent.ACTION_UP) {
            mRawX = (int) event.getRawX();
            mRawY = (int) event.getRawY();
            mX = (int) event.getX();
            mY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        // If defaultInit throws, the empty Analysis created here is sent instead.
        Analysis analysisInfo = new Analysis();
        try {
            analysisInfo=Analysis.defaultInit(mRawX,mRawY, mX, mY,false,Constants.TriggerAction.CLICK);
        } catch (Exception e) {
        }
        if (mOnADWidgetClickListener != null) {
            mOnADWidgetClickListener.onClick(v, analysisInfo);
        }
    }

    /**
     * Stores the listener that onClick reports to; while none is set, clicks are ignored.
     */
    @Override
    public void setOnADWidgetClickListener(
            OnADWidgetItemClickListener mOnADWidgetClickListener) {
        this.mOnADWidgetClickListener = mOnADWidgetClickListener;
    }
}
