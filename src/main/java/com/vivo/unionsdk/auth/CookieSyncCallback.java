package com.vivo.unionsdk.auth;

/** Hears that the account's cookies have been handed to the web view (or that there were none). */
public interface CookieSyncCallback {
    void onComplete();
}
