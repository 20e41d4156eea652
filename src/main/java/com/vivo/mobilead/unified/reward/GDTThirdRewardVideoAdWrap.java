/*
 * Adapts the third-party SDK's RewardVideoAD to this SDK's reward-video wrapper. A load, with or
 * without a bid load parameter, builds a fresh RewardVideoAD wired to one shared listener, reports
 * the request and starts loading. SDK callbacks then become notifyExtend results, ReportUtil
 * reports and calls on the inherited reward and media listeners. showAd plays a loaded ad once,
 * only while nothing else is playing and the ad is not about to expire. isBidding, set by
 * handleBidResponse, goes into every report so bid and non-bid loads are told apart.
 */
package com.vivo.mobilead.unified.reward;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ResponseBean;

import java.util.Map;

public class GDTThirdRewardVideoAdWrap extends ThirdRewardVideoAdWrap {
    private static final String TAG = null;

    /**
     * Replaced on each load, so showAd and hasShown always refer to the latest request.
     */
    private RewardVideoAD rewardVideoAD;

    public GDTThirdRewardVideoAdWrap(Context context, AdParams adParams) {
        super(context, adParams);
    }

    @Override
    public void handleBidResponse(ADItemData itemData, long requestStamp) {
        // Without bidding info no SDK load is attempted, and the failure goes to notifyExtend.
        if (itemData == null || itemData.getIntegrationBiddingInfo() == null) {
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.GDT).setCode(402116).setError(ByteStringDecoder.decode(new byte[]{}, 0)).setSuccess(false));
            return;
        }
        try {
            // isBidding is set before loading so the request report inside loadAdWithBid already
            // marks the load as a bid. Any exception during the load is reported through
            // notifyExtend instead of propagating.
            isBidding = true;
            loadAdWithBid(itemData.getIntegrationBiddingInfo().getLoadParam());
        } catch (Exception e) {
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.GDT).setCode(402116).setError(StringDecoder.decode(new byte[]{}, 207)).setSuccess(false));
        }

    }

    @Override
    public void loadAd() {
        // A null load parameter selects the non-bid constructor below.
        loadAdWithBid(null);
    }

    public void loadAdWithBid(String loadParam) {
        // A null or empty loadParam uses the constructor without it. Both branches pass the same
        // listener and true flag.
        if (TextUtils.isEmpty(loadParam)) {
            rewardVideoAD = new RewardVideoAD(context, adParams.getPositionId(), rewardVideoADListener, true);
        } else {
            rewardVideoAD = new RewardVideoAD(context, adParams.getPositionId(), rewardVideoADListener, true, loadParam);
        }
        ReportUtil.reportThirdAdRequest(adParams.getPositionId(), reqId, StringDecoder.decode(new byte[]{}, 33), 1, 1, 1, ParserField.MediaSource.GDT.intValue(), 2, isBidding);
        // The request is reported before loadAD, so it is recorded even if the SDK fails right
        // away.
        rewardVideoAD.loadAD();
    }


    @Override
    public void showAd(Activity activity) {
        // Each loaded ad shows at most once. A call after hasShown, or while another video plays,
        // does nothing and tells no listener.
        if (rewardVideoAD != null && !rewardVideoAD.hasShown()) {
            if (!RequestLimit.from().isPlaying()) {
                long currentTimestamp = SystemClock.elapsedRealtime();
                // At least one second must remain before the expire timestamp on the
                // elapsedRealtime clock. For example, with expiry at 50000 ms a show is allowed
                // only while now is below 49000. Otherwise the listener gets an error and the
                // playing flag stays unset.
                if (currentTimestamp < rewardVideoAD.getExpireTimestamp() - 1000) {
                    RequestLimit.from().setPlaying(true);
                    rewardVideoAD.showAD(activity);
                } else if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onAdFailed(new VivoAdError(402113, ByteStringDecoder.decode(new byte[]{}, 13)));
                }
            }
        }
    }

    /**
     * One listener instance serves every RewardVideoAD this wrapper creates.
     */
    private RewardVideoADListener rewardVideoADListener = new RewardVideoADListener() {
        @Override
        public void onVideoCached() {
            dealCache();
        }

        @Override
        public void onADLoad() {
            // Load success goes to notifyExtend with no show priority, before the response report.
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.GDT).setShowPriority(null).setSuccess(true));
            ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId, ByteStringDecoder.decode(new byte[]{}, 161), token, 1, 2, 1, -10000, "", ParserField.MediaSource.GDT, isBidding);
        }

        @Override
        public void onVideoComplete() {
            if (mediaListener != null) {
                mediaListener.onVideoCompletion();
            }
        }

        @Override
        public void onADShow() {
            if (rewardVideoAdListener != null) {
                rewardVideoAdListener.onAdShow();
            }
            // The show report carries the elapsed milliseconds between adReadyTime and this show.
            long showTime = System.currentTimeMillis();
            ReportUtil.reportThirdAdShow(ByteStringDecoder.decode(new byte[]{}, 90),
                    String.valueOf(ParserField.MediaSource.GDT), token, reqId, puuid, showTime - adReadyTime, 1, isBidding);
        }

        @Override
        public void onADClose() {
            if (rewardVideoAdListener != null) {
                rewardVideoAdListener.onAdClose();
            }
        }

        @Override
        public void onADClick() {
            if (rewardVideoAdListener != null) {
                rewardVideoAdListener.onAdClick();
            }
            ReportUtil.reportThirdAdClick(ByteStringDecoder.decode(new byte[]{}, 91),
                    String.valueOf(ParserField.MediaSource.GDT), token, reqId, puuid, 1, false, isBidding);
        }

        @Override
        public void onADExpose() {
            // Exposure is treated as video start, both for the media listener and for the
            // video-start report.
            if (mediaListener != null) {
                mediaListener.onVideoStart();
            }
            ReportUtil.reportThirdVideoStart(StringDecoder.decode(new byte[]{}, 43),
                    String.valueOf(ParserField.MediaSource.GDT), token, reqId, puuid, isBidding);
        }

        @Override
        public void onError(AdError adError) {
            // A null error is replaced by a default AdError so the code checks below do not fail
            // on null.
            if (adError == null) {
                adError = new AdError();
            }
            // Codes 5002 and 5003 reach only the media listener as a video error, with no
            // notifyExtend and no response report. Every other code fails the load through
            // notifyExtend with the converted code, and the error report carries the unconverted
            // code.
            if (adError.getErrorCode() == 5002 || adError.getErrorCode() == 5003) {
                if (mediaListener != null) {
                    mediaListener.onVideoError(new VivoAdError(com.vivo.mobilead.unified.base.config.Error.gdtCodeConvert(adError.getErrorCode()), adError.getErrorMsg()));
                }
            } else {
                notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.GDT).setShowPriority(null).setSuccess(false).setCode(com.vivo.mobilead.unified.base.config.Error.gdtCodeConvert(adError.getErrorCode())).setError(adError.getErrorMsg()));
                ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId, ByteStringDecoder.decode(new byte[]{}, 218), token, 1, 2, 2, adError.getErrorCode(), adError.getErrorMsg(), ParserField.MediaSource.GDT, isBidding);
            }
        }

        @Override
        public void onReward(Map<String, Object> map) {
            if (rewardVideoAdListener != null) {
                rewardVideoAdListener.onRewardVerify();
            }
        }
    };
}
