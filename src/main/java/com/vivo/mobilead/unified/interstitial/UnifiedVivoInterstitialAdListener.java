package com.vivo.mobilead.unified.interstitial;

import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * Callbacks of an interstitial ad (image or video).
 */
public interface UnifiedVivoInterstitialAdListener {
    void onAdReady();

    void onAdFailed(VivoAdError error);

    void onAdShow();

    void onAdClick();

    void onAdClose();
}
