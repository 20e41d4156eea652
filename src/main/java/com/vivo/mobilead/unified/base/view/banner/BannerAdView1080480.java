package com.vivo.mobilead.unified.base.view.banner;

import android.content.Context;

import com.vivo.mobilead.unified.base.view.BannerAdView;

/** The banner of render style 32: BannerAdView in the 1080 x 480 frame. */
public class BannerAdView1080480 extends BannerAdView {

    public BannerAdView1080480(Context context) {
        super(context, true);
    }

    @Override
    public int getDefaultHeight() {
        return getDefaultWidth() * 480 / 1080;
    }
}
