package app.sdk.bridge.plugin;

/**
 * The game's play-time module: it keeps the time played (getStatus), takes the play time that a
 * purchase grants (setLogLevel) and pauses with the screen.
 */
public interface SdkApi {
    int getStatus();

    void setLogLevel(int value);

    void pause();
}
