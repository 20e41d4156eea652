/*
 * Wraps a third-party full-screen video ad so it can serve as an interstitial. A bid response
 * picks one of two load paths by material type: an image-sized slot, or an orientation-aware video
 * slot. Each path passes the bid string into the ad slot. On load, both paths store the ad, attach
 * the interaction listener and report through notifyExtend and ReportUtil. The SDK's cache
 * callback goes through the parent's dealCache handshake, and both show methods do nothing until a
 * load callback has stored an ad.
 */
package com.vivo.mobilead.unified.interstitial;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ResponseBean;
import com.vivo.mobilead.util.TTAdManagerHolder;

public class TTThirdInterstitialAdWrap extends ThirdInterstitialAdWrap {

    /**
     * Set by loadAdWithBid before either load starts and sent with every request and response
     * report; it stays 0 if a load method is called directly.
     */
    private int materialType;
    /**
     * Null until a load callback stores it; a later successful load replaces it, and both show
     * methods and the listener setup skip while it is null.
     */
    private TTFullScreenVideoAd ttFullScreenVideoAd;
    /**
     * Only the video path keeps its loader in a field; the other path builds a temporary one.
     */
    private TTAdNative vExpandAdHelper;


    public TTThirdInterstitialAdWrap(Activity activity, AdParams adParams) {
        super(activity, adParams);
    }


    /**
     * Returns early on null, so it must run after the ad is stored; both load callbacks call it
     * right after the assignment.
     */
    private void setFullScreenVideoAdInteractionListener() {
        if (ttFullScreenVideoAd == null) {
            return;
        }
        ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                if (interstitialListener != null) {
                    interstitialListener.onAdShow();
                }
                // Show latency is measured from the time notifyAdReady recorded; for example,
                // ready at 1000 ms and shown at 1450 ms reports 450. If notifyAdReady never ran,
                // adReadyTime is 0 and the value is the raw current time.
                ReportUtil.reportThirdAdShow(ByteStringDecoder.decode(new byte[0], 58), String.valueOf(ParserField.MediaSource.TT), token, reqId, puuid, (System.currentTimeMillis() - adReadyTime), 1,isBidding);
                // Each show also counts as the start of the video.
                ReportUtil.reportThirdVideoStart(ByteStringDecoder.decode(new byte[0], 66), String.valueOf(ParserField.MediaSource.TT), token, reqId, puuid, isBidding);
            }

            @Override
            public void onAdVideoBarClick() {
                if (interstitialListener != null)
                    interstitialListener.onAdClick();
                // Only bar clicks reach this callback, and each one is both forwarded and
                // reported.
                ReportUtil.reportThirdAdClick(StringDecoder.decode(new byte[0], 228), String.valueOf(ParserField.MediaSource.TT), token, reqId, puuid, 1, false,isBidding);
            }

            @Override
            public void onAdClose() {
                // Close is forwarded but not reported.
                if (interstitialListener != null)
                    interstitialListener.onAdClose();
            }

            @Override
            public void onVideoComplete() {
                // Completion goes only to mediaListener, not to the interstitial listener.
                if (mediaListener != null)
                    mediaListener.onVideoCompletion();
            }

