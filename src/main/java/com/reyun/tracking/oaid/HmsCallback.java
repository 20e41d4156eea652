/*
 * Logs each OAID outcome and forwards it, with the helper and callback held by the wrapped
 * HmsRequest, to OaidHelper.reportResult. A failure is reported as "unknown" with tracking limit
 * false and its error message.
 */
package com.reyun.tracking.oaid;

import com.reyun.tracking.common.TrackingLog;

public class HmsCallback implements OaidResultListener {
    public final HmsRequest callback;

    public HmsCallback(HmsRequest callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(String errMsg) {
        TrackingLog.debug("TrackingIO", "hmsoaid async getFailed errMsg:" + errMsg);
        OaidHelper.reportResult(callback.helper, callback.callback, "unknown",false, "1000010",errMsg);
    }

    @Override
    public void onResult(String oaid, boolean isOaidTrackLimited) {
        TrackingLog.debug("TrackingIO", "hmsoaid async getSuccess :" + oaid + " isOaidTrackLimited:" + isOaidTrackLimited);
        OaidHelper.reportResult(callback.helper, callback.callback, oaid, isOaidTrackLimited, "100003", "");
    }
}
