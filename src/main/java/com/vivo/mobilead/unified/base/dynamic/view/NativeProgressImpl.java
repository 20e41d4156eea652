package com.vivo.mobilead.unified.base.dynamic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * Native view of {@link NProgress}: a bar filled from the left by the progress, 0 to 1.
 */
public class NativeProgressImpl extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;

    public NativeProgressImpl(Context context) {
        super(context);
    }

    public void setProgressColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth() * progress, getHeight(), paint);
    }
}
