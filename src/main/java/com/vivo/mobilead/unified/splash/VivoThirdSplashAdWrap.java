/*
 * Handles a bid item from the own ad source. handleBidResponse keeps the item and loads it through
 * the inherited doVivoAdLoad. Success and failure go to the base class and also, as a ResponseBean
 * tagged with the VIVO source, to the extend callback. notifyAdReady later hands the prepared view
 * to the listener.
 */
package com.vivo.mobilead.unified.splash;

import app.util.decode.ByteStringDecoder;

import android.app.Activity;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.view.SplashAdView;
import com.vivo.mobilead.util.ResponseBean;

public class VivoThirdSplashAdWrap extends ThirdSplashAdWrap {

    public VivoThirdSplashAdWrap(Activity activity, AdParams adParams) {
        super(activity, adParams);
    }

    /**
     * 处理竞价广告返回结果
     *
     * @param adItemData 竞价广告数据
     * @param t 数据解析开始时间
     */
    @Override
    public void handleBidResponse(@NonNull ADItemData adItemData, long t) {
        // Stored first because notifySuccess reads the id, token, show priority and request id
        // from this item.
        this.adItemData = adItemData;
        doVivoAdLoad(adItemData, t);
    }

    @Override
    public void notifyAdReady() {
        // Without a listener nothing happens; without a view, the listener gets error 40218
        // instead of the ad.
        if (splashAdListener != null) {
            if (splashAdView != null) {
                splashAdView.showSkipView();
                splashAdListener.onAdReady(splashAdView);
                // Show time is recorded only after the listener has received the view.
                showTime = System.currentTimeMillis();
            } else {
                splashAdListener.onAdFailed(new VivoAdError(40218, ByteStringDecoder.decode(new byte[]{}, 60)));
            }
        }
    }

    @Override
    public void notifySuccess() {
        super.notifySuccess();
        notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.VIVO)
                .setSuccess(true).setId(adItemData.getAdId()).setToken(adItemData.getToken())
                .setShowPriority(adItemData.getShowPriority()).setReqId(adItemData.getRequestID()));
    }

    @Override
    public void onFailed(@NonNull AdError adError) {
        super.onFailed(adError);
        // Unlike the success bean, this one carries the error code and message from adError, and
        // no request id.
        notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.VIVO)
                .setSuccess(false).setId(adError.getADID()).setToken(adError.getToken())
                .setShowPriority(adError.getShowPriority()).setCode(adError.getErrorCode()).setError(adError.getErrorMsg()));
    }

}
