package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Bitmap;

/** Blurred copies of ad pictures for backgrounds (a box blur repeated), and centre crops. */
public class Fastblur {

    /** Hears the blurred picture, or that it could not be made. */
    public interface FastBlurListener {
        void onReady(Bitmap bitmap);

        void onError();
    }

    /** Crops the middle of the picture to the width and height's ratio, at that size. */
    public static Bitmap centerCrop(Bitmap source, int width, int height) {
        if (source == null || width <= 0 || height <= 0) return source;
        float scale = Math.max(width / (float) source.getWidth(), height / (float) source.getHeight());
        int w = Math.min(source.getWidth(), Math.round(width / scale));
        int h = Math.min(source.getHeight(), Math.round(height / scale));
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - w) / 2, (source.getHeight() - h) / 2, Math.max(1, w), Math.max(1, h));
        return Bitmap.createScaledBitmap(cropped, width, height, true);
    }

    public static Bitmap blurBitmap(Context context, Bitmap source, int radius, int width, int height) {
        Bitmap base = width > 0 && height > 0 ? centerCrop(source, width, height) : source;
        return blur(base, radius);
    }

    /** Blurs a copy scaled down by {@code scale} off the main thread. */
    public static void fastBlur(final Bitmap source, final float scale, final int radius, final FastBlurListener listener) {
        WorkerThread.runOnExecutor(new Runnable() {
            @Override
            public void run() {
                Bitmap result = null;
                try {
                    Bitmap small = scale > 1 ? Bitmap.createScaledBitmap(source, Math.max(1, (int) (source.getWidth() / scale)),
                            Math.max(1, (int) (source.getHeight() / scale)), true) : source;
                    result = blur(small, radius);
                } catch (RuntimeException ignored) {
                }
                if (listener == null) return;
                if (result != null) listener.onReady(result);
                else listener.onError();
            }
        });
    }

    /** A box blur of the given radius, run twice (horizontal then vertical each time). */
    public static Bitmap blur(Bitmap source, int radius) {
        if (source == null) return null;
        int w = source.getWidth(), h = source.getHeight();
        int[] pixels = new int[w * h];
        Bitmap out = source.copy(Bitmap.Config.ARGB_8888, true);
        out.getPixels(pixels, 0, w, 0, 0, w, h);
        int r = Math.max(1, Math.min(radius, Math.max(w, h)));
        for (int pass = 0; pass < 2; pass++) {
            pixels = boxBlur(pixels, w, h, r, true);
            pixels = boxBlur(pixels, w, h, r, false);
        }
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    private static int[] boxBlur(int[] in, int w, int h, int r, boolean horizontal) {
        int[] out = new int[in.length];
        int lines = horizontal ? h : w, len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int p = in[horizontal ? line * w + k : k * w + line];
                    a += p >>> 24; red += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff; n++;
                }
                out[horizontal ? line * w + i : i * w + line] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        return out;
    }
}
