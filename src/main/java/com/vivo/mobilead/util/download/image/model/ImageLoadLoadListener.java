/*
 * Callbacks for an image load: success as a Bitmap, success as bytes plus a file, or failure with
 * an error.
 */
package com.vivo.mobilead.util.download.image.model;

import android.graphics.Bitmap;

import com.vivo.mobilead.model.VivoAdError;

import java.io.File;

public interface ImageLoadLoadListener {

    void onSuccess(String key, Bitmap bitmap);

    void onSuccess(String key, byte[] bytes, File file);

    void onFail(VivoAdError adError);
}
