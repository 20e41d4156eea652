package sdk.callback.account;

/**
 * Login listener for success with an open id, nickname and auth token, for logout with a code, or
 * for cancellation.
 */
public interface LoginCallback {
    public abstract void onVivoAccountLogin(String openId, String nickName, String authToken);

    public abstract void onVivoAccountLogout(int code);

    public abstract void onVivoAccountLoginCancel();

}
