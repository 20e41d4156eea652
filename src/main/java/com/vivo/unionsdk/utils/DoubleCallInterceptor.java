package com.vivo.unionsdk.utils;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/** Stops the same SDK call made twice in a row (a double tap on login or pay) within a short time. */
public final class DoubleCallInterceptor {

    /** Calls of one method closer than this are taken as one. */
    static final long INTERVAL_MILLIS = 1000L;

    private static final Map<String, Long> LAST_CALLS = new HashMap<>();

    private DoubleCallInterceptor() {
    }

    /** True when this method was called less than {@link #INTERVAL_MILLIS} ago: the call is to be dropped. */
    public static synchronized boolean intercept(String method) {
        long now = SystemClock.elapsedRealtime();
        Long last = LAST_CALLS.get(method);
        if (last != null && now - last < INTERVAL_MILLIS) {
            return true;
        }
        LAST_CALLS.put(method, now);
        return false;
    }
}
