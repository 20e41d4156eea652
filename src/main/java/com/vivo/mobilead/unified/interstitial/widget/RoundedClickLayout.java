/*
 * A RelativeLayout that clips its drawing to a rounded rectangle and reports each click together
 * with where it happened. onTouchEvent stores the screen and view-local coordinates of every
 * ACTION_UP. The click that follows reaches onClick, which builds a ClickInfo from those fields
 * and passes it to the registered ClickListener. Corner radii start at 5 on all corners and can be
 * replaced through either setRadius overload.
 */
package com.vivo.mobilead.unified.interstitial.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.ClickSourceType;
import com.vivo.mobilead.unified.base.callback.ClickListener;

public class RoundedClickLayout extends RelativeLayout implements View.OnClickListener {

    public ClickListener clickListener;

    private int radius = 5;
    /**
     * Holds eight values, an x and a y radius for each of the four corners, in the order
     * Path.addRoundRect expects.
     */
    private float[] cornerRadii = new float[]{radius,radius,radius,radius,radius,radius,radius,radius};

    private Path clipPath;
    private RectF rect;

    /**
     * These hold the last ACTION_UP position on screen (rawX/rawY) and relative to this view
     * (touchX/touchY). They keep their old values until the next up event.
     */
    public int rawX;
    public int rawY;
    public int touchX;
    public int touchY;

    public RoundedClickLayout(Context context) {
        this(context,null);
    }

    public RoundedClickLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RoundedClickLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clipPath = new Path();
        rect = new RectF();
        setBackground(new ColorDrawable(Color.TRANSPARENT));
        // Every click is routed through onClick below, which forwards it to clickListener. Setting
        // another OnClickListener on this view would replace this one.
        setOnClickListener(this);
    }

    @Override
    public void draw(Canvas canvas) {
        // The clip path is rebuilt from the measured size on every draw, so it follows resizes and
        // radius changes.
        rect.set(0,0,getMeasuredWidth(),getMeasuredHeight());
        clipPath.reset();
        clipPath.addRoundRect(rect,cornerRadii, Path.Direction.CCW);
        canvas.save();
        canvas.clipPath(clipPath);
        super.draw(canvas);
    }

    @Override
    public void onClick(View v) {
        if (null != clickListener) {
            ClickInfo clickInfo = new ClickInfo();
            try {
                // If create throws, the empty ClickInfo built above is passed instead, so the
                // listener is still called.
                clickInfo = ClickInfo.create(rawX, rawY, touchX, touchY, false,
                        ClickSourceType.Source.WIDGET);
            } catch (Throwable throwable) {
            }
            clickListener.onClick(v, clickInfo);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // The fields are set before super runs, so they are ready when the click that super
        // triggers reaches onClick.
        if (action == MotionEvent.ACTION_UP) {
            rawX = (int) event.getRawX();
            rawY = (int) event.getRawY();
            touchX = (int) event.getX();
            touchY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    public void setOnADWidgetClickListener(ClickListener listener) {
        this.clickListener = listener;
    }

    public void setRadius(int r) {
        this.radius = r;
        // All eight entries get the same value; for example, setRadius(12) gives round corners of
        // 12 units.
        cornerRadii = new float[]{radius,radius,radius,radius,radius,radius,radius,radius};
        requestLayout();
    }

    public void setRadius(float[] r) {
        // The array is used as given, so it must hold eight radii in addRoundRect's order.
        this.cornerRadii = r;
        requestLayout();
    }
}
