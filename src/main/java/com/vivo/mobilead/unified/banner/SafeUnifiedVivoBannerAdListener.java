/*
 * Wraps another UnifiedVivoBannerAdListener and forwards each of its five callbacks unchanged. Any
 * Throwable the wrapped listener throws is caught and logged as a warning, so a failing callback
 * does not reach the caller.
 */
package com.vivo.mobilead.unified.banner;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.view.View;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.VOpenLog;

public class SafeUnifiedVivoBannerAdListener implements UnifiedVivoBannerAdListener {
    /**
     * Set once in the constructor; if it is null, every forward throws NullPointerException, which
     * the same catch logs.
     */
    private UnifiedVivoBannerAdListener mListener;

    public static final String TAG = null;

    public SafeUnifiedVivoBannerAdListener(UnifiedVivoBannerAdListener listener) {
        mListener= listener;
    }

    @Override
    public void onAdReady(@NonNull View adView) {
        try {
            mListener.onAdReady(adView);
        } catch (Throwable t) {
            // Prefixing an empty string turns a null message into the text null instead of passing
            // null to the logger.
            VOpenLog.w(StringDecoder.decode(new byte[]{}, 169), "" + t.getMessage());
        }
    }

    @Override
    public void onAdShow() {
        try {
            mListener.onAdShow();
        } catch (Throwable t) {
            VOpenLog.w(StringDecoder.decode(new byte[]{}, 75), "" + t.getMessage());
        }
    }

    @Override
    public void onAdClose() {
        try {
            mListener.onAdClose();
        } catch (Throwable t) {
            VOpenLog.w(ByteStringDecoder.decode(new byte[]{}, 35), "" + t.getMessage());
        }
    }

    @Override
    public void onAdFailed(@NonNull VivoAdError error) {
        try {
            mListener.onAdFailed(error);
        } catch (Throwable t) {
            VOpenLog.w(StringDecoder.decode(new byte[]{}, 164), "" + t.getMessage());
        }
    }

    @Override
    public void onAdClick() {
        try {
            mListener.onAdClick();
        } catch (Throwable t) {
            VOpenLog.w(StringDecoder.decode(new byte[]{}, 207), "" + t.getMessage());
        }
    }
}
