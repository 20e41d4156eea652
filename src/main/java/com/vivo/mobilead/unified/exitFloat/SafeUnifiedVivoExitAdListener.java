/*
 * Wraps another UnifiedVivoExitAdListener and forwards each of its five callbacks unchanged. It
 * catches any Exception the wrapped listener throws and logs its message as a warning, so a
 * failing listener cannot break the caller.
 */
package com.vivo.mobilead.unified.exitFloat;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.VOpenLog;

/**
 * 安全调用包装类
 */
public class SafeUnifiedVivoExitAdListener implements UnifiedVivoExitAdListener {

    /**
     * The tag is the interface's simple name, not this wrapper's.
     */
    private static final String TAG = UnifiedVivoExitAdListener.class.getSimpleName();
    /**
     * If this is null, each call throws a NullPointerException, which is caught and logged like
     * any other exception.
     */
    private UnifiedVivoExitAdListener adListener;

    public SafeUnifiedVivoExitAdListener(final UnifiedVivoExitAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void onAdClick(final int position) {
        try {
            adListener.onAdClick(position);
        } catch (final Exception e) {
            // Appending "" turns a null exception message into the text "null" instead of passing
            // null to the logger.
            VOpenLog.w(TAG, e.getMessage() + "");
        }
    }

    @Override
    public void onAdClose() {
        try {
            adListener.onAdClose();
        } catch (final Exception e) {
            VOpenLog.w(TAG, e.getMessage() + "");
        }
    }

    @Override
    public void onAdFailed(final VivoAdError error) {
        try {
            adListener.onAdFailed(error);
        } catch (final Exception e) {
            VOpenLog.w(TAG, e.getMessage() + "");
        }
    }

    @Override
    public void onAdReady() {
        try {
            adListener.onAdReady();
        } catch (final Exception e) {
            VOpenLog.w(TAG, e.getMessage() + "");
        }
    }

    @Override
    public void onAdShow() {
        try {
            adListener.onAdShow();
        } catch (final Exception e) {
            VOpenLog.w(TAG, e.getMessage() + "");
        }
    }
}
