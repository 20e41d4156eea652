package com.vivo.mobilead.unified.base.callback;

import android.graphics.Bitmap;

/**
 * Result of an asynchronous load from the disk cache.
 */
public interface LoadCallback {
    /**
     * @param key   the key that was loaded
     * @param value the bitmap, or null when the cache does not hold it
     */
    void onResult(String key, Bitmap value);
}
