package app.assetcache;

import android.content.Context;
import android.content.SharedPreferences;

import app.reporting.AppController;

/**
 * The SDK's persistent key-value store, kept in the app's shared preferences. Like MMKV, whose place it
 * takes, it keeps no types: a key read as another type than it was written with gives the default.
 */
public final class KeyValueStore {

    private static final String FILE = "sdk_kv";
    private static Store store;

    private KeyValueStore() {
    }

    /** The store itself, for callers that keep it. */
    public static synchronized Store getMMKV() {
        if (store == null) {
            Context context = AppController.getInstance().getContext();
            store = new Store(context.getSharedPreferences(FILE, Context.MODE_PRIVATE));
        }
        return store;
    }

    public static String getString(String key, String def) {
        return getMMKV().getString(key, def);
    }

    public static void putString(String key, String value) {
        getMMKV().putString(key, value);
    }

    public static int getInt(String key, int def) {
        try {
            return getMMKV().prefs.getInt(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    public static void putInt(String key, int value) {
        getMMKV().prefs.edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long def) {
        try {
            return getMMKV().prefs.getLong(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    public static void putLong(String key, long value) {
        getMMKV().prefs.edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean def) {
        try {
            return getMMKV().prefs.getBoolean(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    public static void putBoolean(String key, boolean value) {
        getMMKV().prefs.edit().putBoolean(key, value).apply();
    }

    public static final class Store {
        final SharedPreferences prefs;

        Store(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        public String getString(String key, String def) {
            try {
                return prefs.getString(key, def);
            } catch (ClassCastException e) {
                return def;
            }
        }

        public void putString(String key, String value) {
            prefs.edit().putString(key, value).apply();
        }
    }
}
