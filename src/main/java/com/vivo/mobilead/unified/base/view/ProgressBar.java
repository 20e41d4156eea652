/*
 * Draws a horizontal bar filled from the left edge to a fraction of the view's width. The stroke
 * is as thick as the view is tall and is drawn along the vertical center, so it fills the full
 * height. The filled length is recomputed both on resize and in setProgress, so it stays right
 * whichever comes first.
 */
package com.vivo.mobilead.unified.base.view;

import app.util.decode.StringDecoder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.mobilead.unified.base.annotation.Nullable;

public class ProgressBar extends View {
    private int height;
    private Paint paint;
    private float progress;
    private int progressLength;
    private int width;

    public ProgressBar(Context context) {
        this(context, null);
    }

    public ProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.paint = new Paint();
        this.paint.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 15)));
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn while the length is zero, as before the first layout, when width is
        // still 0.
        if (this.progressLength > 0) {
            int i = this.height;
            canvas.drawLine(0.0f, (float) (i / 2), (float) this.progressLength, (float) (i / 2), this.paint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
        this.paint.setStrokeWidth((float) h);
        // Example: width 300 and progress 0.5 give (int)150.0 = 150 pixels. Progress is not
        // clamped, so values above 1 ask for a line longer than the view.
        this.progressLength = (int) (((float) this.width) * this.progress);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        this.progressLength = (int) (((float) this.width) * progress);
        invalidate();
    }
}
