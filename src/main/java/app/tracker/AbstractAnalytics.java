/*
 * Base contract that an analytics back end fills in: setup, payment reporting, activity lifecycle
 * hooks, named events with optional values or parameters, and activity results. Every method is
 * abstract except trackEvent.
 */
package app.tracker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public abstract class AbstractAnalytics {
	public abstract boolean init(Context context);

	/**
	 * Empty default body, so subclasses may leave this method alone while every other method must
	 * be implemented.
	 */
	public void trackEvent(Context context, String eventName,
			HashMap<String, String> params) {
	}

	public abstract void pay(double amount, double price,
			int type);

	public abstract void pay(double amount, String currency,
							 int type, double price, int count);

	public abstract void onCreate(Activity activity);

	public abstract void onResume(Activity activity);

	public abstract void onPause(Activity activity);

	public abstract void onDestroy(Activity activity);

	public abstract void event(Context context, String eventName,
			String value);

	public abstract void event(Context context, String eventName,
			HashMap<String, String> params);

	public abstract void event(Context context, String eventName);

	public abstract void onActivityResult(Activity activity,
			int requestCode, int resultCode, Intent data);
}
