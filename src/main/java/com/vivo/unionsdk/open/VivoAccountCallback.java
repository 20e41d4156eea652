package com.vivo.unionsdk.open;

/** Hears the account: a login (name, open id, auth token), a cancelled login, a logout. */
public interface VivoAccountCallback {
    void onVivoAccountLogin(String userName, String openId, String authToken);

    void onVivoAccountLogout(int status);

    void onVivoAccountLoginCancel();
}
