/*
 * Declares the three outcomes of an image load: a decoded bitmap, the raw bytes together with
 * their file, or an error object.
 */
package com.vivo.mobilead.util.imageload.loader.callback;

import android.graphics.Bitmap;

import com.vivo.mobilead.model.VivoAdError;

import java.io.File;

public interface ImageLoadListener {

    void onBitmapLoaded(String sourceUrl, Bitmap bitmap);

    void onFileLoaded(String sourceUrl, byte[] content, File file);

    void onError(VivoAdError error);
}
