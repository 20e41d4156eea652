package com.vivo.sdkplugin.callback;

/** Hears the result code that the account client sends back for a command. */
public interface ResultCallback {
    void onResult(int code);
}
