package app.sdk.config;

/**
 * Callback that receives a string result.
 */
public interface StringCallback {
    void onResult(String result);
}
