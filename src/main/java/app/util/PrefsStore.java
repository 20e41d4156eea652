package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.reporting.AppController;

/**
 * Values kept in named preference files (a downloaded file's path by its key, ...).
 */
public final class PrefsStore {
    private static Context context;

    private PrefsStore() {
    }

    public static void init(Context c) {
        context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
    }

    private static SharedPreferences prefs(String file) {
        Context c = context != null ? context : AppController.getInstance().getContext();
        return c.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static String getString(String file, String key, String def) {
        return prefs(file).getString(key, def);
    }

    public static void putString(String file, String key, String value) {
        prefs(file).edit().putString(key, value).apply();
    }
}
