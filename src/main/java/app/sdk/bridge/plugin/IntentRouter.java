package app.sdk.bridge.plugin;

import android.app.Activity;
import android.content.Intent;

/**
 * A lifecycle module that also takes the activity's new intents and results.
 */
public interface IntentRouter extends PayProvider {
    void attachApp(android.app.Application application, android.content.Context context);

    void onAppCreate(android.app.Application application);

    void onAppExit();

    void onNewIntent(Intent intent);

    void routeResult(Activity context, int requestCode, int resultCode, Intent data);
}
