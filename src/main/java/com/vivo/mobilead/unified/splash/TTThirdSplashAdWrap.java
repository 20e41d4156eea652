/*
 * Wraps the TT splash SDK as one bidder behind ThirdSplashAdWrap. A load starts in loadAd or
 * handleBidResponse, which both reach loadAdWithBid. That method builds an AdSlot and hands
 * mSplashListener to the SDK. The listener reports each outcome upward through notifyExtend and,
 * on success, places the SDK view inside the shared splashView container. adInteractionListener
 * then forwards clicks, shows, skips and time-overs to splashAdListener, which stays null until
 * the union makes this wrapper the winner.
 */
package com.vivo.mobilead.unified.splash;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ResponseBean;
import com.vivo.mobilead.util.TTAdManagerHolder;

public class TTThirdSplashAdWrap extends ThirdSplashAdWrap {

    public TTThirdSplashAdWrap(Activity activity, AdParams adParams) {
        super(activity, adParams);
    }

    /**
     * A bid path needs both the item and its bidding info. The load param from that info becomes
     * the bid string on the AdSlot.
     */
    @Override
    public void handleBidResponse(ADItemData adItemData, long startTime) {
        if (adItemData != null && adItemData.getIntegrationBiddingInfo() != null) {
            try {
                // Set before loading so that every request and response report made during this
                // load carries the bidding flag.
                isBidding = true;
                loadAdWithBid(adItemData.getIntegrationBiddingInfo().getLoadParam());
            } catch (Exception e) {
                // Any exception while reading the load param or starting the load ends as a failed
                // response with code 402114. It is never rethrown.
                notifyExtend(new ResponseBean()
                        .setMediaSource(ParserField.MediaSource.TT).setCode(402114)
                        .setError(ByteStringDecoder.decode(new byte[]{}, 9))
                        .setSuccess(false));
            }

        } else {
            // A null item or missing bidding info fails at once with the same code, so the
            // collecting callback still hears from this bidder.
            notifyExtend(new ResponseBean()
                    .setMediaSource(ParserField.MediaSource.TT).setCode(402114)
                    .setError(ByteStringDecoder.decode(new byte[]{}, 112))
                    .setSuccess(false));
        }
    }

    @Override
    public void loadAd() {
        // A plain, non-bid load uses a null bid on the AdSlot.
        loadAdWithBid(null);
    }

    public void loadAdWithBid(String bid) {
        // Without an initialised SDK manager, no request is made. The failure is reported
        // synchronously, before this method returns, so the caller must have its extend callback
        // set beforehand.
        if (!TTAdManagerHolder.isInit()) {
            notifyExtend(new ResponseBean().setError(StringDecoder.decode(new byte[]{}, 70)).setCode(402114).setSuccess(false).setMediaSource(ParserField.MediaSource.TT));
            return;
        }
        int orientation;
        // Reporting is wrapped so that a reporting exception cannot stop the ad request that
        // follows.
        try {
            ReportUtil.reportThirdAdRequest(adParams.getPositionId(), reqId, ByteStringDecoder.decode(new byte[]{}, 165), 1, 1, 1, ParserField.MediaSource.TT, 1, FPSetting.getInstance().getInt(ByteStringDecoder.decode(new byte[]{}, 223), 1), isBidding);
        } catch (Exception ignored) {
        }

        // Only a splash orientation of 1 maps to 1. Every other value, including 0 or an unset
        // value, maps to 2.
        if (adParams.getSplashOrientation() == 1) {
            orientation = 1;
        } else {
            orientation = 2;
        }

        // The image size asked for is the full device width and height, and the bid may be null.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adParams.getPositionId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(DeviceInfo.getDeviceWidth(), DeviceInfo.getDeviceHeight())
                .setOrientation(orientation)
                .withBid(bid)
                .build();

        // A new TTAdNative is created from the activity on each call, with no caching between
        // loads.
        TTAdNative ttAdNative = TTAdManagerHolder.get().createAdNative(activity);

        ttAdNative.loadSplashAd(adSlot, mSplashListener);
    }

