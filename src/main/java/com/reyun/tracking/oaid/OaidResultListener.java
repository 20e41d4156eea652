package com.reyun.tracking.oaid;

/**
 * Receives the answer of one device OAID service.
 */
public interface OaidResultListener {
    void onResult(String oaid, boolean isOaidTrackLimited);

    void onFailure(String errMsg);
}
