package OOooooO.ooo0ooo0.analytics;

import java.util.HashMap;

/**
 * The callbacks of the statistics tools.
 */
public final class AnalyticsCallbacks {

    private AnalyticsCallbacks() {
    }

    /** Told of each tracked event that AnalyticsManager counts. */
    public interface EventListener {
        void onEvent(String event, HashMap<String, String> params);
    }
}
