package adsdk.mediation.vivo.agent;

import ads.core.AdInfo;
import ads.core.AdViewHost2;
import app.assetcache.LogUtil;
import app.reporting.AppController;

import android.app.Activity;
import android.util.SparseArray;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.interstitial.InterstitialAdWrap;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

/**
 * The vivo agent's interstitials (plaques): loaded per ad id, shown over the game when opened.
 */
public class InterstitialAdController {
    private static final String TAG = "InterstitialAdController";

    private final SparseArray<InterstitialAdWrap> interstitialAds = new SparseArray<>();
    private final SparseArray<AdInfo> readyAds = new SparseArray<>();

    public void loadAd(final AdInfo adInfo) {
        Activity activity = AppController.getController().getBaseActivity();
        if (activity == null) {
            adInfo.reportLoadFailure("", "no activity");
            return;
        }
        removeAd(adInfo);
        AdParams adParams = new AdParams.Builder(adInfo.getPosId()).build();
        InterstitialAdWrap interstitialAd = new InterstitialAdWrap(activity, adParams, new UnifiedVivoInterstitialAdListener() {
            @Override
            public void onAdReady() {
                LogUtil.logInfo(TAG, "interstitial ready " + adInfo.getId());
                readyAds.put(adInfo.getId(), adInfo);
                adInfo.markReady();
                adInfo.reportReady();
                adInfo.notifyReady();
            }

            @Override
            public void onAdFailed(VivoAdError error) {
                LogUtil.logInfo(TAG, "interstitial failed " + error.getCode() + " " + error.getMsg());
                boolean wasReady = readyAds.get(adInfo.getId()) != null;
                removeAd(adInfo);
                if (wasReady) {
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
                closeAd(adInfo);
            }
        });
        interstitialAds.put(adInfo.getId(), interstitialAd);
        interstitialAd.loadAd();
    }

    /** Shows the loaded interstitial; one that is not ready is an error for the game. */
    public void showAd(AdInfo adInfo, AdViewHost2 host) {
        InterstitialAdWrap interstitialAd = interstitialAds.get(adInfo.getId());
        if (interstitialAd == null || readyAds.get(adInfo.getId()) == null) {
            adInfo.reportError("interstitial not ready", "", "", "");
            return;
        }
        readyAds.remove(adInfo.getId());
        interstitialAd.showAd();
    }

    public void closeAd(AdInfo adInfo) {
        if (interstitialAds.get(adInfo.getId()) == null) {
            return;
        }
        removeAd(adInfo);
        adInfo.notifyClosed();
    }

    /** Forgets the interstitial of the ad, shown or not. */
    public void removeAd(AdInfo adInfo) {
        readyAds.remove(adInfo.getId());
        InterstitialAdWrap interstitialAd = interstitialAds.get(adInfo.getId());
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAds.remove(adInfo.getId());
        }
    }
}
