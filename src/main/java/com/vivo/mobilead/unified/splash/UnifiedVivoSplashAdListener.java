package com.vivo.mobilead.unified.splash;

import android.view.View;

import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * Callbacks of a splash ad.
 */
public interface UnifiedVivoSplashAdListener {
    /**
     * The ad and its material are loaded.
     *
     * @param splashView the view to show
     */
    void onAdReady(View splashView);

    void onAdFailed(VivoAdError adError);

    void onAdShow();

    void onAdClick();

    /**
     * The user skipped the ad.
     */
    void onAdSkip();

    /**
     * The ad's count down has ended.
     */
    void onAdTimeOver();
}
