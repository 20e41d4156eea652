package com.vivo.mobilead.util.image.loader;

import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.imageload.ImageLoader;

/** Loads an ad's image for a view, through the SDK's image loader. */
public class ImageLoaderHolder {
    private static final ImageLoaderHolder INSTANCE = new ImageLoaderHolder();

    public static ImageLoaderHolder getInstance() {
        return INSTANCE;
    }

    public void loadImage(String url, ImageLoadCallback callback) {
        ImageLoader.getInstance().load(url, callback);
    }

    public void load(String url, ImageLoadCallback callback) {
        loadImage(url, callback);
    }
}
