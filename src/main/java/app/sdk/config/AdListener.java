package app.sdk.config;

/**
 * Callback that receives a {@link StatusHandler} result.
 */
public interface AdListener {
    void onResult(StatusHandler handler);
}
