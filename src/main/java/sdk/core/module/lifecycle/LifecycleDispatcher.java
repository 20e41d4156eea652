/*
 * Forwards application and activity lifecycle events to the AdController instance returned by
 * getInstance3, with exactly one AdController call per callback and no other logic. The
 * @ServiceImpl annotation marks the class as an implementation of ActivityPlugin for that
 * annotation's service lookup.
 */
package sdk.core.module.lifecycle;

import ads.core.AdController;
import app.sdk.bridge.plugin.ActivityPlugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

@ServiceImpl
public class LifecycleDispatcher implements ActivityPlugin {

    @Override
    public void onActivityCreated(Activity activity) {
        AdController.getInstance3().activityOnCreate(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        AdController.getInstance3().releaseActivity(activity);
    }

    //生命周期内 页面回来了
    @Override
    public void onActivityResumed(Activity activity) {
        AdController.getInstance3().activityOnResume(activity);
    }


    @Override
    public void attachApp(Application application, Context context) {
        AdController.getInstance3().applicationAttachBaseContext(application, context);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        AdController.getInstance3().activityOnPause(activity);
    }

    @Override
    public void init(Context context) {
        AdController.getInstance3().init();
    }

    //生命周期内 APP创建
    @Override
    public void onAppCreate(Application application) {
        AdController.getInstance3().applicationOnCreate(application);
    }

    //只确保控制器实例已创建
    @Override
    public void onAppExit() {
        AdController.getInstance3();
    }
}
