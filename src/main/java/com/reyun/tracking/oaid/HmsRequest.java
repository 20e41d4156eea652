package com.reyun.tracking.oaid;

/**
 * One asynchronous OAID request: the helper that runs it and the callback that gets its result.
 */
public class HmsRequest {
    public final OaidHelper helper;
    public final OaidCallback callback;

    public HmsRequest(OaidHelper helper, OaidCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }
}
