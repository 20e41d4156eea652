package adsdk.mediation.vivo.agent;

import ads.core.AdInfo;
import ads.core.AdViewHost2;
import app.reporting.AppController;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.reward.RewardVideoAdWrap;

/**
 * The vivo agent's reward videos: loaded per ad id and played when opened. The game hears of the reward
 * (AdInfo.notifyRewarded) before the close. A video opened while the game is in the background
 * (reset, on pause) plays once it is back in front (release, on resume).
 */
public class RewardVideoHelper {
    private static final String TAG = "RewardVideoHelper";

    private final SparseArray<RewardVideoAdWrap> videoAds = new SparseArray<>();
    private final SparseArray<AdInfo> readyAds = new SparseArray<>();
    private AdInfo waitingToShow;
    private boolean paused;
    private boolean playing;

    public void loadAd(final AdInfo adInfo) {
        Activity activity = AppController.getController().getBaseActivity();
        if (activity == null) {
            adInfo.reportLoadFailure("", "no activity");
            return;
        }
        removeAd(adInfo);
        AdParams adParams = new AdParams.Builder(adInfo.getPosId()).build();
        RewardVideoAdWrap videoAd = new RewardVideoAdWrap(activity, adParams, new AgentAdListener(TAG, adInfo) {
            @Override
            void keep(View adView) {
                readyAds.put(adInfo.getId(), adInfo);
            }

            @Override
            void forget() {
                playing = false;
                removeAd(adInfo);
            }

            @Override
            void close() {
                closeAd(adInfo);
            }
        });
        videoAds.put(adInfo.getId(), videoAd);
        videoAd.loadAd();
    }

    /** Plays the loaded video; one that is not ready is an error for the game. */
    public void showAd(AdInfo adInfo, AdViewHost2 host) {
        if (videoAds.get(adInfo.getId()) == null || readyAds.get(adInfo.getId()) == null) {
            adInfo.reportError("video not ready", "", "", "");
            return;
        }
        Activity activity = host != null && host.getActivity() != null
                ? host.getActivity() : AppController.getController().getBaseActivity();
        if (paused || activity == null) {
            waitingToShow = adInfo;
            return;
        }
        readyAds.remove(adInfo.getId());
        playing = true;
        videoAds.get(adInfo.getId()).showAd(activity);
    }

    /** While a video plays, the back press is the video's. */
    public boolean canSkip() {
        return playing;
    }

    /** The game went to the background. */
    public void reset() {
        paused = true;
    }

    /** The game is in front again: a video opened meanwhile plays now. */
    public void release() {
        paused = false;
        AdInfo adInfo = waitingToShow;
        waitingToShow = null;
        if (adInfo != null) {
            showAd(adInfo, null);
        }
    }

    public void closeAd(AdInfo adInfo) {
        if (videoAds.get(adInfo.getId()) == null) {
            return;
        }
        playing = false;
        removeAd(adInfo);
        adInfo.notifyClosed();
    }

    /** Forgets the video of the ad, played or not. */
    public void removeAd(AdInfo adInfo) {
        readyAds.remove(adInfo.getId());
        if (waitingToShow == adInfo) {
            waitingToShow = null;
        }
        videoAds.remove(adInfo.getId());
    }
}
