/*
 * Resolves one implementation for each bridge service interface from ServiceRegistry.INSTANCE and
 * keeps it in a public static field, so callers reach a service through ServiceLocator's fields
 * instead of querying the registry themselves. All lookups run in the static initializer, once,
 * when the JVM first initializes this class. Whatever getService returns at that moment stays in
 * the field unless code assigns it again. Implementations therefore need to be in the registry
 * before anything first touches ServiceLocator.
 */
package app.bridge;

import app.core.client.base.bridge.api.AccountClient;
import app.bridge.api.AccountManager;
import app.bridge.api.Analytics;
import app.bridge.api.CacheStore;
import app.bridge.api.Clock;
import app.bridge.api.ConfigStore;
import app.core.client.base.bridge.api.DeviceInfo;
import app.bridge.api.Dispatcher;
import app.bridge.api.Downloader;
import app.core.client.base.bridge.api.EventBus;
import app.core.client.base.bridge.api.ImageLoader;
import app.bridge.api.Navigator;
import app.bridge.api.NetworkClient;
import app.bridge.api.PageController;
import app.bridge.api.PageFlow;
import app.bridge.api.PluginLoader;
import app.bridge.api.PopupController;
import app.bridge.api.Preferences;
import app.bridge.api.Reloadable;
import app.bridge.api.Renderer;
import app.bridge.api.Scheduler;
import app.bridge.api.ScriptRunner;
import app.core.client.base.bridge.api.SessionManager;
import app.bridge.api.SessionStore;
import app.core.client.base.bridge.api.Settings;
import app.bridge.api.ShareHandler;
import app.bridge.api.TabManager;
import app.bridge.api.ThreadPool;
import app.bridge.api.Tracker;
import app.bridge.api.WebHost;

/**
 * Holds the service instances resolved from the {@link ServiceRegistry} when the class is loaded.
 */
public class ServiceLocator {

    /**
     * Fields are neither final nor private, so any code can replace an instance after
     * initialization, for example with a test double.
     */
    public static Analytics analytics;

    public static Navigator navigator;

    public static Preferences preferences;

    public static ShareHandler shareHandler;

    public static SessionManager sessionManager;

    public static DeviceInfo deviceInfo;

    public static Downloader downloader;

    public static Dispatcher dispatcher;

    public static AccountClient accountClient;

    public static PageController pageController;

    public static PluginLoader pluginLoader;

    public static AccountManager accountManager;

    public static WebHost webHost;

    public static ImageLoader imageLoader;

    public static ScriptRunner scriptRunner;

    public static CacheStore cacheStore;

    /**
     * The static initializer fills each of these fields with the instance the registry returns for
     * that field's own declared type.
     */
    public static Tracker tracker;
    public static Clock clock;
    public static Settings settings;
    public static Scheduler scheduler;
    public static ThreadPool threadPool;
    public static NetworkClient networkClient;
    public static SessionStore sessionStore;
    public static EventBus eventBus;
    public static ConfigStore configStore;
    public static Reloadable reloadable;
    public static Renderer renderer;
    public static PopupController popupController;

    public static PageFlow pageFlow;

    public static TabManager tabManager;

    static {
        // Reads the singleton once into a local so all thirty lookups below go to the same
        // registry object.
        ServiceRegistry registry = ServiceRegistry.INSTANCE;
        // Lookups run in declaration order. If any getService call throws, class initialization
        // fails with ExceptionInInitializerError, and later accesses to the class throw
        // NoClassDefFoundError.
        analytics = registry.getService(Analytics.class);
        navigator = registry.getService(Navigator.class);
        preferences = registry.getService(Preferences.class);
        shareHandler = registry.getService(ShareHandler.class);
        sessionManager = registry.getService(SessionManager.class);
        deviceInfo = registry.getService(DeviceInfo.class);
        downloader = registry.getService(Downloader.class);
        dispatcher = registry.getService(Dispatcher.class);
        accountClient = registry.getService(AccountClient.class);
        pageController = registry.getService(PageController.class);
        pluginLoader = registry.getService(PluginLoader.class);
        accountManager = registry.getService(AccountManager.class);
        webHost = registry.getService(WebHost.class);
        imageLoader = registry.getService(ImageLoader.class);
        scriptRunner = registry.getService(ScriptRunner.class);
        cacheStore = registry.getService(CacheStore.class);
        tracker = registry.getService(Tracker.class);
        clock = registry.getService(Clock.class);
        settings = registry.getService(Settings.class);
        scheduler = registry.getService(Scheduler.class);
        threadPool = registry.getService(ThreadPool.class);
        networkClient = registry.getService(NetworkClient.class);
        sessionStore = registry.getService(SessionStore.class);
        eventBus = registry.getService(EventBus.class);
        configStore = registry.getService(ConfigStore.class);
        reloadable = registry.getService(Reloadable.class);
        renderer = registry.getService(Renderer.class);
        popupController = registry.getService(PopupController.class);
        pageFlow = registry.getService(PageFlow.class);
        tabManager = registry.getService(TabManager.class);
    }
}
