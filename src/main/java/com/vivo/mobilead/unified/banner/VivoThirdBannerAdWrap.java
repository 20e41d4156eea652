/*
 * Adapts the vivo banner source to the shared third-party banner flow. A bid response starts the
 * load. Readiness hands the loaded view to the listener inside a new container. Success or failure
 * becomes a ResponseBean tagged with the vivo media source and passed to notifyExtend, so vivo's
 * outcome is reported in the same form as other sources.
 */
package com.vivo.mobilead.unified.banner;

import app.util.decode.StringDecoder;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.ResponseBean;

public class VivoThirdBannerAdWrap extends ThirdBannerAdWrap {

    public VivoThirdBannerAdWrap(Activity context, AdParams adParams) {
        super(context, adParams);
    }

    @Override
    public void handleBidResponse(@NonNull ADItemData adItemData, long cpmPrice) {
        // The bid price travels with the item into the inherited doVivoAdLoad, which does the
        // loading.
        doVivoAdLoad(adItemData, cpmPrice);
    }

    @Override
    public void notifyAdReady() {
        if (bannerAdListener != null) {
            if (bannerAdView != null) {
                // The loaded view is wrapped in a new RelativeLayout built on the stored context,
                // so the listener gets a container and not the view itself.
                RelativeLayout relativeLayout = new RelativeLayout(context);
                relativeLayout.addView(bannerAdView);
                bannerAdListener.onAdReady(relativeLayout);
            } else {
                // With no loaded view, readiness is reported as failure code 40218.
                bannerAdListener.onAdFailed(new VivoAdError(40218, StringDecoder.decode(new byte[]{}, 196)));
            }
        }
    }

    @Override
    public void notifyFailed(@NonNull AdError adError) {
        ResponseBean responseBean = new ResponseBean()
                .setMediaSource(ParserField.MediaSource.VIVO)
                .setSuccess(false)
                .setId(adError.getADID())
                .setToken(adError.getToken())
                .setShowPriority(adError.getShowPriority())
                .setCode(adError.getErrorCode())
                .setError(adError.getErrorMsg());
        notifyExtend(responseBean);
    }

    @Override
    public void notifySuccess() {
        // Success fields are read from the stored adItemData, so this must follow a load that set
        // it. The request id is sent here but not on failure.
        ResponseBean responseBean = new ResponseBean()
                .setMediaSource(ParserField.MediaSource.VIVO)
                .setSuccess(true)
                .setId(adItemData.getAdId())
                .setToken(adItemData.getToken())
                .setShowPriority(adItemData.getShowPriority())
                .setReqId(adItemData.getRequestID());
        notifyExtend(responseBean);
    }
}
