/*
 * Clips a RelativeLayout's drawing to a rounded rectangle and turns taps on it into ad-widget
 * click callbacks that carry the touch position. onTouchEvent records the coordinates of each
 * ACTION_UP. The click that the View machinery dispatches after that up event then reaches
 * onClick, which builds an Analysis from those coordinates and passes it to the registered
 * listener. The radii array is shared state that is read on every draw.
 */
package com.vivo.mobilead.unified.interstitial.view;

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

import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;

public class RoundCornerView extends RelativeLayout implements View.OnClickListener {

    private int radius = 5;
    /**
     * Holds eight values, an x and a y radius for each corner, in the order Path.addRoundRect
     * reads them: top-left, top-right, bottom-right, bottom-left. By default all eight are 5.
     */
    private float[] radii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
    private Path path = new Path();
    private RectF rectF = new RectF();
    public OnADWidgetItemClickListener onADWidgetClickListener;
    /**
     * Screen and view-local coordinates of the last ACTION_UP, read later by onClick.
     */
    public int rawX;
    public int rawY;
    public int x;
    public int y;

    public RoundCornerView(Context context) {
        this(context, null);
    }

    public RoundCornerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackground(new ColorDrawable(Color.TRANSPARENT));
        // The view is its own click listener, so every tap on it goes through onClick.
        setOnClickListener(this);
    }


    /**
     * The array is stored as given and used on each draw, so it needs at least eight entries in
     * addRoundRect order.
     */
    public void setRadius(float[] radiusArray) {
        this.radii = radiusArray;
        requestLayout();
    }


    /**
     * Uses the same radius on both axes of all four corners; for example, 12 yields eight 12s.
     */
    public void setRadius(int radius) {
        this.radius = radius;
        final float x = radius;
        final float y = radius;
        float[] radii = new float[8];
        radii[0] = x;
        radii[1] = y;
        radii[2] = x;
        radii[3] = y;
        radii[4] = x;
        radii[5] = y;
        radii[6] = x;
        radii[7] = y;
        this.radii = radii;
        requestLayout();
    }

    @Override
    public void draw(Canvas canvas) {
        // The clip path is rebuilt from the measured size on each draw, so it follows size
        // changes, and everything super.draw paints, children included, is cut to the rounded
        // shape.
        rectF.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        path.reset();
        path.addRoundRect(rectF, radii, Path.Direction.CCW);
        canvas.save();
        canvas.clipPath(path);
        super.draw(canvas);
    }

    @Override
    public void onClick(View v) {
        if (onADWidgetClickListener != null) {
            Analysis analysis = new Analysis();
            try {
                // If building the Analysis throws, the empty one created above is sent instead, so
                // the listener is still called.
                analysis = Analysis.defaultInit(rawX, rawY, x, y, false, Constants.TriggerAction.CLICK);
            } catch (Throwable e) {
            }
            onADWidgetClickListener.onClick(v, analysis);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only the lift is recorded, since the click that follows it uses those coordinates;
        // returning super keeps normal click dispatch working.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            rawX = (int) ev.getRawX();
            rawY = (int) ev.getRawY();
            x = (int) ev.getX();
            y = (int) ev.getY();
        }
        return super.onTouchEvent(ev);
    }

    public void setOnADWidgetClickListener(OnADWidgetItemClickListener onADWidgetClickListener) {
        this.onADWidgetClickListener = onADWidgetClickListener;
    }

}
