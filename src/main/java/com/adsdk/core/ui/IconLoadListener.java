package com.adsdk.core.ui;

import android.graphics.Bitmap;

/**
 * Interface for icon load callback.
 */
public interface IconLoadListener {

    /**
     * Receives the loaded icon bitmap.
     */
    void onIconLoadSuccess(Bitmap bitmap);
}
