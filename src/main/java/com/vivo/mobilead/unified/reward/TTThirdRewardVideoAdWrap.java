/*
 * Wraps the com.bytedance openadsdk rewarded video API behind the shared third-party reward video
 * base, turning its load results into ResponseBean callbacks and its playback events into this
 * SDK's listener calls. A load starts from loadAd, or from handleBidResponse with a bid load
 * parameter, and both run through loadAdWithBid, which reuses the AdSlot builder set up in the
 * constructor. A successful load stores the ad and attaches the interaction listener field, so
 * showAd can only play after a load has succeeded. Each load outcome, show and click is also
 * reported through ReportUtil with the request id, token and bidding flag.
 */
package com.vivo.mobilead.unified.reward;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ResponseBean;
import com.vivo.mobilead.util.TTAdManagerHolder;

/**
 * dec: 穿山甲激励视频广告实现类
 * Package： com.vivo.mobilead.unified.reward
 */
public class TTThirdRewardVideoAdWrap extends ThirdRewardVideoAdWrap {
    private static final String TAG = null;
    /**
     * Set only by a successful onRewardVideoAdLoad and cleared on close or video error, so showAd
     * does nothing until the next successful load.
     */
    private TTRewardVideoAd ttRewardVideoAd;
    /**
     * Built once per wrapper and reused by every load; loadAdWithBid may add a bid to it before
     * each build.
     */
    private AdSlot.Builder builder;

