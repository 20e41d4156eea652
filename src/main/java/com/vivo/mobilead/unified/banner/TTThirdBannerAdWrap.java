/*
 * Adapts the TT express banner to the banner wrapper. loadAdWithBid checks that the SDK is
 * initialised, sizes the slot in dp from the screen's shorter side at a 108:17 ratio, reports the
 * request and loads asynchronously. On load it keeps the first ad, sets its slide interval and its
 * dislike and interaction callbacks, and renders it. A successful render puts the view into
 * bannerView and reports success. Failures at each stage (no SDK, load error, empty list, render
 * failure, null view) are reported through notifyExtend and ReportUtil, and a dislike selection
 * closes and destroys the banner.
 */
package com.vivo.mobilead.unified.banner;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ResponseBean;
import com.vivo.mobilead.util.TTAdManagerHolder;

import java.util.List;

/**
 * TT三方banner广告包装类
 */
public class TTThirdBannerAdWrap extends ThirdBannerAdWrap {

    /**
     * Set only when a load returns ads; destroy releases it if present.
     */
    private TTNativeExpressAd bannerAd;
    /**
     * Starts as the AdParams interval; the first successful load replaces a non-positive value
     * with the FPSetting default.
     */
    private int refreshSeconds;

    public TTThirdBannerAdWrap(Activity context, AdParams adParams) {
        super(context, adParams);
        refreshSeconds = adParams.getRefreshIntervalSeconds();
    }

    @Override
    public void destroy() {
        // The parent is torn down first, then the TT ad is released, and last the container is
        // emptied.
        super.destroy();
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        bannerView.removeAllViews();
    }

