package com.vivo.mobilead.util.image.load.callback;

import com.vivo.mobilead.model.VivoAdError;

import java.io.File;

/**
 * The image-load callback under the name the rich text view uses: a loaded file comes as
 * onDataLoaded, a failure as onFailed.
 */
public abstract class ImageLoadCallback extends com.vivo.mobilead.util.imageload.loader.callback.ImageLoadCallback {

    public void onDataLoaded(String sourceUrl, byte[] content, File file) {
    }

    public void onFailed(VivoAdError error) {
    }

    @Override
    public void onFileLoaded(String sourceUrl, byte[] content, File file) {
        onDataLoaded(sourceUrl, content, file);
    }

    @Override
    public void onError(VivoAdError error) {
        onFailed(error);
    }
}
