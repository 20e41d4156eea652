/*
 * Public entry point over a NativeAdImp built in the constructor. Every method forwards straight
 * to that instance, so the context, params and listener given here reach the implementation as
 * passed.
 */
package com.vivo.ad.nativead;

import android.content.Context;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.listener.IExtendCallback;
import com.vivo.mobilead.nativead.NativeAdParams;

import java.util.List;

public class NativeAd {

    private BaseNativeAd mBaseNativeAd;

    public NativeAd(Context context, NativeAdParams params, NativeAdListener adListener) {
        mBaseNativeAd = new NativeAdImp(context, params, adListener);
    }

    /**
     * Forwards to handleVivoResponse, which does nothing unless NativeAdImp overrides it.
     */
    public void handleVivoSuccess(List<ADItemData> adItemDatas) {
        mBaseNativeAd.handleVivoResponse(adItemDatas);
    }

    public void loadAd() {
        mBaseNativeAd.loadAd();
    }

    public void setAdReadyTime(long time) {
        mBaseNativeAd.setAdReadyTime(time);
    }

    public void setExtendCallback(IExtendCallback callback) {
        mBaseNativeAd.setExtendCallback(callback);
    }

    public void setReqId(String reqId) {
        mBaseNativeAd.setReqId(reqId);
    }
}
