package com.vivo.mobilead.util.palette;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaletteTest {

    @Test
    public void colourHoldingMostPixelsIsDominantWhenItSortsLast() {
        // 16 reds of one pixel each, then the brightest red on 100 pixels: more colours than the palette keeps
        int[] pixels = new int[116];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = Color.rgb(Math.min(i, 16) * 8, 0, 0);
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, pixels.length, 1, Bitmap.Config.ARGB_8888);

        assertEquals(Color.rgb(128, 0, 0), new Palette.Builder(bitmap).generate().getDominantColor(Color.WHITE));
    }
}
