package app.bridge.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.HashMap;

/** The statistics module: it follows the lifecycle, takes events and uploads crashes. */
public interface NetworkClient {
    void attachBaseContext(Application app, Context base);

    void onApplicationCreate(Application app);

    void init(Context context);

    void ensureInitialized();

    void onActivityCreate(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);

    void trackEvent(Context context, String eventName, HashMap<String, String> params);

    void uploadCrash(String crash, HashMap<String, Object> map);
}
