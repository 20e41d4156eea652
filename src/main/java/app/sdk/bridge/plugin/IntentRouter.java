package app.sdk.bridge.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

/**
 * The pay module's lifecycle: the application's and the activities' steps, with their new intents and
 * results.
 */
public interface IntentRouter {
    void init(Context context);

    void attachApp(Application application, Context context);

    void onAppCreate(Application application);

    void onAppExit();

    void onActivityCreated(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onNewIntent(Intent intent);

    void routeResult(Activity context, int requestCode, int resultCode, Intent data);
}
