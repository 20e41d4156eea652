/*
 * Callbacks an app receives for exit-float ad events; ExitFloatDialog passes onAdClick a 1-based
 * position.
 */
package com.vivo.mobilead.unified.exitFloat;

import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * 对外广告事件监听器
 */
public interface UnifiedVivoExitAdListener {

    void onAdClick(int position);

    void onAdClose();

    void onAdFailed(VivoAdError adError);

    void onAdReady();

    void onAdShow();
}
