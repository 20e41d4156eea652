package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.text.TextUtils;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ResponseBean;

/**
 * Splash ad of the GDT source, loaded when the position's union or bidding picks that source;
 * it is shown in {@link #splashView}.
 */
public class GDTThirdSplashAdWrap extends ThirdSplashAdWrap {

    private SplashAD splashAD;
    private boolean closed = false;

    private final SplashADListener splashADListener = new SplashADListener() {
        @Override
        public void onADLoaded(long expireTimestamp) {
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.GDT).setSuccess(true));
            ReportUtil.reportThirdAdResponse(vivoPosID, reqId, null, token, 1, 1, 1, -10000, "",
                    ParserField.MediaSource.GDT, isBidding);
        }

        @Override
        public void onNoAD(AdError adError) {
            int code = adError == null ? 0 : adError.getErrorCode();
            String msg = adError == null ? "" : adError.getErrorMsg();
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.GDT).setError(msg)
                    .setCode(com.vivo.mobilead.unified.base.config.Error.gdtCodeConvert(code)).setSuccess(false));
            ReportUtil.reportThirdAdResponse(vivoPosID, reqId, null, token, 1, 1, 2, code, msg,
                    ParserField.MediaSource.GDT, isBidding);
        }

        @Override
        public void onADPresent() {
        }

        @Override
        public void onADExposure() {
            if (splashAdListener != null) {
                splashAdListener.onAdShow();
            }
            ReportUtil.reportThirdAdShow(null, String.valueOf(ParserField.MediaSource.GDT), token, reqId, puuid,
                    System.currentTimeMillis() - showTime, 1, isBidding);
        }

        @Override
        public void onADClicked() {
            if (splashAdListener != null) {
                splashAdListener.onAdClick();
            }
            ReportUtil.reportThirdAdClick(null, String.valueOf(ParserField.MediaSource.GDT), token, reqId, puuid, 1, false, isBidding);
        }

        @Override
        public void onADTick(long millisUntilFinished) {
        }

        @Override
        public void onADDismissed() {
            if (closed) {
                return;
            }
            closed = true;
            if (splashAdListener != null) {
                splashAdListener.onAdSkip();
            }
        }
    };

    public GDTThirdSplashAdWrap(Activity activity, AdParams adParams) {
        super(activity, adParams);
    }

    @Override
    public void handleBidResponse(ADItemData adItemData, long startTime) {
        if (adItemData == null || adItemData.getIntegrationBiddingInfo() == null) {
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.GDT).setCode(402116).setSuccess(false));
            return;
        }
        isBidding = true;
        loadAdWithBid(adItemData.getIntegrationBiddingInfo().getLoadParam());
    }

    @Override
    public void loadAd() {
        loadAdWithBid(null);
    }

    public void loadAdWithBid(String token) {
        ReportUtil.reportThirdAdRequest(vivoPosID, reqId, null, 1, 1, 1, ParserField.MediaSource.GDT.intValue(), 1, isBidding);
        if (TextUtils.isEmpty(token)) {
            splashAD = new SplashAD(activity, vivoPosID, splashADListener, 0);
        } else {
            splashAD = new SplashAD(activity, vivoPosID, splashADListener, 0, token);
        }
        splashAD.fetchAdOnly();
    }

    @Override
    public void notifyAdReady() {
        if (splashAD != null) {
            splashAD.showAd(splashView);
        }
        super.notifyAdReady();
    }

    @Override
    public void destroy() {
        super.destroy();
        splashAD = null;
    }
}
