/*
 * Wraps another interstitial ad listener and forwards each of its five callbacks to it. Any
 * Throwable the wrapped listener throws is caught and logged as a warning, so it never reaches the
 * code that fired the event.
 */
package com.vivo.mobilead.unified.interstitial;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.VOpenLog;

public class SafeUnifiedVivoInterstitialAdListener implements UnifiedVivoInterstitialAdListener {

    public static final String TAG = null;

    /**
     * This is the delegate set in the constructor. A null here makes every callback throw a
     * NullPointerException, which is then caught and logged like any other failure.
     */
    private UnifiedVivoInterstitialAdListener mListener;

    public SafeUnifiedVivoInterstitialAdListener(UnifiedVivoInterstitialAdListener listener) {
        mListener = listener;
    }

    @Override
    public void onAdReady() {
        try {
            mListener.onAdReady();
        } catch (Throwable throwable) {
            // Prefixing with "" turns a null exception message into the text "null", so the log
            // call always receives a string.
            VOpenLog.w(ByteStringDecoder.decode(new byte[]{}, 78), "" + throwable.getMessage());
        }
    }

    @Override
    public void onAdClose() {
        try {
            mListener.onAdClose();
        } catch (Throwable throwable) {
            VOpenLog.w(ByteStringDecoder.decode(new byte[]{}, 73), "" + throwable.getMessage());
        }
    }

    @Override
    public void onAdFailed(VivoAdError adError) {
        try {
            // The error object is passed on unchanged.
            mListener.onAdFailed(adError);
        } catch (Throwable throwable) {
            VOpenLog.w(ByteStringDecoder.decode(new byte[]{}, 1), "" + throwable.getMessage());
        }
    }

    @Override
    public void onAdShow() {
        try {
            mListener.onAdShow();
        } catch (Throwable throwable) {
            VOpenLog.w(StringDecoder.decode(new byte[]{}, 231), "" + throwable.getMessage());
        }
    }

    @Override
    public void onAdClick() {
        try {
            mListener.onAdClick();
        } catch (Throwable throwable) {
            VOpenLog.w(StringDecoder.decode(new byte[]{}, 18), "" + throwable.getMessage());
        }
    }
}
