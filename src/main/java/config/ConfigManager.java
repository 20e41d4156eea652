package config;

/** Holds the ad SDK's settings for the process. */
public final class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    private final SDKSettings sdkSettings = new SDKSettings();

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public SDKSettings getSdkSettings() {
        return sdkSettings;
    }
}
