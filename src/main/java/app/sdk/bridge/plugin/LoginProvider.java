package app.sdk.bridge.plugin;

/**
 * The login module: it follows the application's and the activities' lifecycle.
 */
public interface LoginProvider extends ActivityPlugin {
}
