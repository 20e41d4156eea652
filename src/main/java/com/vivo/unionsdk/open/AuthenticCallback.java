package com.vivo.unionsdk.open;

/** Hears whether the game's account was verified. */
public interface AuthenticCallback {
    void verifyOk();

    void verifyFailed(int errorCode);
}
