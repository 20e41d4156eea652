package app.sdk.bridge.plugin;

import sdk.callback.DataTag;

/**
 * The remote config module, told on a later start to reload the config it keeps.
 */
public interface ConfigListener {
    void setListener(DataTag tag);

    void reset();
}
