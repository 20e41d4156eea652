package com.reyun.tracking.common;

/**
 * Settings of the tracking SDK's OAID reading.
 */
public final class TrackingConfig {
    /** Prints the stack traces of failed reads. */
    public static boolean isDebug = false;

    private TrackingConfig() {
    }
}
