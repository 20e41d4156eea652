/*
 * Loads a splash ad through the KS SDK and reports the outcome to the base wrapper through
 * notifyExtend. A load starts from loadAd, or from handleBidResponse when a bid arrives, and both
 * go through loadAdWithBid. That method builds a KsScene and passes screenAdListener to the SDK.
 * When an ad loads, its view is created with screenAdInteractionListener and added to splashView.
 * Later show, click, skip, end and error events are then forwarded to splashAdListener. The fields
 * vivoPosID, reqId, token, puuid, showTime and isBidding come from the base class and are shared
 * by every report call.
 */
package com.vivo.mobilead.unified.splash;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.app.Activity;
import android.view.View;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.util.KSAdManagerHolder;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ResponseBean;

public class KsThirdSplashAdWrap extends ThirdSplashAdWrap {

    /**
     * Every branch of onError and onSplashScreenAdLoad sends exactly one ResponseBean through
     * notifyExtend and one response report, so the base class always learns whether the load
     * succeeded.
     */
    private KsLoadManager.SplashScreenAdListener screenAdListener = new KsLoadManager.SplashScreenAdListener() {
        @Override
        public void onError(int code, String msg) {
            // The ResponseBean carries the SDK code after kwaiCodeConvert, while the report below
            // receives the raw SDK code and message.
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.KS).setError(msg).setCode(com.vivo.mobilead.unified.base.config.Error.kwaiCodeConvert(code)).setSuccess(false));
            ReportUtil.reportThirdAdResponse(vivoPosID, reqId, ByteStringDecoder.decode(new byte[] {}, 58), token, 1, 1, 2, code, msg, ParserField.MediaSource.KS, isBidding);
        }

        @Override
        public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ksSplashScreenAd) {
            // A null ad, a null view, or an exception thrown by getView or addView all end as a
            // failure with the fixed code 402130.
            if (ksSplashScreenAd != null) {
                try {
                    // The view is built with screenAdInteractionListener, so later show and click
                    // events reach that listener. Success is notified only after the view is
                    // attached to splashView.
                    View view = ksSplashScreenAd.getView(activity, screenAdInteractionListener);
                    if (view != null) {
                        splashView.addView(view);
                        notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.KS).setSuccess(true));
                        ReportUtil.reportThirdAdResponse(vivoPosID, reqId, ByteStringDecoder.decode(new byte[] {}, 44), token, 1, 1, 1, -10000, "", ParserField.MediaSource.KS, isBidding);
                    } else {
                        notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.KS).setCode(402130).setError(ByteStringDecoder.decode(new byte[] {}, 251)).setSuccess(false));
                        ReportUtil.reportThirdAdResponse(vivoPosID, reqId, StringDecoder.decode(new byte[] {}, 10), token, 1, 1, 2, 402130, ByteStringDecoder.decode(new byte[] {}, 187), ParserField.MediaSource.KS, isBidding);
                    }
                } catch (Exception e) {
                    notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.KS).setCode(402130).setError(ByteStringDecoder.decode(new byte[] {}, 148)).setSuccess(false));
                    ReportUtil.reportThirdAdResponse(vivoPosID, reqId, ByteStringDecoder.decode(new byte[] {}, 53), token, 1, 1, 2, 402130, StringDecoder.decode(new byte[] {}, 147), ParserField.MediaSource.KS, isBidding);
                }
            } else {
                notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.KS).setCode(402130).setError(ByteStringDecoder.decode(new byte[] {}, 110)).setSuccess(false));
                ReportUtil.reportThirdAdResponse(vivoPosID, reqId, StringDecoder.decode(new byte[] {}, 155), token, 1, 1, 2, 402130, ByteStringDecoder.decode(new byte[] {}, 122), ParserField.MediaSource.KS, isBidding);
            }
        }

        @Override
        public void onRequestResult(int i) {
        }
    };
    /**
     * Each forward to splashAdListener is guarded because that listener may be null. The click and
     * show reports are still sent when it is null.
     */
    private KsSplashScreenAd.SplashScreenAdInteractionListener screenAdInteractionListener = new KsSplashScreenAd.SplashScreenAdInteractionListener() {
        @Override
        public void onAdClicked() {
            if (splashAdListener != null) {
                splashAdListener.onAdClick();
            }
            ReportUtil.reportThirdAdClick(ByteStringDecoder.decode(new byte[] {}, 229), String.valueOf(ParserField.MediaSource.KS), token, reqId, puuid, 1, false, isBidding);
        }

        @Override
        public void onAdShowError(int i, String s) {
            // The show error is passed on with the SDK's code and message unchanged, and no report
            // is sent for it.
            if (splashAdListener != null) {
                splashAdListener.onAdFailed(new VivoAdError(i, s));
            }
        }

        @Override
        public void onDownloadTipsDialogShow() {
        }

        @Override
        public void onDownloadTipsDialogDismiss() {
        }

        @Override
        public void onDownloadTipsDialogCancel() {
        }

        @Override
        public void onSkippedAd() {
            if (splashAdListener != null) {
                splashAdListener.onAdSkip();
            }
        }

        @Override
        public void onAdShowEnd() {
            if (splashAdListener != null) {
                splashAdListener.onAdTimeOver();
            }
        }

        @Override
        public void onAdShowStart() {
            if (splashAdListener != null) {
                splashAdListener.onAdShow();
            }
            // The elapsed time runs from the inherited showTime to this callback; for example, a
            // showTime of 1000 and a current time of 1450 give 450 ms.
            long duration = System.currentTimeMillis() - showTime;
            ReportUtil.reportThirdAdShow(ByteStringDecoder.decode(new byte[] {}, 47), String.valueOf(ParserField.MediaSource.KS), token, reqId, puuid, duration, 1, isBidding);
        }
    };


    public KsThirdSplashAdWrap(Activity activity, AdParams adParams) {
        super(activity, adParams);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void handleBidResponse(ADItemData data, long defaultValue) {
        // This is the only place that sets isBidding to true. If data or its bidding info is
        // missing, a failure is notified and no load is started.
        if (data != null && data.getIntegrationBiddingInfo() != null) {
            try {
                // The flag is set before loading so that the request report and the later
                // response, show and click reports all carry the bidding flag.
                isBidding = true;
                loadAdWithBid(data.getIntegrationBiddingInfo().getLoadParam());
            } catch (Exception e) {
                notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.KS).setCode(402130).setError(StringDecoder.decode(new byte[] {}, 231)).setSuccess(false));
            }
        } else {
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.KS).setCode(402130).setError(StringDecoder.decode(new byte[] {}, 38)).setSuccess(false));
        }
    }

    @Override
    public void loadAd() {
        // A plain load passes null, so the scene is built without a bid response.
        loadAdWithBid(null);
    }

    public void loadAdWithBid(String bidResponseV2) {
        // If the SDK holder is not initialised, a failure is sent and no request report is made.
        if (!KSAdManagerHolder.isInit()) {
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.KS).setCode(402130).setError(StringDecoder.decode(new byte[] {}, 146)).setSuccess(false));
            return;
        }

        try {
            ReportUtil.reportThirdAdRequest(vivoPosID, reqId, StringDecoder.decode(new byte[] {}, 64), 1, 1, 1, ParserField.MediaSource.KS.intValue(), 1, FPSetting.getInstance().getInt(ByteStringDecoder.decode(new byte[] {}, 69), 1), isBidding);
            // vivoPosID must parse as a long. A non-numeric id throws here after the request
            // report was already sent, and the catch below turns it into failure 402130.
            long posId = Long.parseLong(vivoPosID);
            KsScene scene = new KsScene.Builder(posId).setBidResponseV2(bidResponseV2).build();
            KsAdSDK.getLoadManager().loadSplashScreenAd(scene, screenAdListener);
        } catch (Exception e) {
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.KS).setCode(402130).setError(StringDecoder.decode(new byte[] {}, 51)).setSuccess(false));
        }
    }

}
