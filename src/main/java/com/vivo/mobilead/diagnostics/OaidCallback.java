package com.vivo.mobilead.diagnostics;

/** Receives the device's OAID, or why it could not be read. */
public interface OaidCallback {
    void onSuccess(String oaid);

    void onFailure(Exception e);
}
