/*
 * Contract for a component initialised with a Context and queried for readiness.
 */
package app.sdk.bridge.plugin;

import android.content.Context;

public interface SdkInitializer {
    public abstract boolean isReady();

    public abstract void init(Context context);

}
