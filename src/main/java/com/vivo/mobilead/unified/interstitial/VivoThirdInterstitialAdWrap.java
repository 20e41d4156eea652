/*
 * Acts as the vivo candidate in a union bid, loading its ad from an item the bid response already
 * holds. handleBidResponse records the material type and starts the vivo load; the result then
 * comes back through notifySuccess or notifyFailed. Success always goes to the extend callback
 * with priority, token, ad id and request id. A failure goes to interstitialListener once one is
 * set, and otherwise to the extend callback.
 */
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.ResponseBean;

/**
 * VIVO插全屏广告的具体实现
 */

public class VivoThirdInterstitialAdWrap extends ThirdInterstitialAdWrap {

    public VivoThirdInterstitialAdWrap(Activity activity, AdParams adParams) {
        super(activity, adParams);
    }

    @Override
    public void notifySuccess() {
        // adItemData comes from the base class and supplies the priority, token, ad id and request
        // id sent to the extend callback.
        notifyExtend(new ResponseBean()
                .setMediaSource(ParserField.MediaSource.VIVO)
                .setShowPriority(adItemData.getShowPriority())
                .setSuccess(true)
                .setToken(adItemData.getToken())
                .setId(adItemData.getAdId())
                .setReqId(adItemData.getRequestID()));
    }

    @Override
    public void notifyFailed(@NonNull AdError error) {
        // In the union bid, the listener is set only after this wrap wins, so earlier failures go
        // to the extend callback as a failed ResponseBean.
        if (interstitialListener != null) {
            interstitialListener.onAdFailed(new VivoAdError(error.getErrorCode(), error.getErrorMsg()));
        } else {
            notifyExtend(new ResponseBean()
                    .setCode(error.getErrorCode())
                    .setError(error.getErrorMsg())
                    .setReqId(error.getRequestId())
                    .setMediaSource(ParserField.MediaSource.VIVO)
                    .setToken(error.getToken())
                    .setShowPriority(error.getShowPriority())
                    .setSuccess(false));
        }
    }

    @Override
    public void handleBidResponse(int materialType, @NonNull ADItemData adItemData, long requestTime) {
        // loadType must be set before doVivoAdLoad so the load uses the requested material type.
        this.loadType = materialType;
        doVivoAdLoad(adItemData, requestTime);
    }
}
