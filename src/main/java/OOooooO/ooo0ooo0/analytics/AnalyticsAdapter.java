/*
 * Declares the contract an analytics back end implements: setup, activity lifecycle hooks, event
 * reporting in three forms, activity results and two payment overloads. Only trackEvent has a
 * body, so it is the one method a subclass may leave out.
 */
package OOooooO.ooo0ooo0.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public abstract class AnalyticsAdapter {

    public abstract boolean init(Context activity);

    public abstract void onCreate(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void event(Context context, String eventId);

    public abstract void event(Context context, String eventId, String label);

    public abstract void event(Context context, String eventId, HashMap<String, String> params);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent);

    public abstract void onDestroy(Activity activity);

    public abstract void pay(double price, double coin, int source);

    public abstract void pay(double currencyAmount, String iapId, int count, double virtualCurrencyAmount, int paymentType);

    /**
     * The empty body makes this call a no-op on any adapter that does not override it.
     */
    public void trackEvent(Context context, String eventType, HashMap<String, String> params){}
}