    public TTThirdRewardVideoAdWrap(Context context, AdParams adParams) {
        super(context, adParams);

        // Screen size in pixels becomes the accepted image size and the orientation comes from
        // DensityUtils, so the slot matches the current display.
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;
        builder = new AdSlot.Builder()
                .setCodeId(adParams.getPositionId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(width, height)
                .setOrientation(DensityUtils.getOrientation(context));
    }

    @Override
    public void handleBidResponse(ADItemData adItemData, long bidWinnerPrice) {
        // Without bidding info there is nothing to load, so a 402114 failure goes to notifyExtend
        // and no platform request is made.
        if (adItemData != null && adItemData.getIntegrationBiddingInfo() != null) {
            try {
                // Set before loading so the request and response reports made by loadAdWithBid
                // carry the bidding flag.
                isBidding = true;
                // The string handed on as bidWinnerPrice is the bidding info's load parameter,
                // which loadAdWithBid gives to the builder's withBid.
                loadAdWithBid(adItemData.getIntegrationBiddingInfo().getLoadParam());
            } catch (Exception e) {
                // Any exception thrown while starting the load becomes the same 402114 failure
                // response instead of propagating.
                notifyExtend(new ResponseBean()
                        .setMediaSource(ParserField.MediaSource.TT)
                        .setCode(402114)
                        .setError(StringDecoder.decode(new byte[]{}, 219))
                        .setSuccess(false));
            }
        } else {
            notifyExtend(new ResponseBean()
                    .setMediaSource(ParserField.MediaSource.TT)
                    .setCode(402114)
                    .setError(StringDecoder.decode(new byte[]{}, 183))
                    .setSuccess(false));
        }
    }

    @Override
    public void loadAd() {
        // A plain load carries no bid, so the withBid step is skipped.
        loadAdWithBid(null);
    }

    public void loadAdWithBid(String bidWinnerPrice) {
        // When the platform SDK is not initialised the load fails at once with 402114 and no
        // request report is sent.
        if (!TTAdManagerHolder.isInit()) {
            notifyExtend(new ResponseBean()
                    .setError(ByteStringDecoder.decode(new byte[]{}, 233)).setCode(402114)
                    .setSuccess(false).setMediaSource(ParserField.MediaSource.TT));
            return;
        }
        // Null or empty means a non-bidding load, so no bid is added to the builder.
        if (!TextUtils.isEmpty(bidWinnerPrice)) {
            builder.withBid(bidWinnerPrice);
        }

        // 上报广告请求
        ReportUtil.reportThirdAdRequest(adParams.getPositionId(), reqId, StringDecoder.decode(new byte[]{}, 122), 1, 1, 1, ParserField.MediaSource.TT.intValue(), 2, isBidding);

        // Results come back through the listener callbacks below rather than as a return value.
        TTAdManagerHolder.get().createAdNative(context).loadRewardVideoAd(builder.build(),
                new TTAdNative.RewardVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        // Platform error codes are mapped to this SDK's codes by ttCodeConvert for
                        // the callback, while the response report keeps the raw code and message.
                        notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.TT).setShowPriority(null)
                                .setSuccess(false).setCode(com.vivo.mobilead.unified.base.config.Error.ttCodeConvert(code)).setError(message));
                        ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId, ByteStringDecoder.decode(new byte[]{}, 71), token, 1, 2, 2, code, message, ParserField.MediaSource.TT, isBidding);
                    }

                    @Override
                    public void onRewardVideoCached() {

                    }

                    // Only the overload that receives the ad forwards to dealCache; the
                    // no-argument overload does nothing.
                    @Override
                    public void onRewardVideoCached(TTRewardVideoAd ad) {
                        dealCache();
                    }

                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                        // A null ad counts as a failure with 402114, sent both to the extend
                        // callback and in the response report.
                        if (ttRewardVideoAd == null) {
                            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.TT).setShowPriority(null)
                                    .setSuccess(false).setCode(402114)
                                    .setError(StringDecoder.decode(new byte[]{}, 102)));
                            ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId, ByteStringDecoder.decode(new byte[]{}, 253), token, 1, 2, 2, 402114, StringDecoder.decode(new byte[]{}, 33), ParserField.MediaSource.TT, isBidding);
                            return;
                        }

                        // The interaction listener is attached before the ad is stored and success
                        // is announced, so playback events reach this wrapper once showAd starts
                        // it.
                        ttRewardVideoAd.setRewardAdInteractionListener(rewardAdInteractionListener);
                        TTThirdRewardVideoAdWrap.this.ttRewardVideoAd = ttRewardVideoAd;

                        notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.TT).setShowPriority(null).setSuccess(true));
                        ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId, ByteStringDecoder.decode(new byte[]{}, 1), token, 1, 2, 1, -10000, "", ParserField.MediaSource.TT, isBidding);
                    }
                });
    }

    @Override
    public void showAd(Activity activity) {
        // A missing or finishing activity, or no loaded ad, makes the call a no-op.
        if (activity == null || activity.isFinishing() || ttRewardVideoAd == null) {
            return;
        }
        // Playback starts only when RequestLimit reports nothing playing, and the flag is set
        // before showing so another call in the meantime is ignored.
        if (!RequestLimit.from().isPlaying()) {
            RequestLimit.from().setPlaying(true);
            ttRewardVideoAd.showRewardVideoAd(activity);
        }
    }

    /**
     * Turns the platform's playback events into calls on the base class's rewardVideoAdListener
     * and mediaListener, each checked for null, and sends show and click reports.
     */
    private TTRewardVideoAd.RewardAdInteractionListener rewardAdInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
        @Override
        public void onAdShow() {
            if (rewardVideoAdListener != null) {
                rewardVideoAdListener.onAdShow();
            }
            if (mediaListener != null) {
                mediaListener.onVideoStart();
            }

            // Delay from notifyAdReady to the show; for example, ready at 1000 ms and shown at
            // 4500 ms gives 3500. If notifyAdReady never ran, adReadyTime is 0 and the value
            // equals the current time in milliseconds.
            long cacheShowTime = System.currentTimeMillis() - adReadyTime;
            ReportUtil.reportThirdAdShow(ByteStringDecoder.decode(new byte[]{}, 88), ParserField.MediaSource.TT + "", token, reqId, TTThirdRewardVideoAdWrap.this.puuid, cacheShowTime, 1, isBidding);
            // 广告开始播放上报
            ReportUtil.reportThirdVideoStart(StringDecoder.decode(new byte[]{}, 183), ParserField.MediaSource.TT + "", token, reqId, puuid, isBidding);
        }

        @Override
        public void onAdVideoBarClick() {
            if (rewardVideoAdListener != null) {
                rewardVideoAdListener.onAdClick();
            }
            ReportUtil.reportThirdAdClick(ByteStringDecoder.decode(new byte[]{}, 6), ParserField.MediaSource.TT + "", token, reqId, puuid, 1, false, isBidding);
        }

        @Override
        public void onAdClose() {
            if (rewardVideoAdListener != null) {
                rewardVideoAdListener.onAdClose();
            }
            // Dropping the ad makes later showAd calls return early, so a closed ad cannot be
            // shown again.
            ttRewardVideoAd = null;
        }

        @Override
        public void onVideoComplete() {
            if (mediaListener != null) {
                mediaListener.onVideoCompletion();
            }
        }

        @Override
        public void onVideoError() {
            if (mediaListener != null) {
                mediaListener.onVideoError(new VivoAdError(402119,
                        StringDecoder.decode(new byte[]{}, 68)));
            }
            // After a playback error the ad is dropped as on close, and the error reaches only
            // mediaListener, with code 402119.
            ttRewardVideoAd = null;
        }

        // The verify flag, amount, name and error values are not passed on; the listener receives
        // the event alone.
        @Override
        public void onRewardVerify(boolean verified, int amount, String name, int errorCode, String errorMessage) {
            if (rewardVideoAdListener != null) {
                rewardVideoAdListener.onRewardVerify();
            }
        }

        @Override
        public void onSkippedVideo() {

        }
    };
}
