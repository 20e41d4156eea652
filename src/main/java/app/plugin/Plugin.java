package app.plugin;

import android.content.Context;

/** A plug-in that PluginManager loads by class name; it is kept when its init succeeds. */
public abstract class Plugin {
    public abstract boolean init(Context context);
}
