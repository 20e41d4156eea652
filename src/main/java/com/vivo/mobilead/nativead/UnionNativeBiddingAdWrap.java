/*
 * Lets the bidding flow stand in as a BaseNativeAdWrap: it builds UnionNativeBiddingAdImpl with
 * the same activity, params and listener and forwards loadAd to it. The impl reports to the
 * listener itself, while the three UnionWorkerCallback methods here are empty and drop whatever
 * reaches them.
 */
package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.mobilead.model.UnionReportData;
import com.vivo.mobilead.util.UnionWorker;

public class UnionNativeBiddingAdWrap extends BaseNativeAdWrap implements UnionWorker.UnionWorkerCallback {

    private final UnionNativeBiddingAdImpl mNativeAdImpl;

    public UnionNativeBiddingAdWrap(Activity context, NativeAdParams adParams, NativeAdListener adListener) {
        super(context, adParams, adListener);
        mNativeAdImpl = new UnionNativeBiddingAdImpl(context,adParams,adListener);
    }

    @Override
    public void loadAd() {
        mNativeAdImpl.loadAd();
    }

    @Override
    public void onAdReady(Integer sourceIndex) {

    }

    @Override
    public void onFailed(int code, String msg) {

    }

    @Override
    public void onReport(UnionReportData data) {

    }
}
