package com.countdown.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that empties over the countdown's duration, with the seconds left in its middle.
 */
public class CountdownCircleView extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private long duration = 5000;
    private long startTime;
    private int seconds;

    public CountdownCircleView(Context context) {
        this(context, null);
    }

    public CountdownCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(4f);
        ringPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(28f);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void startCountdown(int seconds) {
        this.seconds = seconds;
        this.startTime = SystemClock.uptimeMillis();
        invalidate();
    }

    /** Seconds left, counted down from the value given to startCountdown. */
    public int getSecondsLeft() {
        long elapsed = SystemClock.uptimeMillis() - startTime;
        return (int) Math.max(0, seconds - elapsed / 1000);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long elapsed = SystemClock.uptimeMillis() - startTime;
        float left = duration <= 0 ? 0f : Math.max(0f, 1f - (float) elapsed / duration);
        float inset = ringPaint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, -90f, 360f * left, false, ringPaint);
        canvas.drawText(String.valueOf(getSecondsLeft()), getWidth() / 2f,
                getHeight() / 2f - (textPaint.ascent() + textPaint.descent()) / 2f, textPaint);
        if (left > 0f) {
            postInvalidateDelayed(100);
        }
    }
}
