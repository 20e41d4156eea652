/*
 * Contract for starting an image load by URL, with or without a result listener.
 */
package com.vivo.mobilead.util.download.image;

import com.vivo.mobilead.util.download.image.model.ImageLoadLoadListener;

public interface ImageLoaderMethod {
    void loadImage(String imageUrl);

    void loadImage(String imageUrl, ImageLoadLoadListener listener);
}
