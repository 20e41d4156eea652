package ads.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import app.reporting.StatsReporter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The game's ad controller, which the activity's lifecycle tracker and the embedded ads call. An ad
 * load that cannot run now, with no network or the game not in front, waits here until checkPendingAd
 * runs it.
 */
public class AdController {

    private static final AdController INSTANCE = new AdController();

    private final List<Runnable> pendingAds = new ArrayList<>();
    private final List<EmbeddedAd> adSlots = new ArrayList<>();
    private Application application;
    private WeakReference<Activity> current = new WeakReference<>(null);
    private boolean inFront;
    private Application initialized;

    public static AdController getInstance3() {
        return INSTANCE;
    }

    public void addPendingAd(Runnable load) {
        synchronized (pendingAds) {
            pendingAds.add(load);
        }
    }

    /** Runs the ad loads that waited, once each. */
    public void checkPendingAd() {
        List<Runnable> loads;
        synchronized (pendingAds) {
            loads = new ArrayList<>(pendingAds);
            pendingAds.clear();
        }
        for (Runnable load : loads) {
            load.run();
        }
    }

    // ----- the app's and the activities' lifecycle, handed on by sdk.core.module.lifecycle.LifecycleDispatcher -----

    public void applicationAttachBaseContext(Application application, Context base) {
        this.application = application;
    }

    public void applicationOnCreate(Application application) {
        this.application = application;
    }

    /** Once per application: the vivo ad agent starts and follows the game's activity from here on. */
    public void init() {
        if (application == null || initialized == application) {
            return;
        }
        initialized = application;
        adsdk.mediation.vivo.agent.AdManager.getInstance().init();
    }

    public void activityOnCreate(Activity activity) {
        current = new WeakReference<>(activity);
    }

    /** The game is in front again: the ad loads that waited for it run now. */
    public void activityOnResume(Activity activity) {
        current = new WeakReference<>(activity);
        inFront = true;
        checkPendingAd();
    }

    public void activityOnPause(Activity activity) {
        if (current.get() == activity) {
            inFront = false;
        }
    }

    public void releaseActivity(Activity activity) {
        if (current.get() == activity) {
            current = new WeakReference<>(null);
            inFront = false;
        }
    }

    /** Loads the ad now while the game is in front; else the load waits for checkPendingAd. */
    public void loadDefaultAd(final String adId) {
        Runnable load = new Runnable() {
            @Override
            public void run() {
                AdManager.sharedInstance().loadAdItem(adId);
            }
        };
        if (inFront) {
            load.run();
        } else {
            addPendingAd(load);
        }
    }

    /** The game's answer (code and JSON) on an ad, reported with the ad's position when it is known. */
    public void reportAdResult(int code, String json, AdInfo adInfo) {
        if (adInfo != null) {
            adInfo.reportEvent("ad_result", String.valueOf(code), json, "");
            return;
        }
        Map<String, String> event = new HashMap<>();
        event.put("code", String.valueOf(code));
        event.put("message", json);
        StatsReporter.report("ad_result", event);
    }

    /** The game moves the ad to a state (AdInfo.STATE_*): a ready, shown or closed ad tells whoever asked. */
    public void dispatchAdState(int adId, int state) {
        AdInfo adInfo = AdManager.sharedInstance().getAdItem(adId);
        if (adInfo == null) {
            return;
        }
        switch (state) {
            case AdInfo.STATE_LOADED:
            case AdInfo.STATE_READY:
                adInfo.setState(state);
                adInfo.notifyReady();
                break;
            case AdInfo.STATE_SHOWN:
                adInfo.markShown();
                adInfo.notifyShow();
                break;
            case AdInfo.STATE_CLOSED:
                adInfo.close();
                break;
            default:
                adInfo.setState(state);
        }
    }

    public void removeAdSlot(EmbeddedAd slot) {
        synchronized (adSlots) {
            adSlots.remove(slot);
        }
    }
}
