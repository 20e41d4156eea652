/*
 * Passes each reward video callback to a wrapped listener. Any Throwable that listener throws is
 * caught and its message logged as a warning, so it does not reach the caller. Only the close
 * callback also clears the shared playing flag in RequestLimit.
 */
package com.vivo.mobilead.unified.reward;

import app.util.decode.StringDecoder;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.VOpenLog;

public class SafeUnifiedVivoRewardVideoAdListener implements UnifiedVivoRewardVideoAdListener {

    public static final String TAG = null;
    /**
     * Held as given; if it is null, each delegated call throws NullPointerException, which the
     * surrounding catch logs like any other failure.
     */
    private UnifiedVivoRewardVideoAdListener mListener;

    public SafeUnifiedVivoRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener) {
        mListener = listener;
    }

    @Override public void onAdReady() {
        try {
            mListener.onAdReady();
        } catch (Throwable e) {
            // Prefixing "" turns a null exception message into the text "null" rather than passing
            // null to the logger.
            VOpenLog.w(StringDecoder.decode(new byte[]{}, 0x6a) ,
                    "" + e.getMessage());
        }
    }

    @Override public void onAdShow() {
        try {
            mListener.onAdShow();
        } catch (Throwable e) {
            VOpenLog.w(StringDecoder.decode(new byte[]{}, 0xf4) , "" + e.getMessage());
        }
    }

    @Override public void onAdClick() {
        try {
            mListener.onAdClick();
        } catch (Throwable e) {
            VOpenLog.w(StringDecoder.decode(new byte[]{}, 0x13) , "" + e.getMessage());
        }
    }

    @Override public void onAdClose() {
        // Cleared before delegating, so the flag is reset even if the wrapped onAdClose throws.
        RequestLimit.from().setPlaying(false);
        try {
            mListener.onAdClose();
        } catch (Throwable e) {
            VOpenLog.w(StringDecoder.decode(new byte[]{}, 0x18), "" + e.getMessage());
        }
    }

    @Override public void onAdFailed(VivoAdError vivoAdError) {
        try {
            mListener.onAdFailed(vivoAdError);
        } catch (Throwable e) {
            VOpenLog.w(StringDecoder.decode(new byte[]{}, 0x99) , "" + e.getMessage());
        }
    }

    @Override public void onRewardVerify() {
        try {
            mListener.onRewardVerify();
        } catch (Throwable e) {
            VOpenLog.w(StringDecoder.decode(new byte[]{}, 0x44) , "" + e.getMessage());
        }
    }
}
