package app.tracker;

import java.util.HashMap;

/** The tracker module's entry for the key behaviour events: they go to the tracker registry. */
public final class AppTracker {
    private static final AppTracker INSTANCE = new AppTracker();

    private AppTracker() {
    }

    public static AppTracker getInstance() {
        return INSTANCE;
    }

    public void keyBehaviorEvent(String name, HashMap<String, String> params) {
        TrackerRegistry.getInstance().dispatchEvent(name, params);
    }
}
