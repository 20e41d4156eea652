/*
 * Forwards host application and activity lifecycle callbacks, received through IntentRouter, to
 * the PaySdk singleton. The class keeps no state of its own. Each callback fetches the instance
 * through getInstance(). Apart from onAppExit, each callback hands its arguments unchanged to the
 * matching SDK method. The order of SDK calls is whatever order the host invokes these methods in.
 */
package app.carrier.config;

import app.sdk.bridge.plugin.IntentRouter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.razerdp.annotations.modules.ServiceImpl;

/**
 * 生命周期拦截类
 */
@ServiceImpl
public class LifecycleBridge implements IntentRouter {

    @Override
    public void init(Context context) {
        PaySdk.getInstance().init(context);
    }

    @Override
    public void attachApp(Application application, Context context) {
        // Passes both the Application and its base Context to the SDK's attachBaseContext step,
        // which on Android runs before Application.onCreate reaches onAppCreate.
        PaySdk.getInstance().applicationAttachBaseContext(application, context);
    }

    @Override
    public void onAppCreate(Application application) {
        PaySdk.getInstance().applicationOnCreate(application);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        PaySdk.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityCreated(Activity activity) {
        PaySdk.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        PaySdk.getInstance().activityOnPause(activity);
    }

    @Override
    public void onAppExit() {
        PaySdk.getInstance();
    }

    @Override
    public void onNewIntent(Intent intent) {
        PaySdk.getInstance().activityOnNewIntent(intent);
    }

    @Override
    public void routeResult(Activity context, int requestCode, int resultCode, Intent data) {
        // Request code, result code and data go through untouched; the Activity parameter is named
        // context but is forwarded as the activity.
        PaySdk.getInstance().activityOnActivityResult(context, requestCode, resultCode, data);
    }
}
