/*
 * Adapts a GDT UnifiedBannerView to the banner wrapper. loadAd, or handleBidResponse with a bid
 * load parameter, builds a fresh view, applies the refresh interval, reports the request and
 * starts loading. The listener then drives the rest: on receipt it puts the view into bannerView
 * and reports success, and on failure it reports a converted error code. Show, click and close are
 * forwarded to bannerAdListener and reported, and a close ends in destroy. gdtBannerView,
 * refreshSeconds and isBidding are shared between the load path and these callbacks.
 */
package com.vivo.mobilead.unified.banner;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.app.Activity;
import android.text.TextUtils;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ResponseBean;

/**
 * GDT段 三方banner广告包装类
 */
public class GDTThirdBannerAdWrap extends ThirdBannerAdWrap {

    /**
     * Each loadAdWithBid call replaces this view, so destroy and onADReceive act on the most
     * recently created one.
     */
    private UnifiedBannerView gdtBannerView;
    /**
     * Starts as the AdParams interval; the first load replaces a non-positive value with the
     * FPSetting default, and later loads keep that result.
     */
    private int refreshSeconds;

    public GDTThirdBannerAdWrap(Activity context, AdParams adParams) {
        super(context, adParams);
        refreshSeconds = adParams.getRefreshIntervalSeconds();
    }


    @Override
    public void destroy() {
        super.destroy();
        // The parent is torn down first, then the GDT view is released, and last the container is
        // emptied so no stale view stays attached.
        if (gdtBannerView != null) {
            gdtBannerView.destroy();
        }
        bannerView.removeAllViews();
    }

    @Override
    public void handleBidResponse(ADItemData adItemData, long bidPrice) {
        // Without bidding info there is no load parameter, so failure is reported with code 402116
        // and no request is made.
        if (adItemData == null || adItemData.getIntegrationBiddingInfo() == null) {
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.GDT).setError(StringDecoder.decode(new byte[]{}, 39))
                    .setCode(402116).setSuccess(false));
            return;
        }
        try {
            // Set before loading so the request report and every later report on this instance
            // carry the bidding flag; nothing here sets it back to false.
            isBidding = true;
            loadAdWithBid(adItemData.getIntegrationBiddingInfo().getLoadParam());
        } catch (Exception e) {
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.GDT).setError(StringDecoder.decode(new byte[]{}, 49))
                    .setCode(402116).setSuccess(false));
        }
    }

    @Override
    public void loadAd() {
        // A null price makes loadAdWithBid pick the constructor without a bid.
        loadAdWithBid(null);
    }

    public void loadAdWithBid(String price) {

        // TextUtils.isEmpty treats null and "" alike, so an empty load parameter also takes the
        // plain, non-bid path.
        if (TextUtils.isEmpty(price)) {
            gdtBannerView = new UnifiedBannerView(activity, adParams.getPositionId(), unifiedBannerADListener);
        } else {
            gdtBannerView = new UnifiedBannerView(activity, adParams.getPositionId(), unifiedBannerADListener, null, price);
        }

        // For example, a configured 0 with a FPSetting value of 30 gives 30, while a configured 15
        // stays 15.
        refreshSeconds = refreshSeconds > 0 ? refreshSeconds : FPSetting.getInstance().getBannerRefreshSeconds();
        gdtBannerView.setRefresh(refreshSeconds);
        // The request is reported before loadAD so that its report comes ahead of any listener
        // callback.
        ReportUtil.reportThirdAdRequest(adParams.getPositionId(), reqId,
                StringDecoder.decode(new byte[]{}, 176), 1, 1, 1,
                com.vivo.mobilead.parser.ParserField.MediaSource.GDT.intValue(), 1, isBidding);
        gdtBannerView.loadAD();
    }

    private final UnifiedBannerADListener unifiedBannerADListener = new UnifiedBannerADListener() {

        @Override
        public void onADReceive() {
            if (null != gdtBannerView) {
                // 自渲染获得成功并展现
                bannerView.removeAllViews();
                // The container is emptied first so it holds only this banner, even after a
                // reload.
                bannerView.addView(gdtBannerView);
            }
            notifyExtend(new ResponseBean().setSuccess(true).setMediaSource(com.vivo.mobilead.parser.ParserField.MediaSource.GDT));
            ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId,
                    ByteStringDecoder.decode(new byte[]{}, 246), token, 1, 1, 1, -10000, "",
                    com.vivo.mobilead.parser.ParserField.MediaSource.GDT, isBidding);
        }

        @Override
        public void onNoAD(AdError adError) {
            String errorMsg;
            int ecode;
            if (null != adError) {
                errorMsg = adError.getErrorMsg();
                // The GDT code is mapped through gdtCodeConvert; without an AdError the code falls
                // back to 402116.
                ecode = com.vivo.mobilead.unified.base.config.Error.gdtCodeConvert(adError.getErrorCode());
            } else {
                errorMsg = ByteStringDecoder.decode(new byte[]{}, 88);
                ecode = 402116;
            }
            notifyExtend(new ResponseBean().setError(errorMsg)
                    .setCode(ecode)
                    .setSuccess(false)
                    .setMediaSource(ParserField.MediaSource.GDT));
            ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId, StringDecoder.decode(new byte[]{}, 237),
                    token, 1, 1, 2, ecode, errorMsg, ParserField.MediaSource.GDT, isBidding);
        }

        @Override
        public void onADExposure() {

            if (bannerAdListener != null) {
                bannerAdListener.onAdShow();
            }

            // Time from adReadyTime to exposure, in milliseconds, is reported as the show cost.
            long cost = System.currentTimeMillis() - adReadyTime;
            ReportUtil.reportThirdAdShow(StringDecoder.decode(new byte[]{}, 17),
                    String.valueOf(com.vivo.mobilead.parser.ParserField.MediaSource.GDT), token, reqId, puuid, cost,
                    1, isBidding);
        }

        @Override
        public void onADClicked() {
            if (bannerAdListener != null) {
                bannerAdListener.onAdClick();
            }
            ReportUtil.reportThirdAdClick(ByteStringDecoder.decode(new byte[]{}, 155),
                    String.valueOf(com.vivo.mobilead.parser.ParserField.MediaSource.GDT), token, reqId, puuid, 1,
                    false, isBidding);
        }

        @Override
        public void onADLeftApplication() {
        }

        @Override
        public void onADCloseOverlay() {
        }

        @Override
        public void onADOpenOverlay() {
        }

        @Override
        public void onADClosed() {
            if (bannerAdListener != null) {
                bannerAdListener.onAdClose();
            }
            // Closing releases the view and empties the container through destroy.
            destroy();
        }
    };
}
