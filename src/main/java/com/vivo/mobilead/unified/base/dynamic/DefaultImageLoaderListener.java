/*
 * Implements every ImageLoader.Listener callback with an empty body, so an instance can be passed
 * wherever a listener is required and every load result, failed or successful, is ignored.
 */
package com.vivo.mobilead.unified.base.dynamic;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.vivo.advv.vaf.virtualview.Helper.ImageLoader;

import java.io.File;

/**
 * 用于接收图像加载失败或成功后的回调
 */
public class DefaultImageLoaderListener implements ImageLoader.Listener {
    @Override
    public void onImageLoadFailed() {

    }

    @Override
    public void onImageLoadSuccess(Bitmap bitmap) {

    }

    @Override
    public void onImageLoadSuccess(Drawable drawable) {

    }

    @Override
    public void onImageLoadSuccess(byte[] bytes, File file) {

    }
}
