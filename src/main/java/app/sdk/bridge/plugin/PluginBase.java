package app.sdk.bridge.plugin;

import android.app.Application;
import android.content.Context;

/**
 * A plug-in module that starts with the application.
 */
public interface PluginBase {
    void onAppCreate(Application application);

    void init(Context context);
}
