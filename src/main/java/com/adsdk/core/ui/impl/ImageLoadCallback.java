/*
 * ImageLoader callback that carries a card, its CardLayout and a target ImageView, all fixed at
 * construction. On success, ooo0Oo0 receives the request key and the loaded Bitmap. On failure,
 * O0O0o0o receives the key and an error string instead.
 */
package com.adsdk.core.ui.impl;

import android.graphics.Bitmap;
import android.support.util.hVqkmd;
import android.widget.ImageView;

import com.widget.CardLayout;

import imageloader.ImageLoader;

public class ImageLoadCallback implements ImageLoader.LoadCallback {

    public final AdCardView view;
    public final CardLayout config;
    public final ImageView imageView;

    static {
        hVqkmd.classes2Init0(370);
    }

    public ImageLoadCallback(AdCardView view, CardLayout config, ImageView imageView) {
        this.view = view;
        this.config = config;
        this.imageView = imageView;
    }

    @Override
    public native void ooo0Oo0(String key, Bitmap bitmap);

    @Override
    public native void O0O0o0o(String key, String error);
}
