package sdk.callback.account;

/**
 * Callback that reports either success or an error with a code and message.
 */
public interface AccountCallback {
    public abstract void onError(int code, String message);

    public abstract void onSuccess();
}
