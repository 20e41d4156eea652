package com.vivo.mobilead.util.image.load;

import com.vivo.mobilead.util.image.load.callback.ImageLoadCallback;

/** Loads an image for the rich text view, through the SDK's image loader. */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void load(String url, ImageLoadCallback callback) {
        com.vivo.mobilead.util.imageload.ImageLoader.getInstance().load(url, callback);
    }
}
