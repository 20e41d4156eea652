package app.sdk.bridge.plugin;

/**
 * The share module, as the module table (com.cysavik.PluginRegistry) names it; no caller asks it for more.
 */
public interface ShareProvider {
}
