package com.vivo.mobilead.unified.banner;

import android.view.View;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;

/**
 * Callbacks of a banner ad.
 */
public interface UnifiedVivoBannerAdListener {
    void onAdReady(@NonNull View adView);

    void onAdFailed(@NonNull VivoAdError error);

    void onAdShow();

    void onAdClick();

    void onAdClose();
}
