package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.view.View;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.unified.BaseAdWrap;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.callback.SplashClickListener;
import com.vivo.mobilead.unified.base.view.SplashAdView;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.ReportUtil;

/**
 * Splash ad: loads one ad of the position, renders it in a {@link SplashAdView} with its count down and
 * hands that view to {@link UnifiedVivoSplashAdListener#onAdReady}.
 */
public class BaseSplashAdWrap extends BaseAdWrap {

    public Activity activity;
    public UnifiedVivoSplashAdListener splashAdListener;
    public SplashAdView splashAdView;
    public long showTime;
    /** The position this wrap loads. */
    public String vivoPosID;
    private boolean isClosed = false;

    public BaseSplashAdWrap(Activity activity, AdParams adParams) {
        super(activity, adParams);
        this.activity = activity;
        this.vivoPosID = adParams == null ? "" : adParams.getPositionId();
    }

    private final SplashClickListener splashClickListener = new SplashClickListener() {
        @Override
        public void btnClick(ADItemData itemData, Analysis analysis) {
            onAdClick(itemData, analysis.setBtnClick(true));
        }

        @Override
        public void onWipeClick(ADItemData itemData, Analysis analysis) {
            onAdClick(itemData, analysis.setBtnClick(false));
        }

        @Override
        public void fiveClick(ADItemData itemData, Analysis analysis, boolean isFold) {
            onAdClick(itemData, analysis.setBtnClick(false));
        }

        @Override
        public void onAdFailed(com.vivo.mobilead.model.VivoAdError vivoAdError) {
            if (splashAdListener != null) {
                splashAdListener.onAdFailed(new VivoAdError(vivoAdError.getErrorCode(), vivoAdError.getErrorMsg()));
            }
        }

        @Override
        public void onAdShow() {
            onAdExposure(splashAdView);
        }

        @Override
        public void skipAd() {
            closeAd(true);
        }

        @Override
        public void timeOver() {
            closeAd(false);
        }

        @Override
        public void onShake(Analysis analysis) {
            onAdClick(adItemData, analysis.setBtnClick(false));
        }

        @Override
        public void onSlide(View view, Analysis analysis) {
            onAdClick(adItemData, analysis.setBtnClick(false));
        }
    };

    @Override
    public int getAdType() {
        return 2;
    }

    /**
     * A splash waits for its ad no longer than the fetch timeout the app set.
     */
    @Override
    public long getFetchAdTimeout() {
        return adParams == null || adParams.getFetchTimeout() <= 0 ? super.getFetchAdTimeout() : adParams.getFetchTimeout();
    }

    @Override
    public String getReportAdType() {
        return String.valueOf(getAdType());
    }

    @Override
    public void callbackBidPriceError() {
        if (splashAdListener != null) {
            splashAdListener.onAdFailed(new VivoAdError(402136, null));
        }
    }

    public void setSplashAdListener(UnifiedVivoSplashAdListener splashAdListener) {
        this.splashAdListener = splashAdListener;
    }

    @Override
    public void onFailed(@NonNull AdError adError) {
        super.onFailed(adError);
        if (splashAdListener != null) {
            splashAdListener.onAdFailed(new VivoAdError(adError.getErrorCode(), adError.getErrorMsg()));
        }
    }

    @Override
    public void onMaterialSuccess(@NonNull ADItemData itemData) {
        super.onMaterialSuccess(itemData);
        if (activity == null || isClosed) {
            return;
        }
        splashAdView = new SplashAdView(activity, adParams);
        splashAdView.setSplashClickListener(splashClickListener);
        splashAdView.render(itemData, adParams.getSourceAppend());
        notifySuccess();
    }

    public void notifySuccess() {
        setAdReadyTime(System.currentTimeMillis());
        if (splashAdListener != null && splashAdView != null) {
            splashAdListener.onAdReady(splashAdView);
            showTime = System.currentTimeMillis();
        }
    }

    private void onAdExposure(View view) {
        if (adItemData == null) {
            return;
        }
        int[] leftTop = DeviceInfo.getLeftTop(view);
        int[] rightBottom = DeviceInfo.getRightBottom(view);
        int left = 0, top = 0, right = 0, bottom = 0;
        if (leftTop != null && rightBottom != null && leftTop.length > 1 && rightBottom.length > 1) {
            left = leftTop[0];
            top = leftTop[1];
            right = rightBottom[0];
            bottom = rightBottom[1];
        }
        ReportUtil.reportAdShow(adItemData, left, top, right, bottom, getReportAdType(), adParams.getSourceAppend(), 1);
        ReportUtil.reportAdThirdPartyEvent(adItemData, Constants.AdEventType.SHOW, -999, -999, -999, -999,
                left, top, right, bottom, adParams.getSourceAppend(), null);
        if (splashAdListener != null) {
            splashAdListener.onAdShow();
        }
    }

    private void onAdClick(ADItemData itemData, Analysis analysis) {
        if (itemData == null || analysis == null) {
            return;
        }
        analysis.setSourceAppend(adParams.getSourceAppend())
                .setAdType(getReportAdType())
                .setBackUrlInfo(adParams.getBackUrlInfo())
                .setInterfaceVersion(1)
                .setRenderType(renderType);
        int clickResponse = JumpUtil.dealClick(activity, itemData, analysis);
        analysis.setClickResponse(clickResponse);
        ReportUtil.reportAdClick(itemData, analysis);
        ReportUtil.reportAdThirdPartyEvent(itemData, Constants.AdEventType.CLICK, analysis.rawX, analysis.rawY,
                analysis.x, analysis.y, null, -999, -999, -999, -999, adParams.getSourceAppend(), analysis.triggerAction);
        if (splashAdListener != null) {
            splashAdListener.onAdClick();
        }
    }

    /**
     * Ends the ad: skipped by the user or its count down ran out.
     */
    private void closeAd(boolean skipped) {
        if (isClosed) {
            return;
        }
        isClosed = true;
        if (splashAdView != null) {
            splashAdView.stopCountDown();
        }
        if (adItemData != null && adItemData.getADMarkInfo() != null && !adItemData.getADMarkInfo().isReportClose()) {
            adItemData.getADMarkInfo().setReportClose(true);
            ReportUtil.reportAdClosed(adItemData, adParams.getSourceAppend(), getReportAdType(), -1, -1, skipped ? 1 : 2);
        }
        if (splashAdListener != null) {
            if (skipped) {
                splashAdListener.onAdSkip();
            } else {
                splashAdListener.onAdTimeOver();
            }
        }
    }

    @Override
    public void destroy() {
        isClosed = true;
        if (splashAdView != null) {
            splashAdView.stopCountDown();
            splashAdView.destory();
            splashAdView = null;
        }
    }
}
