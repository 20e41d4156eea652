/*
 * Wraps another NativeAdListener and forwards each of the four callbacks to it inside a try block.
 * A Throwable from the wrapped listener is logged as a warning through VOpenLog and does not reach
 * the caller.
 */
package com.vivo.ad.nativead;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.util.VOpenLog;

import java.util.List;

public class SafeNativeAdListener implements NativeAdListener {

    public static final String TAG = null;

    private NativeAdListener mListener;

    /**
     * A null listener is accepted here; each callback would then throw NullPointerException, which
     * its catch block logs like any other failure.
     */
    public SafeNativeAdListener(NativeAdListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onADLoaded(List<NativeResponse> nativeResponses) {
        try {
            mListener.onADLoaded(nativeResponses);
        } catch (Throwable e) {
            // Appending "" turns a null exception message into the text "null" before it is passed
            // to the logger.
            VOpenLog.w(StringDecoder.decode(new byte[]{}, 113), e.getMessage() + "");
        }
    }

    @Override
    public void onAdShow(NativeResponse nativeResponse) {
        try {
            mListener.onAdShow(nativeResponse);
        } catch (Throwable e) {
            VOpenLog.w(StringDecoder.decode(new byte[]{}, 121), e.getMessage() + "");
        }
    }

    @Override
    public void onClick(NativeResponse nativeResponse) {
        try {
            mListener.onClick(nativeResponse);
        } catch (Throwable e) {
            VOpenLog.w(StringDecoder.decode(new byte[]{}, 18), e.getMessage() + "");
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        try {
            mListener.onNoAD(adError);
        } catch (Throwable e) {
            VOpenLog.w(ByteStringDecoder.decode(new byte[]{}, 118), e.getMessage() + "");
        }
    }
}
