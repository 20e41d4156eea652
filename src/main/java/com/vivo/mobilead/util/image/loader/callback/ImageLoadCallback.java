package com.vivo.mobilead.util.image.loader.callback;

import android.graphics.Bitmap;

import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.imageload.loader.callback.ImageLoadListener;

import java.io.File;

/** What an image load hands back to a view: the bitmap, the file's bytes (gif or not), or a failure. */
public abstract class ImageLoadCallback implements ImageLoadListener {

    public void onLoaded(String localPath, byte[] data, File file) {
    }

    public void onGifLoaded(String url, byte[] gifData, File gifFile) {
    }

    public void onFailed(VivoAdError error) {
    }

    @Override
    public void onBitmapLoaded(String sourceUrl, Bitmap bitmap) {
    }

    @Override
    public void onFileLoaded(String sourceUrl, byte[] content, File file) {
        onLoaded(sourceUrl, content, file);
        onGifLoaded(sourceUrl, content, file);
    }

    @Override
    public void onError(VivoAdError error) {
        onFailed(error);
    }
}
