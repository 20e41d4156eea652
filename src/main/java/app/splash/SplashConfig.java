package app.splash;

import com.settings.JsonSettings;

/**
 * The start screen's state: whether the dialogs shown at the start are done (the update dialog sets it),
 * and the online settings it reads.
 */
public final class SplashConfig {
    private static final SplashConfig INSTANCE = new SplashConfig();

    private volatile boolean debugFlag;

    private SplashConfig() {
    }

    public static SplashConfig getInstance() {
        return INSTANCE;
    }

    public void setDebugFlag(boolean flag) {
        debugFlag = flag;
    }

    /** The online setting of key, or "" when there is none. */
    public String lookupConfig(String key) {
        return JsonSettings.getSetting(key);
    }
}