    @Override
    public void handleBidResponse(ADItemData adItemData, long bidPrice) {
        // Without bidding info there is no load parameter, so failure is reported with code 402114
        // and nothing is loaded.
        if (adItemData == null || adItemData.getIntegrationBiddingInfo() == null) {
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.TT).setError(ByteStringDecoder.decode(new byte[]{}, 199))
                    .setCode(402114).setSuccess(false));
            return;
        }
        try {
            // Set before loading so every report from this load carries the bidding flag; it is
            // never cleared here.
            isBidding = true;
            loadAdWithBid(adItemData.getIntegrationBiddingInfo().getLoadParam());
        } catch (Exception e) {
            // An exception thrown while reading the parameter or building the request becomes the
            // same 402114 failure, with its own message.
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.TT).setError(ByteStringDecoder.decode(new byte[]{}, 54))
                    .setCode(402114).setSuccess(false));
        }
    }

    @Override
    public void loadAd() {
        // A null price goes to withBid, so the slot is built without a bid.
        loadAdWithBid(null);
    }

    public void loadAdWithBid(String price) {

        // Without an initialised SDK no slot is built and failure is reported at once with 402114.
        if (!TTAdManagerHolder.isInit()) {
            notifyExtend(new ResponseBean().setError(ByteStringDecoder.decode(new byte[]{}, 126))
                    .setCode(402114).setSuccess(false).setMediaSource(ParserField.MediaSource.TT));
            return;
        }

        // For example, a 1080 by 2340 px screen gives a width of 1080 and a height of 1080 times
        // 17 over 108, which is 170 px.
        float adWidth = Math.min(DeviceInfo.getDeviceWidth(), DeviceInfo.getDeviceHeight());
        float adHeight = adWidth * 17f / 108;

        adHeight = Math.round(adHeight);
        // At density 3 that gives a height of round(56.67) = 57 dp and a width of 360 dp.
        int dpHeight = Math.round(adHeight / DeviceInfo.getDeviceDensity());
        int dpWidth = Math.round(adWidth / DeviceInfo.getDeviceDensity());

        // The express size is in dp from the lines above, the image size is a fixed 640 by 100,
        // and a single ad is requested.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adParams.getPositionId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(dpWidth, dpHeight)
                .setImageAcceptedSize(640, 100)
                .withBid(price)
                .build();
        ReportUtil.reportThirdAdRequest(adParams.getPositionId(), reqId,
                ByteStringDecoder.decode(new byte[]{}, 119), 1, 1, 1,
                com.vivo.mobilead.parser.ParserField.MediaSource.TT.intValue(), 1, isBidding);
        // The load is asynchronous; its result arrives only through this listener.
        TTAdManagerHolder.get().createAdNative(context).loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String error) {
                // The TT error code is passed on unconverted here, unlike onRenderFail, which
                // converts it.
                notifyExtend(new ResponseBean().setError(error).setCode(code).setSuccess(false)
                        .setMediaSource(ParserField.MediaSource.TT));
                ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId,
                        ByteStringDecoder.decode(new byte[]{}, 127), token, 1, 1,
                        2, code, error, ParserField.MediaSource.TT, isBidding);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list counts as a failure, reported with 402114 both to
                // notifyExtend and to ReportUtil.
                if (null == ads || ads.size() == 0) {
                    notifyExtend(new ResponseBean().setCode(402114)
                            .setError(ByteStringDecoder.decode(new byte[]{}, 17))
                            .setSuccess(false).setMediaSource(ParserField.MediaSource.TT));
                    ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId,
                            StringDecoder.decode(new byte[]{}, 168), token, 1, 1,
                            2, 402114, ByteStringDecoder.decode(new byte[]{}, 197),
                            ParserField.MediaSource.TT, isBidding);
                    return;
                }
                // Only the first ad is used, matching the count of one set on the slot.
                bannerAd = ads.get(0);
                refreshSeconds = refreshSeconds > 0 ? refreshSeconds : FPSetting.getInstance().getBannerRefreshSeconds();
                // Seconds are turned into milliseconds; for example, 30 becomes 30000.
                bannerAd.setSlideIntervalTime(refreshSeconds * 1000);
                bannerAd.setDislikeCallback(activity, dislikeInteractionCallback);
                bannerAd.setExpressInteractionListener(expressAdInteractionListener);
                // Rendering only starts here; its outcome arrives in onRenderSuccess or
                // onRenderFail of the listener set above.
                bannerAd.render();
            }
        });
    }

    private TTNativeExpressAd.ExpressAdInteractionListener expressAdInteractionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
        @Override
        public void onAdClicked(View view, int type) {
            if (bannerAdListener != null) {
                bannerAdListener.onAdClick();
            }
            ReportUtil.reportThirdAdClick(ByteStringDecoder.decode(new byte[]{}, 120),
                    String.valueOf(ParserField.MediaSource.TT), token, reqId, puuid, 1,
                    false, isBidding);
        }

        @Override
        public void onAdShow(View view, int type) {
            if (bannerAdListener != null) {
                bannerAdListener.onAdShow();
            }
            /* 展现耗时 */
            long cost = System.currentTimeMillis() - adReadyTime;
            // The show cost is the time in milliseconds from adReadyTime to this call.
            ReportUtil.reportThirdAdShow(StringDecoder.decode(new byte[]{}, 154),
                    String.valueOf(ParserField.MediaSource.TT), token, reqId, puuid, cost, 1,
                    isBidding);
        }

        @Override
        public void onRenderFail(View view, String error, int code) {
            // notifyExtend gets the code converted by ttCodeConvert, while ReportUtil gets the raw
            // TT code.
            notifyExtend(new ResponseBean().setCode(com.vivo.mobilead.unified.base.config.Error.ttCodeConvert(code)).setError(error).setSuccess(false)
                    .setMediaSource(ParserField.MediaSource.TT));
            ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId, StringDecoder.decode(new byte[]{}, 32),
                    token, 1, 1, 2, code, error, ParserField.MediaSource.TT, isBidding);
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            // A render that yields no view is treated as a failure with 402114 rather than as
            // success.
            if (view != null) {
                // The container is emptied first so it holds only this banner.
                bannerView.removeAllViews();
                bannerView.addView(view);
                notifyExtend(new ResponseBean().setSuccess(true)
                        .setMediaSource(ParserField.MediaSource.TT));
                ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId, ByteStringDecoder.decode(new byte[]{}, 13),
                        token, 1, 1, 1, -10000, "", ParserField.MediaSource.TT, isBidding);
            } else {
                notifyExtend(new ResponseBean().setCode(402114)
                        .setError(ByteStringDecoder.decode(new byte[]{}, 15))
                        .setSuccess(false).setMediaSource(ParserField.MediaSource.TT));
                ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId, StringDecoder.decode(new byte[]{}, 14),
                        token, 1, 1, 2, 402114,
                        StringDecoder.decode(new byte[]{}, 185),
                        ParserField.MediaSource.TT, isBidding);
            }
        }
    };

    /**
     * Only a dislike selection closes the banner: it notifies the listener and then destroys.
     * Cancel and show are ignored.
     */
    private TTAdDislike.DislikeInteractionCallback dislikeInteractionCallback = new TTAdDislike.DislikeInteractionCallback() {
        @Override
        public void onSelected(int position, String value, boolean enforce) {
            if (bannerAdListener != null) {
                bannerAdListener.onAdClose();
            }
            destroy();
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onShow() {
        }
    };
}
