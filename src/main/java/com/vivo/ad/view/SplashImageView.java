package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * The image of a splash ad whose size is not one of the template sizes.
 */
public class SplashImageView extends ADImageView {
    public SplashImageView(Context context) {
        super(context);
    }

    /** A small inline (base64) image is shown whole; a downloaded one fills the screen. */
    public void render(Bitmap bitmap, boolean base64) {
        setScaleType(base64 ? ScaleType.FIT_CENTER : ScaleType.CENTER_CROP);
        setImageBitmap(bitmap);
    }
}
