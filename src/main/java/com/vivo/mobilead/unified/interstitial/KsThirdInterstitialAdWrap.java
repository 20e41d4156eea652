package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.text.TextUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.KSAdManagerHolder;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ResponseBean;

import java.util.List;

/**
 * Interstitial ad of the Kuaishou source, loaded when the position's union or bidding picks that source.
 */
public class KsThirdInterstitialAdWrap extends ThirdInterstitialAdWrap {

    private KsInterstitialAd ksInterstitialAd;
    private int materialType = 1;

    private final KsInterstitialAd.AdInteractionListener adInteractionListener = new KsInterstitialAd.AdInteractionListener() {
        @Override
        public void onAdClicked() {
            if (interstitialListener != null) {
                interstitialListener.onAdClick();
            }
            ReportUtil.reportThirdAdClick(null, String.valueOf(ParserField.MediaSource.KS), token, reqId, puuid, 1, false, isBidding);
        }

        @Override
        public void onAdShow() {
            if (interstitialListener != null) {
                interstitialListener.onAdShow();
            }
            ReportUtil.reportThirdAdShow(null, String.valueOf(ParserField.MediaSource.KS), token, reqId, puuid,
                    System.currentTimeMillis() - adReadyTime, 1, isBidding);
        }

        @Override
        public void onAdClosed() {
            if (interstitialListener != null) {
                interstitialListener.onAdClose();
            }
        }

        @Override
        public void onPageDismiss() {
        }

        @Override
        public void onVideoPlayError(int code, int extra) {
            if (mediaListener != null) {
                mediaListener.onVideoError(new VivoAdError(com.vivo.mobilead.unified.base.config.Error.kwaiCodeConvert(code), null));
            }
        }

        @Override
        public void onVideoPlayEnd() {
            if (mediaListener != null) {
                mediaListener.onVideoCompletion();
            }
        }

        @Override
        public void onVideoPlayStart() {
            if (mediaListener != null) {
                mediaListener.onVideoStart();
            }
            ReportUtil.reportThirdVideoStart(null, String.valueOf(ParserField.MediaSource.KS), token, reqId, puuid, isBidding);
        }

        @Override
        public void onSkippedAd() {
        }
    };

    private final KsLoadManager.InterstitialAdListener interstitialAdListener = new KsLoadManager.InterstitialAdListener() {
        @Override
        public void onError(int code, String msg) {
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.KS).setError(msg)
                    .setCode(com.vivo.mobilead.unified.base.config.Error.kwaiCodeConvert(code)).setSuccess(false));
            ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId, null, token, 1, materialType, 2, code, msg,
                    ParserField.MediaSource.KS, isBidding);
        }

        @Override
        public void onRequestResult(int adNumber) {
        }

        @Override
        public void onInterstitialAdLoad(List<KsInterstitialAd> list) {
            if (list == null || list.isEmpty() || list.get(0) == null) {
                notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.KS).setCode(402130).setSuccess(false));
                ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId, null, token, 1, materialType, 2, 402130, "",
                        ParserField.MediaSource.KS, isBidding);
                return;
            }
            ksInterstitialAd = list.get(0);
            ksInterstitialAd.setAdInteractionListener(adInteractionListener);
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.KS).setSuccess(true));
            ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId, null, token, 1, materialType, 1, -10000, "",
                    ParserField.MediaSource.KS, isBidding);
            dealCache();
        }
    };

    public KsThirdInterstitialAdWrap(Activity activity, AdParams adParams) {
        super(activity, adParams);
    }

    @Override
    public void handleBidResponse(int materialType, ADItemData adItemData, long loadStartTime) {
        if (adItemData == null || adItemData.getIntegrationBiddingInfo() == null) {
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.KS).setCode(402130).setSuccess(false));
            return;
        }
        isBidding = true;
        loadAdWithBid(materialType, adItemData.getIntegrationBiddingInfo().getLoadParam());
    }

    @Override
    public void loadAd() {
        loadAd(1);
    }

    @Override
    public void loadAd(int materialType) {
        loadAdWithBid(materialType, null);
    }

    @Override
    public void loadVideoAd() {
        loadAd(2);
    }

    public void loadAdWithBid(int materialType, String bidResponse) {
        this.materialType = materialType;
        if (!KSAdManagerHolder.isInit()) {
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.KS).setCode(402130).setSuccess(false));
            return;
        }
        try {
            ReportUtil.reportThirdAdRequest(adParams.getPositionId(), reqId, null, 1, 1, 1,
                    ParserField.MediaSource.KS.intValue(), materialType, isBidding);
            KsScene.Builder builder = new KsScene.Builder(Long.parseLong(adParams.getPositionId()));
            if (!TextUtils.isEmpty(bidResponse)) {
                builder.setBidResponseV2(bidResponse);
            }
            KsAdSDK.getLoadManager().loadInterstitialAd(builder.build(), interstitialAdListener);
        } catch (Exception e) {
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.KS).setCode(402130).setSuccess(false));
        }
    }

    @Override
    public void showAd() {
        showVideoAd(activity);
    }

    @Override
    public void showVideoAd(Activity activity) {
        if (ksInterstitialAd != null && activity != null && !activity.isFinishing()) {
            ksInterstitialAd.showInterstitialAd(activity, new KsVideoPlayConfig.Builder().videoSoundEnable(materialType == 2).build());
        }
    }

    @Override
    public void destroy() {
        ksInterstitialAd = null;
    }
}
