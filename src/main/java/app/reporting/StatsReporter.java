package app.reporting;

import app.bridge.ServiceRegistry;
import app.sdk.bridge.plugin.JsBridge;

import android.util.Log;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's statistics: the time the app started, the launch stages reached, and named events,
 * handed on to the analytics module (JsBridge) that the service locator finds.
 */
public class StatsReporter {

    private static final String TAG = "StatsReporter";
    private static long startTime = System.currentTimeMillis();

    private StatsReporter() {
    }

    static void markStart() {
        startTime = System.currentTimeMillis();
    }

    /** When the app started, in milliseconds. */
    public static long getStartTime() {
        return startTime;
    }

    /** Reports the launch stage reached (4: the game's activity is created). */
    public static void report(int stage) {
        report("launch", Collections.singletonMap("stage", String.valueOf(stage)));
    }

    public static void report(String name, Map<String, String> params) {
        Log.d(TAG, "event " + name + " " + params);
        JsBridge analytics = ServiceRegistry.INSTANCE.getService(JsBridge.class);
        if (analytics != null) {
            analytics.logEvent(name, new HashMap<String, Object>(params));
        }
    }

    public static void reportEvent(String name) {
        report(name, Collections.<String, String>emptyMap());
    }
}
