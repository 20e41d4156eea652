package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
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
 * Reward video of the Kuaishou source, loaded when the position's union or bidding picks that source.
 */
public class KsThirdRewardVideoAdWrap extends ThirdRewardVideoAdWrap {

    private KsRewardVideoAd ksRewardVideoAd;

    private final KsRewardVideoAd.RewardAdInteractionListener interactionListener = new KsRewardVideoAd.RewardAdInteractionListener() {
        @Override
        public void onAdClicked() {
            if (rewardVideoAdListener != null) {
                rewardVideoAdListener.onAdClick();
            }
            ReportUtil.reportThirdAdClick(null, String.valueOf(ParserField.MediaSource.KS), token, reqId, puuid, 1, false, isBidding);
        }

        @Override
        public void onPageDismiss() {
            RequestLimit.from().setPlaying(false);
            if (rewardVideoAdListener != null) {
                rewardVideoAdListener.onAdClose();
            }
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
        public void onVideoSkipToEnd(long playDuration) {
        }

        @Override
        public void onVideoPlayStart() {
            if (rewardVideoAdListener != null) {
                rewardVideoAdListener.onAdShow();
            }
            if (mediaListener != null) {
                mediaListener.onVideoStart();
            }
            ReportUtil.reportThirdAdShow(null, String.valueOf(ParserField.MediaSource.KS), token, reqId, puuid,
                    System.currentTimeMillis() - adReadyTime, 1, isBidding);
        }

        @Override
        public void onRewardVerify() {
            if (rewardVideoAdListener != null) {
                rewardVideoAdListener.onRewardVerify();
            }
        }
    };

    private final KsLoadManager.RewardVideoAdListener rewardVideoAdLoadListener = new KsLoadManager.RewardVideoAdListener() {
        @Override
        public void onError(int code, String msg) {
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.KS).setError(msg)
                    .setCode(com.vivo.mobilead.unified.base.config.Error.kwaiCodeConvert(code)).setSuccess(false));
            ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId, null, token, 1, 2, 2, code, msg,
                    ParserField.MediaSource.KS, isBidding);
        }

        @Override
        public void onRequestResult(int adNumber) {
        }

        @Override
        public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
            if (list == null || list.isEmpty() || list.get(0) == null) {
                notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.KS).setCode(402130).setSuccess(false));
                return;
            }
            ksRewardVideoAd = list.get(0);
            ksRewardVideoAd.setRewardAdInteractionListener(interactionListener);
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.KS).setSuccess(true));
            ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId, null, token, 1, 2, 1, -10000, "",
                    ParserField.MediaSource.KS, isBidding);
            dealCache();
        }
    };

    public KsThirdRewardVideoAdWrap(Context context, AdParams adParams) {
        super(context, adParams);
    }

    @Override
    public void handleBidResponse(ADItemData adItemData, long bidWinnerPrice) {
        if (adItemData == null || adItemData.getIntegrationBiddingInfo() == null) {
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.KS).setCode(402130).setSuccess(false));
            return;
        }
        isBidding = true;
        loadAdWithBid(adItemData.getIntegrationBiddingInfo().getLoadParam());
    }

    @Override
    public void loadAd() {
        loadAdWithBid(null);
    }

    public void loadAdWithBid(String bidResponse) {
        if (!KSAdManagerHolder.isInit()) {
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.KS).setCode(402130).setSuccess(false));
            return;
        }
        try {
            ReportUtil.reportThirdAdRequest(adParams.getPositionId(), reqId, null, 1, 1, 1,
                    ParserField.MediaSource.KS.intValue(), 2, isBidding);
            KsScene.Builder builder = new KsScene.Builder(Long.parseLong(adParams.getPositionId()));
            if (!TextUtils.isEmpty(bidResponse)) {
                builder.setBidResponseV2(bidResponse);
            }
            KsAdSDK.getLoadManager().loadRewardVideoAd(builder.build(), rewardVideoAdLoadListener);
        } catch (Exception e) {
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.KS).setCode(402130).setSuccess(false));
        }
    }

    @Override
    public void showAd(Activity activity) {
        if (ksRewardVideoAd == null || activity == null || RequestLimit.from().isPlaying()) {
            return;
        }
        if (!ksRewardVideoAd.isAdEnable()) {
            if (rewardVideoAdListener != null) {
                rewardVideoAdListener.onAdFailed(new VivoAdError(402113, null));
            }
            return;
        }
        RequestLimit.from().setPlaying(true);
        ksRewardVideoAd.showRewardVideoAd(activity, new KsVideoPlayConfig.Builder().build());
    }

    @Override
    public void destroy() {
        ksRewardVideoAd = null;
    }
}
