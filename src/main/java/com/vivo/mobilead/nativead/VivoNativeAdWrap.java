/*
 * Adapts a NativeAd to BaseNativeAdWrap: the constructor creates the NativeAd with an inner
 * listener that forwards load, show, click and no-ad events to the wrap's notify methods, and
 * loadAd starts the request.
 */
package com.vivo.mobilead.nativead;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.app.Activity;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAd;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.util.VOpenLog;

import java.util.List;

public class VivoNativeAdWrap extends BaseNativeAdWrap {
    private static final String TAG = VivoNativeAdWrap.class.getSimpleName();
    private NativeAd mNativeAd;

    public VivoNativeAdWrap(Activity context, NativeAdParams adParams, NativeAdListener adListener) {
        super(context, adParams, adListener);
        // The NativeAd gets this inner listener rather than adListener, so every event reaches the
        // outside only through the notify methods of BaseNativeAdWrap.
        mNativeAd = new NativeAd(context, adParams, new NativeAdListener() {
            @Override
            public void onADLoaded(List<NativeResponse> list) {
                notifyAdSuccess(list);
            }

            @Override
            public void onAdShow(NativeResponse nativeResponse) {
                notifyAdShow(nativeResponse);
            }

            @Override
            public void onClick(NativeResponse nativeResponse) {
                notifyAdClick(nativeResponse);
            }

            @Override
            public void onNoAD(AdError adError) {
                // A null error is not logged, but notifyAdFailure is still called with it, so a
                // failure is always forwarded.
                if (adError != null) {
                    VOpenLog.d(TAG, ByteStringDecoder.decode(new byte[]{}, 84)
                            + adError.getErrorCode() + StringDecoder.decode(new byte[]{83}, 115) + adError.getErrorMsg());
                }
                notifyAdFailure(adError);
            }
        });
    }

    @Override
    public void loadAd() {
        // mNativeAd is set in the constructor; when it is null, loadAd does nothing and no
        // callback fires.
        if (mNativeAd != null) {
            mNativeAd.loadAd();
        }
    }
}
