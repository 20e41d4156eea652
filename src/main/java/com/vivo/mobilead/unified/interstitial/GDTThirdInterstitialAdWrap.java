/*
 * Adapts the GDT unified interstitial SDK to the ThirdInterstitialAdWrap contract. A load call,
 * plain or carrying a bid load parameter from handleBidResponse, records the material type,
 * reports the request, then builds a fresh UnifiedInterstitialAD and loads either a full-screen
 * video or a normal interstitial. Every ad object shares one listener, which turns SDK callbacks
 * into ResponseBean results via notifyExtend, forwards show, click, close and video events to
 * interstitialListener and mediaListener, and logs each event through ReportUtil. showAd or
 * showVideoAd only acts after a load has created the ad object, and closing the ad destroys it and
 * drops the listeners and the activity.
 */
package com.vivo.mobilead.unified.interstitial;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import android.app.Activity;
import android.text.TextUtils;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ResponseBean;

public class GDTThirdInterstitialAdWrap extends ThirdInterstitialAdWrap {


    /**
     * Material type of the latest load: 2 selects the full-screen video path, any other value the
     * normal one, and the value is echoed in response reports.
     */
    private int materialType;

    /**
     * Replaced on every load and set to null by destroy, so show calls made before a load or after
     * close do nothing.
     */
    private UnifiedInterstitialAD unifiedInterstitialAD;
    /**
     * This single instance is passed to every ad object created here, so its callbacks always act
     * on whatever unifiedInterstitialAD currently holds.
     */
    private UnifiedInterstitialADListener interstitialADListener = new UnifiedInterstitialADListener() {
        @Override
        public void onADReceive() {
            // The media listener is attached only once an ad arrives; if the ad was already
            // destroyed, the response is still reported but no video events will follow.
            if (unifiedInterstitialAD != null) {
                unifiedInterstitialAD.setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoInit() {

                    }

                    @Override
                    public void onVideoLoading() {

                    }

                    @Override
                    public void onVideoReady(long duration) {

                    }

                    @Override
                    public void onVideoStart() {
                        if (mediaListener != null) {
                            mediaListener.onVideoStart();
                        }
                        // The start is reported with GDT as the source whether or not a media
                        // listener is set.
                        ReportUtil.reportThirdVideoStart(
                                ByteStringDecoder.decode(new byte[]{}, 11), String.valueOf(ParserField.MediaSource.GDT), token, reqId, puuid, 1, isBidding
                        );
                    }

                    @Override
                    public void onVideoPause() {
                        if (mediaListener != null) {
                            mediaListener.onVideoPause();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        if (mediaListener != null) {
                            mediaListener.onVideoCompletion();
                        }
                    }

                    @Override
                    public void onVideoError(AdError error) {
                        if (mediaListener != null) {
                            // GDT error codes are converted into the vivo code space before
                            // reaching the media listener.
                            mediaListener.onVideoError(new VivoAdError(com.vivo.mobilead.unified.base.config.Error.gdtCodeConvert(error.getErrorCode()), error.getErrorMsg()));
                        }
                    }

                    @Override
                    public void onVideoPageOpen() {

                    }

                    @Override
                    public void onVideoPageClose() {

                    }
                });
            }
            // Success goes to the base first, then is logged with response status 1.
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.GDT).setSuccess(true));
            ReportUtil.reportThirdAdResponse(
                    adParams.getPositionId(), reqId, StringDecoder.decode(new byte[]{}, 95), token, 1, materialType,
                    1, -10000, "", ParserField.MediaSource.GDT, isBidding);
        }

        @Override
        public void onNoAD(AdError error) {
            // The upward result carries the converted code, while the report below keeps the raw
            // GDT code and message with status 2.
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.GDT)
                    .setError(error.getErrorMsg()).setCode(com.vivo.mobilead.unified.base.config.Error.gdtCodeConvert(error.getErrorCode())).setSuccess(false));
            ReportUtil.reportThirdAdResponse(
                    adParams.getPositionId(), reqId, ByteStringDecoder.decode(new byte[]{}, 158), token, 1, materialType,
                    2, error.getErrorCode(), error.getErrorMsg(), ParserField.MediaSource.GDT, isBidding);
        }

        @Override
        public void onADOpened() {

        }

        @Override
        public void onADExposure() {
            if (interstitialListener != null) {
                interstitialListener.onAdShow();
            }
            // Delay between adReadyTime, a base field, and exposure; for example ready at 1000 ms
            // and exposure at 3500 ms gives 2500.
            long showDuration = System.currentTimeMillis() - adReadyTime;
            ReportUtil.reportThirdAdShow(
                    StringDecoder.decode(new byte[]{}, 78), String.valueOf(ParserField.MediaSource.GDT), token, reqId, puuid, showDuration, 1, isBidding
            );
        }

        @Override
        public void onADClicked() {
            if (interstitialListener != null) {
                interstitialListener.onAdClick();
            }
            ReportUtil.reportThirdAdClick(
                    StringDecoder.decode(new byte[]{}, 37),
                    String.valueOf(ParserField.MediaSource.GDT),
                    token, reqId, puuid, 1, false, isBidding
            );
        }

        @Override
        public void onADLeftApplication() {

        }

        @Override
        public void onADClosed() {
            // Listener is told first, then the SDK ad is released and the listeners, activity and
            // context are cleared, so no further callbacks reach the caller.
            if (interstitialListener != null) {
                interstitialListener.onAdClose();
            }
            destroy();
            interstitialListener = null;
            mediaListener = null;
            activity = null;
            context = null;
        }

        @Override
        public void onRenderSuccess() {

        }

        @Override
        public void onRenderFail() {
            // Render failure is passed up with the fixed code 402126 and, unlike onNoAD, is not
            // reported through ReportUtil.
            notifyExtend(new ResponseBean().setError(ByteStringDecoder.decode(new byte[]{}, 50))
                    .setCode(402126).setSuccess(false).setMediaSource(ParserField.MediaSource.GDT));
        }

        @Override
        public void onVideoCached() {
            // Cache completion is handed to the base class through dealCache.
            dealCache();
        }
    };

    /**
     * Full-screen video plays with sound, user control and autoplay policy 2.
     */
    private VideoOption getFullVideoOption() {
        return new VideoOption.Builder()
                .setAutoPlayMuted(false)
                .setEnableUserControl(true)
                .setAutoPlayPolicy(2)
                .build();
    }

    /**
     * Normal interstitial video starts muted, with user control and autoplay policy 0.
     */
    private VideoOption getVideoOption() {
        return new VideoOption.Builder()
                .setAutoPlayMuted(true)
                .setEnableUserControl(true)
                .setAutoPlayPolicy(0)
                .build();
    }

    public GDTThirdInterstitialAdWrap(Activity activity, AdParams adParams) {
        super(activity, adParams);
    }

    @Override
    public void handleBidResponse(int materialType, ADItemData adItemData, long materialExpire) {
        // The bid path needs integration bidding info; if it is missing, or if loading throws, the
        // failure is passed up with code 402116 and no ad is loaded.
        if (adItemData != null && adItemData.getIntegrationBiddingInfo() != null) {
            try {
                // Set before loading so the request report and every later report carry the
                // bidding flag.
                isBidding = true;
                loadAdWithBid(materialType, adItemData.getIntegrationBiddingInfo().getLoadParam());
            } catch (Exception e) {
                notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.GDT)
                        .setError(StringDecoder.decode(new byte[]{}, 41)).setCode(402116).setSuccess(false));
            }
        } else {
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.GDT)
                    .setError(StringDecoder.decode(new byte[]{}, 245)).setCode(402116).setSuccess(false));
        }
    }

    @Override
    public void loadAd(int materialType) {
        loadAdWithBid(materialType, null);
    }

    public void loadAdWithBid(int materialType, String gdtBidParam) {
        // The request is reported before any ad object exists, so it is logged even if
        // construction fails.
        ReportUtil.reportThirdAdRequest(adParams.getPositionId(), reqId, ByteStringDecoder.decode(new byte[]{}, 103), 1,
                1, 1, ParserField.MediaSource.GDT.intValue(), materialType, isBidding);
        this.materialType = materialType;
        // Only material type 2 takes the video path; for example type 1 with a bid parameter goes
        // to loadAd with that parameter.
        if (materialType == 2) {
            loadVideoAd(gdtBidParam);
        } else {
            loadAd(gdtBidParam);
        }
    }

    @Override
    public void loadVideoAd() {
        loadVideoAd(null);
    }

    @Override
    public void showAd() {
        // Uses the activity held by the base class and skips showing while it is finishing.
        if (unifiedInterstitialAD != null && !activity.isFinishing()) {
            unifiedInterstitialAD.show(activity);
        }
    }

    @Override
    public void showVideoAd(Activity activity) {
        // Uses the activity passed in, not the stored one.
        if (unifiedInterstitialAD != null && !activity.isFinishing()) {
            unifiedInterstitialAD.showFullScreenAD(activity);
        }
    }

    @Override
    public void destroy() {
        if (unifiedInterstitialAD != null) {
            // The ad is closed, then destroyed, then dropped, so a second destroy call does
            // nothing.
            unifiedInterstitialAD.close();
            unifiedInterstitialAD.destroy();
            unifiedInterstitialAD = null;
        }
    }

    @Override
    public void loadAd() {
        loadAd(null);
    }

    public void loadVideoAd(String gdtBidParam) {
        // Releasing the previous ad first keeps a single live ad object per wrapper.
        destroy();
        // A null or empty bid parameter selects the plain constructor; otherwise the bid
        // constructor receives the parameter with null in the fourth argument.
        if (TextUtils.isEmpty(gdtBidParam)) {
            unifiedInterstitialAD = new UnifiedInterstitialAD(activity, adParams.getPositionId(), interstitialADListener);
        } else {
            unifiedInterstitialAD = new UnifiedInterstitialAD(activity, adParams.getPositionId(), interstitialADListener, null, gdtBidParam);
        }
        // Policy 2 is set on the ad and again inside the video options.
        unifiedInterstitialAD.setVideoPlayPolicy(2);
        unifiedInterstitialAD.setVideoOption(getFullVideoOption());
        unifiedInterstitialAD.loadFullScreenAD();
    }

    public void loadAd(String gdtBidParam) {
        destroy();
        if (TextUtils.isEmpty(gdtBidParam)) {
            unifiedInterstitialAD = new UnifiedInterstitialAD(activity, adParams.getPositionId(), interstitialADListener);
        } else {
            unifiedInterstitialAD = new UnifiedInterstitialAD(activity, adParams.getPositionId(), interstitialADListener, null, gdtBidParam);
        }
        // Same construction as loadVideoAd, but with muted options and the non-full-screen load
        // call.
        unifiedInterstitialAD.setVideoOption(getVideoOption());
        unifiedInterstitialAD.loadAD();
    }
}
