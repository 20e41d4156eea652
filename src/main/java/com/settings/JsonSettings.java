package com.settings;

import app.reporting.AppController;

import OOooo.oO0O0o0.OOooo.OOooo.xml.RemoteConfig;

/**
 * The app's online settings by name, as the remote configuration holds them.
 */
public final class JsonSettings {

    private JsonSettings() {
    }

    /** The setting, or null when the configuration does not hold it. */
    public static String getValue(String key) {
        RemoteConfig config = AppController.getInstance().getRemoteConfig();
        return config == null ? null : config.getValue(key, null);
    }

    /** The setting, or "" when the configuration does not hold it. */
    public static String getSetting(String key) {
        String value = getValue(key);
        return value == null ? "" : value;
    }
}
