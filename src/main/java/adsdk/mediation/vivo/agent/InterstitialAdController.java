package adsdk.mediation.vivo.agent;

import ads.core.AdInfo;
import ads.core.AdViewHost2;
import app.reporting.AppController;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.interstitial.InterstitialAdWrap;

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
        InterstitialAdWrap interstitialAd = new InterstitialAdWrap(activity, adParams, new AgentAdListener(TAG, adInfo) {
            @Override
            void keep(View adView) {
                readyAds.put(adInfo.getId(), adInfo);
            }

            @Override
            void forget() {
                removeAd(adInfo);
            }

            @Override
            void close() {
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
