/*
 * A RelativeLayout click area that records the last finger-up position in onTouchEvent. When the
 * click it registers for itself fires, it passes an Analysis built from that position to an
 * OnADWidgetItemClickListener. It passes false as the fifth defaultInit argument, where AdTextView
 * passes true, and it adds no store parameter or area.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;

/**
 * 点击热区
 */
public class ClickRelativeLayout extends RelativeLayout implements View.OnClickListener {

    public OnADWidgetItemClickListener mOnADWidgetClickListener;
    /**
     * Last ACTION_UP position in screen and view-local coordinates, with zeros before any touch.
     */
    public int mX = 0, mY = 0, mRawX = 0, mRawY = 0;

    public ClickRelativeLayout(Context context) {
        super(context);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Analysis analysis = new Analysis();
        try {
            // On an exception the listener still gets the default Analysis created just above.
            analysis = Analysis.defaultInit(mRawX, mRawY, mX, mY, false, Constants.TriggerAction.CLICK);
        } catch (Exception e) {
        }
        if (mOnADWidgetClickListener != null) {
            mOnADWidgetClickListener.onClick(v, analysis);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Recorded before super.onTouchEvent dispatches the click, so onClick sees this touch
            // and not the previous one.
            mRawX = (int) event.getRawX();
            mRawY = (int) event.getRawY();
            mX = (int) event.getX();
            mY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    public void setOnADWidgetClickListener(OnADWidgetItemClickListener listener) {
        this.mOnADWidgetClickListener = listener;
    }
}
