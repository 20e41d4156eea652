/*
 * Connects the AdManager singleton to the LoginProvider lifecycle contract. Each application and
 * activity callback forwards to the matching AdManager method, fetching the singleton again on
 * every call. Ordering therefore follows whatever order the host invokes these callbacks in.
 */
package app.tracker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import app.sdk.bridge.plugin.LoginProvider;

import com.razerdp.annotations.modules.ServiceImpl;

@ServiceImpl
public class TrackerServiceImpl
		implements LoginProvider {

	@Override
	public void attachApp(Application application, Context base) {
		AdManager.getInstance().applicationAttachBaseContext(application, base);
	}

	@Override
	public void onAppCreate(Application application) {
		AdManager.getInstance().applicationOnCreate(application);
	}

	@Override
	public void init(Context context) {
		AdManager.getInstance().init();
	}

	@Override
	public void onAppExit() {
		AdManager.getInstance();
	}

	@Override
	public void onActivityCreated(Activity activity) {
		AdManager.getInstance().activityOnCreate(activity);
	}

	@Override
	public void onActivityPaused(Activity activity) {
		AdManager.getInstance().activityOnPause(activity);
	}

	@Override
	public void onActivityResumed(Activity activity) {
		AdManager.getInstance().activityOnResume(activity);
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		AdManager.getInstance().activityOnDestroy(activity);
	}

}
