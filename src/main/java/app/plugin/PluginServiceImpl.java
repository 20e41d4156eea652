package app.plugin;

import app.sdk.bridge.plugin.ShareProvider;

/** The share module's entry in the module table (com.cysavik.PluginRegistry). */
public class PluginServiceImpl implements ShareProvider {
}
