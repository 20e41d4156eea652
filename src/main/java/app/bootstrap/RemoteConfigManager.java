package app.bootstrap;

import app.sdk.remote.ConfigInitializer;

/** Loads the remote config on the first run: the cached copy, then the server's. */
public final class RemoteConfigManager {
    private static final RemoteConfigManager INSTANCE = new RemoteConfigManager();

    private final ConfigInitializer initializer = new ConfigInitializer();

    public static RemoteConfigManager getInstance() {
        return INSTANCE;
    }

    public void checkConfig() {
        initializer.init();
    }
}
