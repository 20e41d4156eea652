package sdk.callback.account;

/**
 * Callback that delivers a single result as a string.
 */
public interface ResultCallback {
    public abstract void onResult(String result);

}
