package app.sdk.bridge.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.HashMap;

/**
 * The analytics module: it follows the lifecycle (ActivityHelper calls it) and takes the SDK's pages
 * and events.
 */
public interface JsBridge {
    void init(Context context);

    void attachApp(Application application, Context base);

    void onAppCreate(Application application);

    void onAppExit();

    void onActivityResumed(Activity activity);

    void onActivityCreated(Activity activity);

    void onActivityPaused(Activity activity);

    void trackPage(Context context, String pageId, HashMap<String, String> pageParams);

    void logEvent(String eventId, HashMap<String, Object> eventParams);
}
