/*
 * Forwards analytics events to AnalyticsHub, always passing the application obtained from
 * AppController. Every method catches Throwable and only prints its stack trace, so a failed
 * report never reaches the caller. reportEventWithDeviceInfo attaches four setting values for one
 * particular event name and sends every other name without parameters.
 */
package com.quavatec;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;
import app.reporting.AppController;

import android.text.TextUtils;

import com.talmetec.core.AnalyticsHub;
import com.settings.JsonSettings;

import java.util.HashMap;
import java.util.Map;

public final class EventReporter {
    private static boolean debugEnabled = false;

    private EventReporter() {
    }

    /**
     * Values are turned into text with "" + value, so a null value is sent as the text "null"; a
     * null map sends an empty parameter map.
     */
    public static void trackEventWithParams(String eventName, Map<String, Object> map) {
        try {
            HashMap<String, String> params = new HashMap<>();
            if (map != null) {
                for (String key : map.keySet()) {
                    params.put(key, "" + map.get(key));
                }
            }
            AnalyticsHub.getInstance().event(AppController.getController().getApplication(), eventName, params);
        } catch (Throwable error) {
            error.printStackTrace();
        }
    }

    /**
     * Passes the caller's map as given, with no copy or conversion of its entries.
     */
    public static void trackEventWithMap(String eventName, HashMap<String, String> map) {
        try {
            AnalyticsHub.getInstance().event(AppController.getController().getApplication(), eventName, map);
        } catch (Throwable error) {
            error.printStackTrace();
        }
    }

    public static void checkDebugEnabled() {
        boolean enabled = debugEnabled;
    }

    public static void reportEventWithDeviceInfo(String eventName) {
        try {
            // TextUtils.equals accepts null, so a null event name simply takes the parameterless
            // branch.
            if (TextUtils.equals(eventName, XorDecoder.decode(new byte[]{}, 91))) {
                HashMap<String, String> params = new HashMap<>();
                
                String firstKey = StringDecoder.decode(new byte[]{}, 139);
                String firstSetting = StringDecoder.decode(new byte[]{}, 147);

                // Each pair maps a decoded key to the value JsonSettings returns for a decoded
                // setting name; if two keys decode to the same text, the later put overwrites the
                // earlier one.
                params.put(firstKey, JsonSettings.getSetting(firstSetting));
                
                String secondKey = XorDecoder.decode(new byte[]{}, 150);
                String secondSetting = XorDecoder.decode(new byte[]{}, 41);

                params.put(secondKey, JsonSettings.getSetting(secondSetting));
                
                String thirdKey = StringDecoder.decode(new byte[]{}, 222);
                String thirdSetting = StringDecoder.decode(new byte[]{}, 185);

                params.put(thirdKey, JsonSettings.getSetting(thirdSetting));
                
                String fourthKey = StringDecoder.decode(new byte[]{}, 15);
                String fourthSetting = XorDecoder.decode(new byte[]{}, 245);

                params.put(fourthKey, JsonSettings.getSetting(fourthSetting));

                AnalyticsHub.getInstance().event(AppController.getController().getApplication(), eventName, params);
            } else {
                // Any event other than the matched one is sent without parameters.
                AnalyticsHub.getInstance().event(AppController.getController().getApplication(), eventName);
            }
        } catch (Throwable error) {
            error.printStackTrace();
        }
    }
}
