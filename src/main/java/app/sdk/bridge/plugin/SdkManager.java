/*
 * Contract for a service with init, start and stop, a token setter, an integer state and a
 * ListenerTag listener.
 */
package app.sdk.bridge.plugin;

import sdk.callback.ListenerTag;

public interface SdkManager {
    public abstract void init();

    public abstract void setToken(String token);

    public abstract int getState();

    public abstract void start();

    public abstract void stop();

    public abstract void setListener(ListenerTag mCallback);

}
