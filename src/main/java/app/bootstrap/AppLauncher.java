package app.bootstrap;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;
import app.config.ServiceRegistry;
import sdk.callback.DataTag;
import app.sdk.bridge.plugin.ConfigListener;
import app.assetcache.KeyValueStore;
import app.assetcache.LogUtil;

public class AppLauncher {

    public static AppLauncher instance;

    public static AppLauncher getInstance() {
        if (instance == null) {
            instance = new AppLauncher();
        }
        return instance;
    }

    public final boolean isFirstRun() {
        String key = StringDecoder.decode(new byte[]{}, 0xFE);
        return KeyValueStore.getBoolean(key, false);
    }

    public final void handleStartup() {
        if (isFirstRun()) {
            String msg = XorDecoder.decode(new byte[]{}, 0xE3);
            String data = StringDecoder.decode(new byte[]{}, 0x4D);
            LogUtil.logDebug(msg, data);
            RemoteConfigManager.getInstance().checkConfig();
        } else {
            ConfigListener listener = ServiceRegistry.configListener;
            if (listener != null) {
                listener.setListener(new DataTag() {
                });
                ConfigListener configListener = ServiceRegistry.configListener;
                configListener.reset();
            }
        }
    }

    public void onLaunch() {
        handleStartup();
        String tag = XorDecoder.decode(new byte[]{}, 0xA7);
        String message = StringDecoder.decode(new byte[]{}, 0x1E);
        LogUtil.logDebug(tag, message);
    }
}
