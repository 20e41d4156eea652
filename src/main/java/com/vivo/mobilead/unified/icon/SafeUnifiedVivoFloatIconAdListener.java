/*
 * Wraps another float icon listener and forwards each of the five callbacks to it inside a try
 * block. Any Throwable the wrapped listener throws is caught and logged as a warning with its
 * message, so a faulty app callback cannot propagate into the code that called it.
 */
package com.vivo.mobilead.unified.icon;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.VOpenLog;

public class SafeUnifiedVivoFloatIconAdListener implements UnifiedVivoFloatIconAdListener {

    public static final String TAG = null;
    /**
     * Set once by the constructor and called without a null check; a null delegate just produces a
     * caught exception and a warning on each callback.
     */
    private UnifiedVivoFloatIconAdListener mListener;

    public SafeUnifiedVivoFloatIconAdListener(UnifiedVivoFloatIconAdListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void onAdClick() {
        try {
            mListener.onAdClick();
        } catch (Throwable e) {
            VOpenLog.w(StringDecoder.decode(new byte[]{}, 35), "" + e.getMessage());
        }
    }

    @Override
    public void onAdClose() {
        try {
            mListener.onAdClose();
        } catch (Throwable e) {
            VOpenLog.w(ByteStringDecoder.decode(new byte[]{}, 22), "" + e.getMessage());
        }
    }

    @Override
    public void onAdFailed(@NonNull VivoAdError error) {
        try {
            mListener.onAdFailed(error);
        } catch (Throwable e) {
            VOpenLog.w(ByteStringDecoder.decode(new byte[]{}, 189), "" + e.getMessage());
        }
    }

    @Override
    public void onAdReady() {
        try {
            mListener.onAdReady();
        } catch (Throwable e) {
            VOpenLog.w(StringDecoder.decode(new byte[]{}, 77), "" + e.getMessage());
        }
    }

    @Override
    public void onAdShow() {
        try {
            mListener.onAdShow();
        } catch (Throwable e) {
            VOpenLog.w(ByteStringDecoder.decode(new byte[]{}, 127), "" + e.getMessage());
        }
    }
}
