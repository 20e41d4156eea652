package app.sdk.bridge.plugin;

/**
 * The share module: it follows the application's and the activities' lifecycle.
 */
public interface ShareProvider extends ActivityPlugin {
}
