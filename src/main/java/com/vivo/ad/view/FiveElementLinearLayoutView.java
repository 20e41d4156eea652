/*
 * Turns taps on this linear layout into click reports that carry the touch position. onTouchEvent
 * stores the local and screen coordinates of each finger lift. The click handler, which the
 * constructor registers on the view itself, wraps the last stored coordinates into an Analysis
 * click record. It passes that record with the view to the listener, if one is set.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;

public class FiveElementLinearLayoutView extends LinearLayout implements View.OnClickListener {
  public int mX = 0;
  public int mY = 0;
  public int mRawX = 0;
  public int mRawY = 0;
  public OnADWidgetItemClickListener mOnADWidgetClickListener;

  public FiveElementLinearLayoutView(Context context) {
    super(context);
    setOnClickListener(this);
  }


  @Override
  public void onClick(View v) {

    // The coordinates are those of the latest ACTION_UP, or all zero if no lift has been seen yet.
    Analysis analysis = Analysis.defaultInit(mRawX, mRawY, mX, mY, false, Constants.TriggerAction.CLICK);
    if (mOnADWidgetClickListener != null) {
      mOnADWidgetClickListener.onClick(v, analysis);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Only the lift is recorded because Android fires the click from ACTION_UP inside
    // super.onTouchEvent, so the fields are filled before onClick reads them.
    if (event.getAction() == MotionEvent.ACTION_UP) {
      mRawX = (int) event.getRawX();
      mRawY = (int) event.getRawY();
      mX = (int) event.getX();
      mY = (int) event.getY();
    }
    return super.onTouchEvent(event);
  }

  public void setOnADWidgetClickListener(OnADWidgetItemClickListener onADWidgetClickListener) {
    mOnADWidgetClickListener = onADWidgetClickListener;
  }
}
