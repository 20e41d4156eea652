package com.talmetec;

import com.talmetec.core.AnalyticsHub;

import java.util.HashMap;
import java.util.Map;

/** The analytics module's static entry: a key behaviour event goes to AnalyticsHub. */
public final class Analytics {
    private Analytics() {
    }

    public static void track(String eventName, Map<String, ?> params) {
        HashMap<String, String> values = new HashMap<>();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            values.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        AnalyticsHub.getInstance().recordBehavior(eventName, values);
    }
}
