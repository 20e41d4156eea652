/* Stand-in for the Tencent GDT ad SDK, which is not here: only the members this project calls. No ad network is reached. */
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

/** Splash ad of a position; the stand-in's fetch answers that no ad source is reachable. */
public class SplashAD {
    private final String posId;
    private final SplashADListener listener;
    private final int fetchDelay;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this(context, posId, listener, fetchDelay, null);
    }

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay, String token) {
        this.posId = posId;
        this.listener = listener;
        this.fetchDelay = fetchDelay;
    }

    public void fetchAdOnly() {
        if (listener != null) {
            listener.onNoAD(new AdError(AdError.NO_AD_SOURCE, "no ad source"));
        }
    }

    /** Nothing was fetched, so nothing is shown. */
    public void showAd(ViewGroup container) {
    }
}
