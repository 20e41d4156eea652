package app.sdk.bridge.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * A module that follows the application's and the activities' lifecycle; ActivityHelper calls it.
 */
public interface ActivityPlugin {
    void attachApp(Application application, Context base);

    void init(Context context);

    void onAppCreate(Application application);

    void onAppExit();

    void onActivityCreated(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityDestroyed(Activity activity);
}
