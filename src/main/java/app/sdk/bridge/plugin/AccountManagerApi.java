/*
 * Plugin contract that adds a setter for a finish callback.
 */
package app.sdk.bridge.plugin;

import sdk.callback.FinishCallback;

public interface AccountManagerApi extends PluginBase {
    public abstract void setFinishCallback(FinishCallback callback);
}
