package com.vivo.ad.view.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

/**
 * Clips the drawing of a view to a rounded rectangle of its size.
 */
public class RoundViewDelegate {
    private final View view;
    private final RectF roundRect = new RectF();
    private final Path path = new Path();

    public RoundViewDelegate(View view, Context context) {
        this.view = view;
    }

    public void roundRectSet(int width, int height) {
        roundRect.set(0, 0, width, height);
    }

    public void canvasSetLayer(Canvas canvas, float[] corners) {
        if (roundRect.isEmpty()) {
            roundRectSet(view.getWidth(), view.getHeight());
        }
        if (corners == null || corners.length != 8) {
            return;
        }
        path.reset();
        path.addRoundRect(roundRect, corners, Path.Direction.CW);
        canvas.clipPath(path);
    }
}
