package adsdk.mediation.vivo.agent;

import ads.core.AdInfo;
import app.assetcache.LogUtil;

import android.view.View;

import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

/**
 * One load of the vivo agent's banner, interstitial or reward video: each step is marked on the ad, reported
 * and told to the game. A failure once the ad was ready is the show's, before that the load's.
 */
abstract class AgentAdListener implements UnifiedVivoBannerAdListener, UnifiedVivoInterstitialAdListener,
        UnifiedVivoRewardVideoAdListener {
    private final String tag;
    private final AdInfo adInfo;
    private boolean ready;

    AgentAdListener(String tag, AdInfo adInfo) {
        this.tag = tag;
        this.adInfo = adInfo;
    }

    /** Keeps the ready ad (and a banner's view) until it is opened. */
    abstract void keep(View adView);

    /** Forgets the ad that failed. */
    abstract void forget();

    /** The ad was closed. */
    abstract void close();

    @Override
    public void onAdReady(View adView) {
        LogUtil.logInfo(tag, "ready " + adInfo.getId());
        ready = true;
        keep(adView);
        adInfo.markReady();
        adInfo.reportReady();
        adInfo.notifyReady();
    }

    @Override
    public void onAdReady() {
        onAdReady(null);
    }

    @Override
    public void onAdFailed(VivoAdError error) {
        LogUtil.logInfo(tag, "failed " + error.getCode() + " " + error.getMsg());
        forget();
        if (ready) {
            adInfo.reportShowFailed(error.getCode() + "", error.getMsg());
        } else {
            adInfo.reportLoadFailure(error.getCode() + "", error.getMsg());
        }
    }

    @Override
    public void onAdShow() {
        adInfo.markShown();
        adInfo.reportShow();
        adInfo.notifyShow();
    }

    @Override
    public void onAdClick() {
        adInfo.click();
    }

    @Override
    public void onAdClose() {
        close();
    }

    @Override
    public void onRewardVerify() {
        adInfo.notifyRewarded();
    }
}
