package app.reporting;

import app.bridge.ServiceRegistry;
import app.sdk.bridge.plugin.ActivityPlugin;
import app.sdk.bridge.plugin.JsBridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Where the application's and the activities' lifecycle enter the SDK: it keeps AppController up to
 * date and hands each step on to the lifecycle module (ActivityPlugin) and the analytics module
 * (JsBridge) that the service locator finds.
 */
public class ActivityHelper {

    private ActivityHelper() {
    }

    private static ActivityPlugin lifecycleModule() {
        return ServiceRegistry.INSTANCE.getService(ActivityPlugin.class);
    }

    private static JsBridge analyticsModule() {
        return ServiceRegistry.INSTANCE.getService(JsBridge.class);
    }

    public static void onAttachBaseContext(Application application, Context base) {
        StatsReporter.markStart();
        AppController.getInstance().attach(application, base);
        ActivityPlugin lifecycle = lifecycleModule();
        if (lifecycle != null) {
            lifecycle.attachApp(application, base);
        }
        JsBridge analytics = analyticsModule();
        if (analytics != null) {
            analytics.attachApp(application, base);
        }
    }

    /** Also follows every activity of the app, so AppController knows the one in front. */
    public static void onApplicationCreate(Application application) {
        AppController.getInstance().attach(application, application.getBaseContext());
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                AppController.getInstance().onActivityCreated(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                AppController.getInstance().onActivityResumed(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityPlugin lifecycle = lifecycleModule();
                if (lifecycle != null) {
                    lifecycle.onActivityDestroyed(activity);
                }
            }
        });
        ActivityPlugin lifecycle = lifecycleModule();
        if (lifecycle != null) {
            lifecycle.init(application);
            lifecycle.onAppCreate(application);
        }
        JsBridge analytics = analyticsModule();
        if (analytics != null) {
            analytics.init(application);
            analytics.onAppCreate(application);
        }
    }

    public static void onCreate(Activity activity) {
        AppController.getInstance().onActivityCreated(activity);
        ActivityPlugin lifecycle = lifecycleModule();
        if (lifecycle != null) {
            lifecycle.onActivityCreated(activity);
        }
        JsBridge analytics = analyticsModule();
        if (analytics != null) {
            analytics.onActivityCreated(activity);
        }
    }

    public static void onResume(Activity activity) {
        AppController.getInstance().onActivityResumed(activity);
        ActivityPlugin lifecycle = lifecycleModule();
        if (lifecycle != null) {
            lifecycle.onActivityResumed(activity);
        }
        JsBridge analytics = analyticsModule();
        if (analytics != null) {
            analytics.onActivityResumed(activity);
        }
    }

    public static void onPause(Activity activity) {
        ActivityPlugin lifecycle = lifecycleModule();
        if (lifecycle != null) {
            lifecycle.onActivityPaused(activity);
        }
        JsBridge analytics = analyticsModule();
        if (analytics != null) {
            analytics.onActivityPaused(activity);
        }
    }

    /** No module follows activity results or new intents; the activity handles them. */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        AppController.getInstance().onActivityResumed(activity);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        AppController.getInstance().onActivityResumed(activity);
    }
}
