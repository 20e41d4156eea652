package ads.core;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's ad controller (written early by part p01 for the activity's tracker; the part that owns
 * the ads completes it). An ad load that cannot run now, with no network or the game not in front,
 * waits here until checkPendingAd runs it.
 */
public class AdController {

    private static final AdController INSTANCE = new AdController();

    private final List<Runnable> pendingAds = new ArrayList<>();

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
}
