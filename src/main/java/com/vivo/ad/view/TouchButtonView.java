package com.vivo.ad.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.click.ClickTrigger;
import com.vivo.mobilead.unified.base.callback.ClickListener;

/**
 * A button of an ad that reports a click with where it was touched.
 */
public class TouchButtonView extends Button implements View.OnClickListener {
    public int rawX;
    public int rawY;
    public int touchX;
    public int touchY;
    public ClickListener clickListener;

    public TouchButtonView(Context context) {
        super(context);
        setOnClickListener(this);
    }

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

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            rawX = (int) event.getRawX();
            rawY = (int) event.getRawY();
            touchX = (int) event.getX();
            touchY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }
}
