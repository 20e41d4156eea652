package com.vivo.httpdns.network;

/**
 * Told when the device's network changes.
 */
public interface RequestCallback {

    void onNetworkChanged();
}
