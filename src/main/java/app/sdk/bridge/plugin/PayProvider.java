package app.sdk.bridge.plugin;

import android.app.Activity;
import android.content.Context;

/**
 * A module that follows the activities' lifecycle.
 */
public interface PayProvider {
    void init(Context context);

    void onActivityCreated(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    default void ensureInitialized() {
    }
}
