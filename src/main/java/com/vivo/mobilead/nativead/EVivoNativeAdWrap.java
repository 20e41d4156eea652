package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAd;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.util.ResponseBean;

import java.util.Collections;
import java.util.List;

/**
 * vivo's own native ads as one network of a union: loads (or takes the bid response), keeps the ads and tells
 * the union worker; the media hears of them only when the worker picks this network.
 */
public class EVivoNativeAdWrap extends ThirdNativeAdWrap {
    private final NativeAd mNativeAd;

    public EVivoNativeAdWrap(Activity activity, NativeAdParams params, NativeAdListener adListener) {
        super(activity, params, adListener);
        mNativeAd = new NativeAd(activity, params, new NativeAdListener() {
            @Override
            public void onADLoaded(List<NativeResponse> list) {
                responses = list;
                notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.VIVO).setSuccess(true));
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
                ResponseBean bean = new ResponseBean().setMediaSource(ParserField.MediaSource.VIVO).setSuccess(false);
                if (adError != null) {
                    bean.setCode(adError.getErrorCode()).setError(adError.getErrorMsg());
                }
                notifyExtend(bean);
            }
        });
    }

    @Override
    public void loadAd() {
        mNativeAd.setReqId(reqId);
        mNativeAd.setExtendCallback(extendCallback);
        mNativeAd.loadAd();
    }

    @Override
    public void handleBidResponse(ADItemData bidModel) {
        isBidding = true;
        mNativeAd.setReqId(reqId);
        mNativeAd.handleVivoSuccess(Collections.singletonList(bidModel));
    }
}
