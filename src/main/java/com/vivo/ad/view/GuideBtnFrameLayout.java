/*
 * Turns taps on this frame layout into click reports that carry the touch position. onTouchEvent
 * records local and screen coordinates at each finger lift. The click handler, registered on the
 * view itself in the constructor, builds an Analysis click record from those coordinates. It hands
 * the record with the view to the listener.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;

public class GuideBtnFrameLayout extends FrameLayout implements  View.OnClickListener {
    private int mRawX;
    private int mRawY;
    private int mX;
    private int mY;
    private OnADWidgetItemClickListener mOnADWidgetClickListener;
    public GuideBtnFrameLayout(Context context) {
        super(context);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
       // Nothing is built when no listener is set; if building the record throws, the listener
       // still receives the empty Analysis created just before.
       if (mOnADWidgetClickListener != null) {
            Analysis analysis = new Analysis();
            try {
               analysis = Analysis.defaultInit(mRawX, mRawY, mX, mY, true, Constants.TriggerAction.CLICK);
            } catch (Throwable t) {

            }

            mOnADWidgetClickListener.onClick(v, analysis);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Android fires the click from ACTION_UP inside super.onTouchEvent, so these values are
        // current when onClick runs.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mRawX = (int) event.getRawX();
            mRawY = (int) event.getRawY();
            mX = (int) event.getX();
            mY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    public void setOnADWidgetClickListener(
            OnADWidgetItemClickListener onADWidgetClickListener) {
        mOnADWidgetClickListener = onADWidgetClickListener;
    }
}
