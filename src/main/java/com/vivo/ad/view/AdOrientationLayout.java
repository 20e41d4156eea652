package com.vivo.ad.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.click.ClickTrigger;
import com.vivo.mobilead.unified.base.callback.ClickListener;

/**
 * A linear layout of an ad that reports a click with where it was touched.
 */
public class AdOrientationLayout extends LinearLayout implements View.OnClickListener, AdWidget {
    public int rawX;
    public int rawY;
    public int touchX;
    public int touchY;
    public ClickListener clickListener;

    public AdOrientationLayout(Context context) {
        super(context);
        setOnClickListener(this);
    }

    @Override
    public void setOnADWidgetClickListener(ClickListener listener) {
        this.clickListener = listener;
    }

    /** Reports the click with where it was touched; the click views of each area refine it. */
    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            clickListener.onClick(view, ClickInfo.create(rawX, rawY, touchX, touchY, false, ClickTrigger.CLICK).setView(view));
        }
    }

    /** Keeps where the finger left, also when a child takes the touch. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            rawX = (int) event.getRawX();
            rawY = (int) event.getRawY();
            touchX = (int) event.getX();
            touchY = (int) event.getY();
        }
        return super.dispatchTouchEvent(event);
    }
}
