package app.bootstrap;

import app.sdk.bridge.plugin.ConfigListener;
import app.sdk.remote.ConfigInitializer;

import com.razerdp.annotations.modules.ServiceImpl;

import sdk.callback.DataTag;

/**
 * The remote config module: it loads the remote config, the cached copy then the server's, on the first run
 * (checkConfig) and, as the config listener, again on each later start (reset).
 */
@ServiceImpl
public final class RemoteConfigManager implements ConfigListener {
    private static final RemoteConfigManager INSTANCE = new RemoteConfigManager();

    private final ConfigInitializer initializer = new ConfigInitializer();
    private DataTag tag;

    public static RemoteConfigManager getInstance() {
        return INSTANCE;
    }

    public void checkConfig() {
        initializer.init();
    }

    @Override
    public void setListener(DataTag tag) {
        this.tag = tag;
    }

    @Override
    public void reset() {
        initializer.init();
    }
}
