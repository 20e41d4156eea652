package app.sdk.bridge.plugin;

/**
 * Tells whether a layout mode can show an ad unit's view.
 */
public interface ViewEventHandler {
    boolean isSupported(String layoutMode, String adUnitId, boolean a, boolean b, boolean c);
}
