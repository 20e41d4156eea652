package app.config;

import app.sdk.bridge.plugin.ConfigListener;
import app.sdk.bridge.plugin.JsBridge;
import app.sdk.bridge.plugin.NetworkPlugin;
import app.sdk.bridge.plugin.PlayerListener;
import app.sdk.bridge.plugin.SdkApi;
import app.sdk.bridge.plugin.ViewEventHandler;

/**
 * The SDK's plug-ins, one field each, filled from the service locator (app.bridge.ServiceRegistry)
 * when the class is loaded; a field stays null when the build holds no implementation.
 */
public final class ServiceRegistry {

    public static JsBridge analytics;
    public static JsBridge application;
    public static JsBridge jsBridge;
    public static SdkApi sdkApi;
    public static SdkApi requestAsync;
    public static PlayerListener playerListener;
    public static NetworkPlugin networkPlugin;
    public static ConfigListener configListener;
    public static ViewEventHandler viewEventHandler;
    public static AnalyticsTracker analyticsTracker;

    static {
        app.bridge.ServiceRegistry registry = app.bridge.ServiceRegistry.INSTANCE;
        analytics = registry.getService(JsBridge.class);
        application = analytics;
        jsBridge = analytics;
        sdkApi = registry.getService(SdkApi.class);
        requestAsync = sdkApi;
        playerListener = registry.getService(PlayerListener.class);
        networkPlugin = registry.getService(NetworkPlugin.class);
        configListener = registry.getService(ConfigListener.class);
        viewEventHandler = registry.getService(ViewEventHandler.class);
        analyticsTracker = registry.getService(AnalyticsTracker.class);
    }

    private ServiceRegistry() {
    }

    /** Tells whether a plug-in is installed and allowed. */
    public interface AnalyticsTracker {
        boolean isBlocked(String name);

        boolean checkCondition(boolean blocked, String name, String extra);
    }
}
