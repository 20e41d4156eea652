/*
 * Describes an ad source: app identity and version strings, an enable switch, and a typed load
 * call.
 */
package app.listener;

import android.content.Context;

public interface AdCallback<T> {

    String getAppId();

    String getPackageName();

    String getVersionCode();

    String getVersionName();

    boolean isEnabled();

    void loadAd(Context context, T data);
}
