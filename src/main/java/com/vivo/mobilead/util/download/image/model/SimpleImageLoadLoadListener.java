/*
 * Adapter that gives every ImageLoadLoadListener callback an empty body, so a subclass overrides
 * only the outcomes it handles.
 */
package com.vivo.mobilead.util.download.image.model;

import android.graphics.Bitmap;

import com.vivo.mobilead.model.VivoAdError;

import java.io.File;

public abstract class SimpleImageLoadLoadListener implements ImageLoadLoadListener {

    @Override
    public void onSuccess(String key, Bitmap bitmap) {

    }

    @Override
    public void onSuccess(String key, byte[] bytes, File file) {

    }

    @Override
    public void onFail(VivoAdError adError) {

    }

}
