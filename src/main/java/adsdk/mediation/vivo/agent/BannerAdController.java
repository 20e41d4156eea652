package adsdk.mediation.vivo.agent;

import ads.core.AdInfo;
import ads.core.AdViewHost2;
import app.reporting.AppController;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.banner.BannerAdWrap;
import com.vivo.mobilead.unified.base.AdParams;

/**
 * The vivo agent's banners: one banner ad per ad id, loaded ahead and put on the host's screen when opened.
 */
public class BannerAdController {
    private static final String TAG = "BannerAdController";

    private final SparseArray<BannerAdWrap> bannerAds = new SparseArray<>();
    private final SparseArray<View> bannerViews = new SparseArray<>();

    public void loadBanner(final AdInfo adInfo) {
        Activity activity = AppController.getController().getBaseActivity();
        if (activity == null) {
            adInfo.reportLoadFailure("", "no activity");
            return;
        }
        clearTimeOutAd(adInfo);
        AdParams adParams = new AdParams.Builder(adInfo.getPosId()).build();
        BannerAdWrap bannerAd = new BannerAdWrap(activity, adParams, new AgentAdListener(TAG, adInfo) {
            @Override
            void keep(View adView) {
                bannerViews.put(adInfo.getId(), adView);
            }

            @Override
            void forget() {
                BannerAdController.this.forget(adInfo);
            }

            @Override
            void close() {
                closeBanner(adInfo);
            }
        });
        bannerAds.put(adInfo.getId(), bannerAd);
        bannerAd.loadAd();
    }

    /** Puts the loaded banner on the host's screen; a banner that is not loaded is an error for the game. */
    public void openBanner(AdInfo adInfo, AdViewHost2 host) {
        View view = bannerViews.get(adInfo.getId());
        if (view == null) {
            adInfo.reportError("banner not loaded", "", "", "");
            return;
        }
        if (host == null) {
            adInfo.reportError("no host", "", "", "");
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        host.addADView(view, adInfo.getType());
    }

    public void closeBanner(AdInfo adInfo) {
        if (bannerAds.get(adInfo.getId()) == null) {
            adInfo.reportError("banner not open", "", "", "");
            return;
        }
        forget(adInfo);
        adInfo.notifyClosed();
    }

    /** Drops a banner that waited too long to be opened. */
    public void clearTimeOutAd(AdInfo adInfo) {
        forget(adInfo);
    }

    private void forget(AdInfo adInfo) {
        View view = bannerViews.get(adInfo.getId());
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        bannerViews.remove(adInfo.getId());
        BannerAdWrap bannerAd = bannerAds.get(adInfo.getId());
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAds.remove(adInfo.getId());
        }
    }
}
