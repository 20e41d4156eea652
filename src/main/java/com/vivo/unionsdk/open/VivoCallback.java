package com.vivo.unionsdk.open;

/** Hears the answer to a general call to the client: the call's code, a result code and its data. */
public interface VivoCallback {
    void onCallbackResult(String cmdId, String code, String result);
}
