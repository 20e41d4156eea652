package com.vivo.ad.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GifViewTest {

    @Test
    public void roundedDrawLeavesTheParentsSaveOnTheCanvas() {
        GifView view = new GifView(RuntimeEnvironment.getApplication(), 12);
        view.setImageDrawable(new ColorDrawable(Color.RED));
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        // a parent saves the canvas before it draws a child, and restores it afterwards
        int saved = canvas.save();

        view.draw(canvas);

        assertEquals(saved + 1, canvas.getSaveCount());
    }
}
