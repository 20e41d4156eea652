package com.vivo.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.vivo.ad.model.WidgetInfo;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.click.ClickTrigger;
import com.vivo.mobilead.unified.base.callback.ClickListener;
import com.vivo.mobilead.util.DensityUtils;

/**
 * A click area over an ad that reports a click with where it was touched.
 */
public class TouchFrameView extends FrameLayout implements View.OnClickListener {
    public int rawX;
    public int rawY;
    public int touchX;
    public int touchY;
    public ClickListener clickListener;

    public TouchFrameView(Context context) {
        this(context, null, 0);
    }

    public TouchFrameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    public void setOnADWidgetClickListener(ClickListener listener) {
        this.clickListener = listener;
    }

    /** Takes the size of the widget's hot area, centred in its parent. */
    public void setDataToView(WidgetInfo widgetInfo) {
        if (widgetInfo == null || !widgetInfo.isValid()) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                (int) widgetInfo.getHotAreaWidth(getContext()), DensityUtils.dip2px(getContext(), widgetInfo.getHotAreaHeight()));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(layoutParams);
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
