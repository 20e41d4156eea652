package app.sdk.bridge.plugin;

/**
 * The player's module: it starts and stops with the game's screen and the approval dialog.
 */
public interface PlayerListener {
    void onStart();

    void onStop();
}
