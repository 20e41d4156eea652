package com.vivo.mobilead.util.image.load.callback;

/** The image-load callback under the name the rich text view uses. */
public abstract class ImageLoadCallback extends com.vivo.mobilead.util.imageload.loader.callback.ImageLoadCallback {
}
