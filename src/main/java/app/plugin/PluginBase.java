package app.plugin;

import app.base.InstanceRegistry;

/** A pay plug-in manager: one instance per class, kept in the instance registry. */
public abstract class PluginBase extends InstanceRegistry {
}
