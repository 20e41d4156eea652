/*
 * Gives every ImageLoadListener callback an empty body, so a subclass overrides only the results
 * it needs and the others are ignored.
 */
package com.vivo.mobilead.util.imageload.loader.callback;

import android.graphics.Bitmap;

import com.vivo.mobilead.model.VivoAdError;

import java.io.File;

public abstract class ImageLoadCallback implements ImageLoadListener {
    @Override
    public void onBitmapLoaded(String sourceUrl, Bitmap bitmap) {

    }

    @Override
    public void onFileLoaded(String sourceUrl, byte[] content, File file) {

    }

    @Override
    public void onError(VivoAdError error) {

    }
}
