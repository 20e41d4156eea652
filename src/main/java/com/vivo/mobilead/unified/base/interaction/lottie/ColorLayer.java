package com.vivo.mobilead.unified.base.interaction.lottie;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

/**
 * Native view of {@link ColorView}: a plain layer filled with one colour.
 */
public class ColorLayer extends View {

    private int color;

    public ColorLayer(Context context) {
        super(context);
    }

    public void applyColor(int color) {
        this.color = color;
        invalidate();
    }

    public void applyAlpha(float alpha) {
        setAlpha(alpha);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(color);
    }
}
