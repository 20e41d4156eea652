package com.vivo.mobilead.unified.icon;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;

/**
 * Callbacks of a float icon ad.
 */
public interface UnifiedVivoFloatIconAdListener {
    void onAdReady();

    void onAdFailed(@NonNull VivoAdError error);

    void onAdShow();

    void onAdClick();

    void onAdClose();
}