    private TTAdNative.SplashAdListener mSplashListener = new TTAdNative.SplashAdListener() {
        @Override
        public void onError(int code, String message) {
            // The SDK error code is converted for the extend callback, while the report below
            // keeps the raw SDK code and message.
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.TT).setError(message).setCode(com.vivo.mobilead.unified.base.config.Error.ttCodeConvert(code)).setSuccess(false));
            ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId, ByteStringDecoder.decode(new byte[]{}, 75), token, 1, 1, 2, code, message, ParserField.MediaSource.TT, isBidding);
        }

        @Override
        public void onSplashAdLoad(TTSplashAd ttSplashAd) {
            // The SDK can hand back a null ad. That case is treated as a failure with code 402114
            // rather than a success.
            if (ttSplashAd == null) {
                notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.TT).setCode(402114)
                        .setError(StringDecoder.decode(new byte[]{}, 96)).setSuccess(false));
                ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId, ByteStringDecoder.decode(new byte[]{}, 146), token, 1, 1, 2, 402114, ByteStringDecoder.decode(new byte[]{}, 54), ParserField.MediaSource.TT, isBidding);
                return;
            }

            // The interaction listener is attached before the view is shown, so the first show
            // event is not lost.
            ttSplashAd.setSplashInteractionListener(adInteractionListener);
            // The SDK view goes into the container that notifyAdReady later passes to the app.
            // Success is reported even when splashView is null, and notifyAdReady then turns that
            // into a failure.
            if (null != splashView) {
                View view = ttSplashAd.getSplashView();
                splashView.addView(view);
            }
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.TT).setSuccess(true));
            // -10000 and an empty message go in the error slots of a successful response report.
            ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId, ByteStringDecoder.decode(new byte[]{}, 216), token, 1, 1, 1, -10000, "", ParserField.MediaSource.TT, isBidding);
        }

        @Override
        public void onTimeout() {
            // A timeout uses its own code, 402117, which is distinct from the generic failure code
            // 402114.
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.TT).setCode(402117)
                    .setError(ByteStringDecoder.decode(new byte[]{}, 231)).setSuccess(false));
            ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId, ByteStringDecoder.decode(new byte[]{}, 66), token, 1, 1, 2, 402117, StringDecoder.decode(new byte[]{}, 240), ParserField.MediaSource.TT, isBidding);
        }
    };

    private TTSplashAd.AdInteractionListener adInteractionListener = new TTSplashAd.AdInteractionListener() {

        @Override
        public void onAdClicked(View view, int type) {
            // splashAdListener is null while this wrapper is still only a bidder, so the app sees
            // events only after the union assigns it.
            if (splashAdListener != null) {
                splashAdListener.onAdClick();
            }
            ReportUtil.reportThirdAdClick(ByteStringDecoder.decode(new byte[]{}, 244), String.valueOf(ParserField.MediaSource.TT), token, reqId, puuid, 1, false, isBidding);
        }

        @Override
        public void onAdShow(View view, int type) {
            if (splashAdListener != null) {
                splashAdListener.onAdShow();
            }
            long currentTime = System.currentTimeMillis();
            // The duration runs from showTime, which notifyAdReady records when the container is
            // handed to the app, to this show callback.
            long showDuration = currentTime - showTime;

            ReportUtil.reportThirdAdShow(ByteStringDecoder.decode(new byte[]{}, 200), String.valueOf(ParserField.MediaSource.TT), token, reqId, puuid, showDuration, 1, isBidding);
        }

        @Override
        public void onAdSkip() {
            if (splashAdListener != null) {
                splashAdListener.onAdSkip();
            }
        }

        @Override
        public void onAdTimeOver() {
            if (splashAdListener != null) {
                splashAdListener.onAdTimeOver();
            }
        }
    };

}
