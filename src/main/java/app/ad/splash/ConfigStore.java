package app.ad.splash;

import com.settings.JsonSettings;

/** The online settings that the ad views read (the ad card's content, ...), "" when there is none. */
final class ConfigStore {
    private ConfigStore() {
    }

    static String getString(String key) {
        return JsonSettings.getSetting(key);
    }
}
