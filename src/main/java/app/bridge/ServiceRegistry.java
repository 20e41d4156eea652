package app.bridge;

import android.util.SparseArray;

import app.config.ComponentProvider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The service locator: it maps a plug-in interface to its implementation. A part may register one;
 * otherwise it is the first one in the modules' tables (ComponentProvider), else the first class
 * marked @ServiceImpl that has the interface, made on first use. Both are looked up by name, so the
 * locator builds without the parts that hold them.
 */
public final class ServiceRegistry {

    public static final ServiceRegistry INSTANCE = new ServiceRegistry();

    /** The modules' tables of plug-ins. */
    static final String[] PROVIDERS = {
            "com.cysavik.PluginRegistry",
            "com.nortatro.ComponentRegistry",
            "com.seltalor.ModuleRegistry",
            "com.solrovex.HandlerRegistry",
    };

    /** The classes marked @com.razerdp.annotations.modules.ServiceImpl. */
    static final String[] IMPLEMENTATIONS = {
            "app.analytics.AnalyticsServiceImpl",
            "app.analytics.bridge.AnalyticsServiceImpl",
            "app.bootstrap.RemoteConfigManager",
            "app.carrier.config.LifecycleBridge",
            "app.module.InitService",
            "app.sdk.config.PayProviderImpl",
            "app.tracker.TrackerServiceImpl",
            "sdk.core.module.lifecycle.LifecycleDispatcher",
    };

    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    private ServiceRegistry() {
    }

    public <T> void register(Class<T> type, T implementation) {
        services.put(type, implementation);
    }

    /** The implementation of type, or null when the build holds none. */
    public <T> T getService(Class<T> type) {
        Object service = services.get(type);
        if (service == null) {
            service = create(type);
            if (service != null) {
                Object raced = services.putIfAbsent(type, service);
                if (raced != null) {
                    service = raced;
                }
            }
        }
        return type.cast(service);
    }

    private static Object create(Class<?> type) {
        for (String name : PROVIDERS) {
            try {
                Object provider = Class.forName(name).getDeclaredConstructor().newInstance();
                if (provider instanceof ComponentProvider) {
                    SparseArray<Object> slots = ((ComponentProvider) provider).getComponents().get(type);
                    if (slots != null && slots.size() > 0) {
                        return slots.valueAt(0);
                    }
                }
            } catch (ClassNotFoundException e) {
                // that module is not in this build
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot read " + name, e);
            }
        }
        for (String name : IMPLEMENTATIONS) {
            try {
                Class<?> candidate = Class.forName(name);
                if (type.isAssignableFrom(candidate)) {
                    return candidate.getDeclaredConstructor().newInstance();
                }
            } catch (ClassNotFoundException e) {
                // that part is not in this build
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot make " + name, e);
            }
        }
        return null;
    }
}