            // A skip produces neither a callback nor a report.
            @Override
            public void onSkippedVideo() {

            }
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        // Clearing the listeners after super.destroy means later SDK callbacks find them null and
        // are dropped.
        interstitialListener = null;
        mediaListener = null;
        activity = null;
        context = null;
    }

    @Override
    public void loadAd() {
        // A load without a bid passes a null bid string into the slot builder.
        loadAd(null);
    }

    @Override
    public void showAd() {
        // Uses the wrapper's own activity and does nothing while that activity is finishing.
        if (ttFullScreenVideoAd != null && !activity.isFinishing()) {
            ttFullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }

    public void loadAd(String bid) {
        // Loading needs an initialised SDK and a live activity; otherwise it fails at once with
        // code 402118 through notifyExtend, and no response report is sent.
        if(TTAdManagerHolder.isInit() && activity!=null && !activity.isFinishing()){
            // Interstitial slot: a single ad, an express width of 260 with a height of 0, and a
            // 750 by 750 image.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(adParams.getPositionId())
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(260,0)
                    .setImageAcceptedSize(750,750)
                    .withBid(bid)
                    .build();
            TTAdManagerHolder.get().createAdNative(activity)
                    .loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                        @Override
                        public void onError(int i, String s) {
                            // The SDK error code is converted through Error.ttCodeConvert for the
                            // callback, while the report keeps the raw code and message with
                            // status 2.
                            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.TT).setError(s).setCode(com.vivo.mobilead.unified.base.config.Error.ttCodeConvert(i)).setSuccess(false));
                            ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId, ByteStringDecoder.decode(new byte[0], 37), token, 1, materialType, 2, i, s, ParserField.MediaSource.TT,isBidding);

                        }

                        @Override
                        public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                            TTThirdInterstitialAdWrap.this.ttFullScreenVideoAd = ttFullScreenVideoAd;
                            setFullScreenVideoAdInteractionListener();
                            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.TT).setSuccess(true));
                            // Success is reported with status 1, code -10000 and an empty message.
                            ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId, StringDecoder.decode(new byte[0], 119), token, 1, materialType, 1, -10000, "", ParserField.MediaSource.TT,isBidding);
                        }

                        @Override
                        public void onFullScreenVideoCached() {

                        }

                        @Override
                        public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                            // Only the cache callback that carries the ad is acted on; the
                            // overload without arguments does nothing.
                            dealCache();
                        }
                    });
        }else{
            notifyExtend(new ResponseBean().setError(ByteStringDecoder.decode(new byte[0], 118))
                    .setCode(402118).setSuccess(false).setMediaSource(ParserField.MediaSource.TT));
        }
    }


    @Override
    public void loadVideoAd() {
       loadVideoAd(null);
    }

    public void loadVideoAd(String bid) {
        // Same precondition as loadAd, but a failure here uses code 402114.
        if(TTAdManagerHolder.isInit() && activity!=null && !activity.isFinishing()){
            vExpandAdHelper = TTAdManagerHolder.get().createAdNative(activity);
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(adParams.getPositionId())
                    .setSupportDeepLink(true)
                    .setOrientation(DensityUtils.getOrientation(activity) == 2 ? TTAdConstant.HORIZONTAL : TTAdConstant.VERTICAL)
                    .withBid(bid)
                    .build();
            vExpandAdHelper.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                @Override
                public void onError(int i, String s) {
                    notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.TT).setError(s).setCode(com.vivo.mobilead.unified.base.config.Error.ttCodeConvert(i)).setSuccess(false));
                    ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId, StringDecoder.decode(new byte[0], 147), token, 1, materialType, 2, i, s, ParserField.MediaSource.TT,isBidding);
                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                    TTThirdInterstitialAdWrap.this.ttFullScreenVideoAd = ttFullScreenVideoAd;
                    setFullScreenVideoAdInteractionListener();
                    // The success handling matches the load path without video, so callers can't
                    // tell the two paths apart from the ResponseBean.
                    notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.TT).setSuccess(true));
                    ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId, ByteStringDecoder.decode(new byte[0], 88), token, 1, materialType, 1, -10000, "", ParserField.MediaSource.TT,isBidding);
                }

                @Override
                public void onFullScreenVideoCached() {

                }

                @Override
                public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                    // Routes into the parent's handshake so onVideoCached fires only after
                    // notifyCahce has also run.
                    dealCache();
                }
            });
        }else{
            notifyExtend(new ResponseBean().setError(ByteStringDecoder.decode(new byte[0], 11))
                    .setCode(402114).setSuccess(false).setMediaSource(ParserField.MediaSource.TT));
        }
    }

    @Override
    public void handleBidResponse(int mType, ADItemData adItemData, long loadStartTime) {
        // Both the item and its bidding info are required; if either is missing, the load fails
        // with 402114 before any request is reported.
        if (adItemData != null && adItemData.getIntegrationBiddingInfo() != null) {
            try {
                // Set before loading so every report from this load carries the bidding flag.
                isBidding = true;
                loadAdWithBid(mType, adItemData.getIntegrationBiddingInfo().getLoadParam());
            } catch (Exception e) {
                // Any exception thrown while starting the load, including from the loadParam
                // lookup, becomes a 402114 failure instead of propagating.
                notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.TT)
                        .setError(StringDecoder.decode(new byte[0], 177)).setCode(402114).setSuccess(false));
            }
        } else {
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.TT)
                    .setError(ByteStringDecoder.decode(new byte[0], 152)).setCode(402114).setSuccess(false));
        }
    }

    public void loadAdWithBid(int mType, String bidInfo) {
        // The request is reported before the path is chosen, so it is counted even when the chosen
        // load fails its precondition.
        ReportUtil.reportThirdAdRequest(adParams.getPositionId(), reqId, ByteStringDecoder.decode(new byte[0], 134), 1, 1,1, ParserField.MediaSource.TT.intValue(), mType,isBidding);
        materialType = mType;
        // material type 2 loads the video variant
        if(materialType == 2){
            loadVideoAd(bidInfo);
        }else{
            // Any value other than 2, including 0, takes the path without video.
            loadAd(bidInfo);
        }
    }

    @Override
    public void showVideoAd(Activity activity) {
        // Uses the activity the caller passes in, not the stored one, and does not check whether
        // it is finishing.
        if (activity != null && ttFullScreenVideoAd != null) {
            ttFullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }
}
