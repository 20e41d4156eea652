package com.vivo.ad.view;

import android.content.Context;

/**
 * The animation of an interaction ad: AdLottieView under the name its builder uses.
 */
public class AnimationAdView extends AdLottieView {
    public AnimationAdView(Context context) {
        super(context);
    }

    public void setAnimation(String localPath, String url) {
        loadAnimation(localPath, url);
    }
}
