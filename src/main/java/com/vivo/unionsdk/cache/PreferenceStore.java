package com.vivo.unionsdk.cache;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/** The union SDK's cached server settings, kept as strings in the app's private preferences. */
public class PreferenceStore {

    private static final String PREFS = "union_sdk_cache";

    private final SharedPreferences prefs;

    public PreferenceStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    /** Keeps every setting of the map, each under its key. */
    public void saveAll(Map<String, String> values) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }
}
