package app.util;

import app.assetcache.KeyValueStore;

/**
 * The SDK's counters and choices that outlive the process, in the app's key-value store.
 */
public final class Prefs {

    private Prefs() {
    }

    public static int getInt(String key, int def) {
        return KeyValueStore.getInt(key, def);
    }

    public static void putInt(String key, int value) {
        KeyValueStore.putInt(key, value);
    }
}
