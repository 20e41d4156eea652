package adsdk.mediation.vivo.agent;

import ads.core.AdInfo;
import ads.core.AdManager;
import ads.core.AdViewHost2;
import app.assetcache.LogUtil;
import app.reporting.AppController;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.UnionNativeExpressAdWrap;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

/**
 * The vivo agent's message ads (native express views, also the native splash). An ad opened before its
 * view is loaded, or while the game is in the background, is shown once both are so.
 */
public class NativeAdManager {
    private static final String TAG = "NativeMsgAgent";

    private final SparseArray<UnionNativeExpressAdWrap> msgAds = new SparseArray<>();
    private final SparseArray<VivoNativeExpressView> msgViews = new SparseArray<>();
    private final SparseArray<AdViewHost2> openRequests = new SparseArray<>();
    private final SparseArray<AdInfo> waiting = new SparseArray<>();
    private boolean paused;

    public void loadMsg(final AdInfo adInfo) {
        Activity activity = AppController.getController().getBaseActivity();
        if (activity == null) {
            adInfo.reportLoadFailure("", "no activity");
            return;
        }
        AdParams adParams = new AdParams.Builder(adInfo.getPosId()).build();
        UnionNativeExpressAdWrap msgAd = new UnionNativeExpressAdWrap(activity, adParams, new UnifiedVivoNativeExpressAdListener() {
            @Override
            public void onAdReady(VivoNativeExpressView adView) {
                LogUtil.logInfo(TAG, "msg ready " + adInfo.getId());
                msgViews.put(adInfo.getId(), adView);
                adInfo.markReady();
                adInfo.reportReady();
                adInfo.notifyReady();
                if (openRequests.indexOfKey(adInfo.getId()) >= 0) {
                    openSplash(adInfo, openRequests.get(adInfo.getId()));
                }
            }

            @Override
            public void onAdFailed(VivoAdError error) {
                LogUtil.logInfo(TAG, "msg failed " + error.getCode() + " " + error.getMsg());
                clearTimeOutAd(adInfo);
                adInfo.reportLoadFailure(error.getCode() + "", error.getMsg());
            }

            @Override
            public void onAdShow(VivoNativeExpressView adView) {
                adInfo.markShown();
                adInfo.reportShow();
                adInfo.notifyShow();
            }

            @Override
            public void onAdClick(VivoNativeExpressView adView) {
                adInfo.click();
            }

            @Override
            public void onAdClose(VivoNativeExpressView adView) {
                clearTimeOutAd(adInfo);
                adInfo.notifyClosed();
            }
        });
        msgAds.put(adInfo.getId(), msgAd);
        msgAd.loadAd();
    }

    /**
     * Shows the message ad through the host, or in the ad layer over the game when there is none. Before
     * its view is loaded, or while the game is in the background, the request waits.
     */
    public void openSplash(AdInfo adInfo, AdViewHost2 host) {
        VivoNativeExpressView view = msgViews.get(adInfo.getId());
        if (view == null || paused) {
            openRequests.put(adInfo.getId(), host);
            waiting.put(adInfo.getId(), adInfo);
            return;
        }
        openRequests.remove(adInfo.getId());
        waiting.remove(adInfo.getId());
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (host != null) {
            host.addADView(view, adInfo.getType());
        } else {
            AdManager.sharedInstance().attachView(view, adInfo.getType());
        }
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
        for (int i = waiting.size() - 1; i >= 0; i--) {
            AdInfo adInfo = waiting.valueAt(i);
            if (msgViews.get(adInfo.getId()) != null) {
                openSplash(adInfo, openRequests.get(adInfo.getId()));
            }
        }
    }

    /** Forgets the message ad: its view leaves the screen. */
    public void clearTimeOutAd(AdInfo adInfo) {
        View view = msgViews.get(adInfo.getId());
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            ((VivoNativeExpressView) view).destroy();
        }
        msgViews.remove(adInfo.getId());
        msgAds.remove(adInfo.getId());
        openRequests.remove(adInfo.getId());
        waiting.remove(adInfo.getId());
    }
}
