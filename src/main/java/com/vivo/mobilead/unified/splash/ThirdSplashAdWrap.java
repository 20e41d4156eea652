/*
 * Serves as the common base for single-network splash wrappers. The constructor makes a full-size
 * FrameLayout into which subclasses put the network's view. While bidding, load results go to
 * extendCallback through notifyExtend. Once chosen, notifyAdReady hands the container to
 * splashAdListener and stamps showTime for later show-duration reports.
 */
package com.vivo.mobilead.unified.splash;

import app.util.decode.ByteStringDecoder;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.listener.IExtendCallback;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.ResponseBean;

public abstract class ThirdSplashAdWrap extends BaseSplashAdWrap {
    public FrameLayout splashView;
    public IExtendCallback extendCallback;
    /**
     * Subclasses set this to true on the bid path, and they send it with every report they make.
     */
    public boolean isBidding;
    public Activity activity;

    public abstract void handleBidResponse(ADItemData adItemData, long startTime);

    /**
     * The container exists from construction onward, so an SDK view can be added as soon as a load
     * succeeds.
     */
    public ThirdSplashAdWrap(Activity activity, AdParams adParams) {
        super(activity, adParams);
        this.activity = activity;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        splashView = new FrameLayout(activity);
        splashView.setLayoutParams(params);
    }

    public void notifyAdReady() {
        if (splashAdListener != null) {
            if (splashView != null) {
                splashAdListener.onAdReady(splashView);
                // showTime is stamped only after onAdReady returns, so show durations are measured
                // from this point.
                showTime = System.currentTimeMillis();
            } else {
                splashAdListener.onAdFailed(new VivoAdError(40218, ByteStringDecoder.decode(new byte[]{}, 92)));
            }
        }
    }

    /**
     * Results are dropped silently when no callback is set, as after the union clears it on the
     * winner.
     */
    public void notifyExtend(ResponseBean responseBean) {
        if (extendCallback != null) {
            extendCallback.onAdLoad(responseBean);
        }
    }

    @Override
    public void setExtendCallback(IExtendCallback extendCallback) {
        this.extendCallback = extendCallback;
    }

    public void setSplashAdListener(UnifiedVivoSplashAdListener splashAdListener) {
        this.splashAdListener = splashAdListener;
    }
}
