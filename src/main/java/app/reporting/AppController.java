package app.reporting;

import app.net.http.HttpClientManager;

import OOooo.oO0O0o0.OOooo.OOooo.xml.RemoteConfig;
import OOooo.oO0O0o0.ui.GameManager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's state that the SDK reads everywhere: the application, the game's base activity (the
 * first one created), the activity in front, and the remote configuration. ActivityHelper keeps it.
 */
public class AppController {

    private static final AppController INSTANCE = new AppController();

    /** Where fetchRemoteConfig asks; none is set, so no fetch is made until a setting gives one. */
    public static String remoteConfigUrl;

    private Application application;
    private Context baseContext;
    private Activity baseActivity;
    private Activity currentActivity;
    private volatile boolean activityPaused;
    private volatile RemoteConfig remoteConfig;
    private final List<ResultListener> resultListeners = new CopyOnWriteArrayList<>();

    public static AppController getInstance() {
        return INSTANCE;
    }

    public static AppController getController() {
        return INSTANCE;
    }

    void attach(Application application, Context base) {
        this.application = application;
        this.baseContext = base;
    }

    void onActivityCreated(Activity activity) {
        if (baseActivity == null || baseActivity.isFinishing()) {
            baseActivity = activity;
        }
        currentActivity = activity;
    }

    void onActivityResumed(Activity activity) {
        currentActivity = activity;
        activityPaused = false;
    }

    void onActivityPaused(Activity activity) {
        activityPaused = true;
    }

    /** Whether a screen of the app has paused and none has resumed since. */
    public boolean isActivityPaused() {
        return activityPaused;
    }

    /** True once the application is attached. */
    public boolean isInited() {
        return application != null;
    }

    public Application getApplication() {
        return application;
    }

    /** The application, or before it is attached the activity in front. */
    public Context getContext() {
        if (application != null) {
            return application;
        }
        if (baseContext != null) {
            return baseContext;
        }
        return currentActivity;
    }

    public Activity getBaseActivity() {
        return baseActivity;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public Activity getActivity() {
        return currentActivity != null ? currentActivity : baseActivity;
    }

    /** Logs the player out through the game's account (GameManager): the game hears that the login ended. */
    public void logout() {
        GameManager.getInstance().closeAccount();
    }

    public RemoteConfig getRemoteConfig() {
        return remoteConfig;
    }

    public RemoteConfig getConfig() {
        return remoteConfig;
    }

    public void addResultListener(ResultListener listener) {
        if (listener != null && !resultListeners.contains(listener)) {
            resultListeners.add(listener);
        }
    }

    /**
     * Fetches the remote configuration for the app id and key on a worker thread, trying again up
     * to retries more times, then tells each listener: 0 when it was read, -1 when not.
     */
    public void fetchRemoteConfig(final String appId, final String appKey, final int retries) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int result = -1;
                for (int i = 0; i <= retries && result != 0; i++) {
                    result = fetchOnce(appId, appKey);
                }
                for (ResultListener listener : resultListeners) {
                    listener.onResult(result);
                }
            }
        }).start();
    }

    private int fetchOnce(String appId, String appKey) {
        HttpUrl base = TextUtils.isEmpty(remoteConfigUrl) ? null : HttpUrl.parse(remoteConfigUrl);
        if (base == null) {
            return -1;
        }
        HttpUrl url = base.newBuilder()
                .addQueryParameter("appid", appId)
                .addQueryParameter("appkey", appKey)
                .build();
        try (Response response = HttpClientManager.getInstance().client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return -1;
            }
            RemoteConfig config = RemoteConfig.parse(response.body().string());
            if (config.isEmpty()) {
                return -1;
            }
            remoteConfig = config;
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    public interface ResultListener {
        void onResult(int result);
    }
}
