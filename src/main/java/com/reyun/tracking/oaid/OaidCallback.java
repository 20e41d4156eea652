/*
 * Receives an OAID and whether ad tracking on it is limited.
 */
package com.reyun.tracking.oaid;

public interface OaidCallback {
    void onResult(String oaid, boolean oaidTrackLimit);
}
