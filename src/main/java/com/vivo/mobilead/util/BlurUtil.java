package com.vivo.mobilead.util;

import android.graphics.Bitmap;

/** Blurred backgrounds of the image ad views, through {@link Fastblur}. */
public class BlurUtil {

    /** Hears the blurred picture, or that it failed. */
    public interface BlurCallback {
        void onBlurred(Bitmap bitmap);

        void onFailed();
    }

    /** A {@link BlurCallback} that only cares for the picture. */
    public abstract static class Callback implements BlurCallback {
        @Override
        public void onFailed() {
        }
    }

    public static Bitmap scale(Bitmap source, int width, int height) {
        if (source == null || width <= 0 || height <= 0) return source;
        return Bitmap.createScaledBitmap(source, width, height, true);
    }

    public static Bitmap scaleBitmap(Bitmap source, int width, int height) {
        return scale(source, width, height);
    }

    public static void blur(Bitmap source, float scale, int radius, final BlurCallback callback) {
        if (source == null) {
            if (callback != null) callback.onFailed();
            return;
        }
        Fastblur.fastBlur(source, scale, radius, new Fastblur.FastBlurListener() {
            @Override
            public void onReady(Bitmap bitmap) {
                if (callback != null) callback.onBlurred(bitmap);
            }

            @Override
            public void onError() {
                if (callback != null) callback.onFailed();
            }
        });
    }
}
