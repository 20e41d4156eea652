/*
 * Reports an outcome: success with no data, or failure with a numeric code and message.
 */
package app.bridge.model.callback;

public interface ResultCallback {
    void onSuccess();
    void onError(int code, String message);
}
