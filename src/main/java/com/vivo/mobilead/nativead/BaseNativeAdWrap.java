package com.vivo.mobilead.nativead;

import android.app.Activity;

import app.util.decode.StringDecoder;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.listener.IExtendCallback;
import com.vivo.mobilead.unified.BaseAdWrap;
import com.vivo.mobilead.util.ResponseBean;

import java.util.List;

/**
 * Base of the native ad loaders (vivo's own and, in a union, each network's): keeps the loaded ads and hands
 * them, or the failure, to the media's NativeAdListener; in a union it first tells the union worker.
 */
public abstract class BaseNativeAdWrap extends BaseAdWrap {
    public final Activity mActivity;
    public final NativeAdParams mNativeAdParams;
    public final NativeAdListener mAdListener;
    public IExtendCallback extendCallback;
    public List<NativeResponse> responses;

    public BaseNativeAdWrap(Activity activity, NativeAdParams nativeAdParams, NativeAdListener adListener) {
        super(activity, null);
        this.mActivity = activity;
        this.mNativeAdParams = nativeAdParams;
        this.mAdListener = adListener;
        if (nativeAdParams != null) {
            this.puuid = nativeAdParams.getPositionId();
        }
    }

    @Override
    public abstract void loadAd();

    @Override
    public void setExtendCallback(IExtendCallback callback) {
        this.extendCallback = callback;
    }

    /** Tells the union worker how this network's load went. */
    public void notifyExtend(ResponseBean response) {
        if (extendCallback != null) {
            extendCallback.onAdLoad(response);
        }
    }

    /** Hands the ads to the media; null hands on the ones this wrap loaded before. */
    public void notifyAdSuccess(List<NativeResponse> list) {
        if (list != null) {
            responses = list;
        }
        setAdReadyTime(System.currentTimeMillis());
        if (mAdListener != null) {
            mAdListener.onADLoaded(responses);
        }
    }

    public void notifyAdShow(NativeResponse response) {
        if (mAdListener != null) {
            mAdListener.onAdShow(response);
        }
    }

    public void notifyAdClick(NativeResponse response) {
        if (mAdListener != null) {
            mAdListener.onClick(response);
        }
    }

    public void notifyAdFailure(AdError adError) {
        if (mAdListener != null) {
            mAdListener.onNoAD(adError);
        }
    }

    @Override
    public void callbackBidPriceError() {
        notifyAdFailure(new AdError(402136, null, reqId, token));
    }

    @Override
    public int getAdType() {
        return 5;
    }

    @Override
    public String getReportAdType() {
        return StringDecoder.decode(new byte[]{-18}, 218);
    }
}
