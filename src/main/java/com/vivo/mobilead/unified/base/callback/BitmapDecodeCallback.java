package com.vivo.mobilead.unified.base.callback;

import android.graphics.Bitmap;

/**
 * 加载bitmap回调
 */
public interface BitmapDecodeCallback {

    /**
     * 加载bitmap成功
     * @param url 加载的url
     * @param bitmap 加载的bitmap
     */
    void onDecode(String url, Bitmap bitmap);
}
