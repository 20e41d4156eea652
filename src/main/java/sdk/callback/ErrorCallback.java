package sdk.callback;

/**
 * Callback that receives a single integer error code.
 */
public interface ErrorCallback {
    public abstract void onError(int code);

}
