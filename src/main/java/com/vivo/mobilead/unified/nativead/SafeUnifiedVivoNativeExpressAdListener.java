/*
 * Wraps a caller-supplied listener so that each callback is forwarded to it inside a try block.
 * Any Throwable the listener throws is logged as a warning instead of propagating back into the ad
 * code that raised the event.
 */
package com.vivo.mobilead.unified.nativead;

import app.util.decode.ByteStringDecoder;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.VOpenLog;

public class SafeUnifiedVivoNativeExpressAdListener implements UnifiedVivoNativeExpressAdListener {

    public static final String TAG = null;

    /**
     * This is not null-checked. With a null listener every forward throws a NullPointerException,
     * which is caught and logged, so each callback becomes a logged no-op.
     */
    private UnifiedVivoNativeExpressAdListener mListener;

    public SafeUnifiedVivoNativeExpressAdListener(UnifiedVivoNativeExpressAdListener listener) {
        mListener = listener;
    }

    @Override
    public void onAdClick(VivoNativeExpressView adView) {
        try {
            mListener.onAdClick(adView);
        } catch (Throwable throwable) {
            // Appending "" turns a null exception message into the text "null", so the log call
            // always gets a non-null string.
            VOpenLog.w(ByteStringDecoder.decode(new byte[]{}, 55), throwable.getMessage() + "");
        }
    }

    @Override
    public void onAdClose(VivoNativeExpressView adView) {
        try {
            mListener.onAdClose(adView);
        } catch (Throwable throwable) {
            VOpenLog.w(ByteStringDecoder.decode(new byte[]{}, 189), throwable.getMessage() + "");
        }
    }

    @Override
    public void onAdFailed(VivoAdError error) {
        try {
            mListener.onAdFailed(error);
        } catch (Throwable throwable) {
            VOpenLog.w(ByteStringDecoder.decode(new byte[]{}, 102), throwable.getMessage() + "");
        }
    }

    @Override
    public void onAdReady(VivoNativeExpressView adView) {
        try {
            mListener.onAdReady(adView);
        } catch (Throwable throwable) {
            VOpenLog.w(ByteStringDecoder.decode(new byte[]{}, 236), throwable.getMessage() + "");
        }
    }

    @Override
    public void onAdShow(VivoNativeExpressView adView) {
        try {
            mListener.onAdShow(adView);
        } catch (Throwable throwable) {
            VOpenLog.w(ByteStringDecoder.decode(new byte[]{}, 232), throwable.getMessage() + "");
        }
    }
}
