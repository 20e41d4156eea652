/*
 * Captures where a touch is released on this button and, on click, turns those coordinates plus
 * jump and area data from NativeManager into an Analysis passed to a registered listener.
 * onTouchEvent stores the coordinates before handing the event to Button, so the click that
 * follows reads the latest release point.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;

public class ADButton extends Button implements View.OnClickListener {
    public OnADWidgetItemClickListener mOnADWidgetClickListener;
    public int mX = 0;
    public int mY = 0;
    public int mRawX = 0;
    public int mRawY = 0;

    public ADButton(Context context) {
        this(context, null);
    }

    public ADButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ADButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The button is its own click listener; a caller using setOnClickListener would replace it
        // and stop the callback.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Analysis analysis = new Analysis();
        try {
            // If any step throws, the empty Analysis built above is kept, so the listener still
            // gets a non-null object.
            analysis = Analysis.defaultInit(mRawX, mRawY, mX, mY, true, Constants.TriggerAction.CLICK)
                    .setStoreParam(NativeManager.from().handlerJump(v))
                    .setArea(NativeManager.from().getArea(v));
        } catch (Throwable e) {
        }
        // Without a listener the click has no effect.
        if (mOnADWidgetClickListener != null) {
            mOnADWidgetClickListener.onClick(v, analysis);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the release is recorded: getX/getY are relative to the view, getRawX/getRawY to the
        // screen, both truncated to int.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mX = (int) event.getX();
            mY = (int) event.getY();
            mRawX = (int) event.getRawX();
            mRawY = (int) event.getRawY();
        }
        return super.onTouchEvent(event);
    }

    public void setOnADWidgetClickListener(OnADWidgetItemClickListener listener) {
        this.mOnADWidgetClickListener = listener;
    }
}
