package com.vivo.mobilead.util.palette;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.util.WorkerThread;

import java.util.List;

/** The colours of a picture; the splash ad tints its background with the dominant one. */
public class Palette {
    private static final int MAX_COLORS = 16;
    private static final int MAX_AREA = 112 * 112;
    private final List<ColorSwatches.Swatch> swatches;

    private Palette(List<ColorSwatches.Swatch> swatches) {
        this.swatches = swatches;
    }

    /** The colour most pixels hold, or the default where the picture gave none. */
    public int getDominantColor(int defaultColor) {
        ColorSwatches.Swatch dominant = null;
        for (ColorSwatches.Swatch s : swatches) {
            if (dominant == null || s.getPopulation() > dominant.getPopulation()) {
                dominant = s;
            }
        }
        return dominant == null ? defaultColor : dominant.getRgb();
    }

    public interface PaletteAsyncListener {
        void onGenerated(Palette palette);
    }

    public static class Builder {
        private final Bitmap bitmap;

        public Builder(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Palette generate() {
            Bitmap scaled = bitmap;
            int area = bitmap.getWidth() * bitmap.getHeight();
            if (area > MAX_AREA) {
                double scale = Math.sqrt(MAX_AREA / (double) area);
                scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                        Math.max(1, (int) (bitmap.getHeight() * scale)), false);
            }
            int[] pixels = new int[scaled.getWidth() * scaled.getHeight()];
            scaled.getPixels(pixels, 0, scaled.getWidth(), 0, 0, scaled.getWidth(), scaled.getHeight());
            return new Palette(new ColorCutQuantizer(pixels, MAX_COLORS, null).getSwatches());
        }

        /** Works out the colours off the main thread and hands them to the listener on it. */
        public void generate(final PaletteAsyncListener listener) {
            final Handler main = new Handler(Looper.getMainLooper());
            WorkerThread.runOnExecutor(new Runnable() {
                @Override
                public void run() {
                    final Palette palette = generate();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onGenerated(palette);
                        }
                    });
                }
            });
        }
    }
}
