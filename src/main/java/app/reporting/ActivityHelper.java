package app.reporting;

import app.assetcache.PrefsUtil;
import app.bootstrap.AppLauncher;
import app.bridge.ServiceRegistry;
import app.sdk.bridge.plugin.AccountManagerApi;
import app.sdk.bridge.plugin.ActivityPlugin;
import app.sdk.bridge.plugin.IntentRouter;
import app.sdk.bridge.plugin.JsBridge;
import app.sdk.bridge.plugin.LoginProvider;
import app.sdk.bridge.plugin.PayProvider;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Where the application's and the activities' lifecycle enter the SDK: it keeps AppController up to
 * date and hands each step on to the modules that the service locator finds: lifecycle (ActivityPlugin),
 * analytics (JsBridge), module loader (AccountManagerApi), pay (IntentRouter), tracker (LoginProvider)
 * and pay agent (PayProvider); then the launcher (app.bootstrap.AppLauncher) loads the remote config.
 * The statistics module (NetworkClient) hands on to the same AnalyticsHub as the analytics module, so
 * it is not handed the lifecycle: the hub loads its providers and tells them of each step once.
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

    private static <T> T module(Class<T> type) {
        return ServiceRegistry.INSTANCE.getService(type);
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
        IntentRouter pay = module(IntentRouter.class);
        if (pay != null) {
            pay.attachApp(application, base);
        }
        LoginProvider tracker = module(LoginProvider.class);
        if (tracker != null) {
            tracker.attachApp(application, base);
        }
    }

    /** Also follows every activity of the app, so AppController knows the one in front. */
    public static void onApplicationCreate(Application application) {
        AppController.getInstance().attach(application, application.getBaseContext());
        PrefsUtil.init(application);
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
                AppController.getInstance().onActivityPaused(activity);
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
        AccountManagerApi modules = module(AccountManagerApi.class);
        if (modules != null) {
            modules.onAppCreate(application);
            modules.init(application);
        }
        IntentRouter pay = module(IntentRouter.class);
        if (pay != null) {
            pay.init(application);
            pay.onAppCreate(application);
        }
        LoginProvider tracker = module(LoginProvider.class);
        if (tracker != null) {
            tracker.init(application);
            tracker.onAppCreate(application);
        }
        PayProvider agent = module(PayProvider.class);
        if (agent != null) {
            agent.init(application);
        }
        AppLauncher.getInstance().onLaunch();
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
        IntentRouter pay = module(IntentRouter.class);
        if (pay != null) {
            pay.onActivityCreated(activity);
        }
        PayProvider agent = module(PayProvider.class);
        if (agent != null) {
            agent.onActivityCreated(activity);
        }
        LoginProvider tracker = module(LoginProvider.class);
        if (tracker != null) {
            tracker.onActivityCreated(activity);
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
        IntentRouter pay = module(IntentRouter.class);
        if (pay != null) {
            pay.onActivityResumed(activity);
        }
        PayProvider agent = module(PayProvider.class);
        if (agent != null) {
            agent.onActivityResumed(activity);
        }
        LoginProvider tracker = module(LoginProvider.class);
        if (tracker != null) {
            tracker.onActivityResumed(activity);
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
        IntentRouter pay = module(IntentRouter.class);
        if (pay != null) {
            pay.onActivityPaused(activity);
        }
        PayProvider agent = module(PayProvider.class);
        if (agent != null) {
            agent.onActivityPaused(activity);
        }
        LoginProvider tracker = module(LoginProvider.class);
        if (tracker != null) {
            tracker.onActivityPaused(activity);
        }
    }

    /** The pay module follows activity results and new intents. */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        AppController.getInstance().onActivityResumed(activity);
        IntentRouter pay = module(IntentRouter.class);
        if (pay != null) {
            pay.routeResult(activity, requestCode, resultCode, data);
        }
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        AppController.getInstance().onActivityResumed(activity);
        IntentRouter pay = module(IntentRouter.class);
        if (pay != null) {
            pay.onNewIntent(intent);
        }
    }
}
