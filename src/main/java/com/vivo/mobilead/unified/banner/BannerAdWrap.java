/*
 * Builds the shared banner logic for an activity and stores the listener that receives its ad
 * callbacks.
 */
package com.vivo.mobilead.unified.banner;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;

/**
 * <p>banner包装类</p>
 */
public class BannerAdWrap extends BaseBannerAdWrap {

    public BannerAdWrap(Activity activity, AdParams adParams, UnifiedVivoBannerAdListener bannerAdListener) {
        super(activity, adParams);
        this.bannerAdListener = bannerAdListener;
    }

}
