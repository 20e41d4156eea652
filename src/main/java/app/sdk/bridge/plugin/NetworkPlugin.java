package app.sdk.bridge.plugin;

import android.content.Context;

import sdk.callback.GenericTag;

/**
 * The ad platform's network module: it opens for a user, fetches with retries and follows the log switch.
 */
public interface NetworkPlugin {
    void openPage(Context context, String user);

    void requestData(int maxRetries, GenericTag tag);

    void notifyChanged(boolean enable, String flag);
}
