package com.vivo.mobilead.util;

import android.graphics.Bitmap;

import com.vivo.mobilead.cache3.DiskCache;
import com.vivo.mobilead.unified.base.callback.LoadCallback;
import com.vivo.mobilead.util.concurrent.SafeRunnable;

/**
 * Reads a cached bitmap off the main thread and hands it to the callback: sampled down to the given
 * width where one is given, else whole.
 */
public class CallbackTask extends SafeRunnable {
    private final String key;
    private final int width;
    private final LoadCallback callback;

    public CallbackTask(String key, int width, LoadCallback callback) {
        this.key = key;
        this.width = width;
        this.callback = callback;
    }

    @Override
    public void safelyRun() {
        DiskCache cache = DiskCache.getInstance();
        Bitmap bitmap;
        if (width > 0) {
            int[] size = cache.getBitmapSize(key);
            int sample = 1;
            if (size != null && size.length > 0 && size[0] > width) {
                sample = Math.max(1, size[0] / width);
            }
            bitmap = cache.getSampledBitmap(key, sample);
        } else {
            bitmap = cache.getBitmap(key);
        }
        if (callback != null) {
            callback.onResult(key, bitmap);
        }
    }
}
