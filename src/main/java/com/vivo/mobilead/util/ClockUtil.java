package com.vivo.mobilead.util;

/** The time a request carries: this device's clock set by the server's offset. */
public class ClockUtil {

    public static long currentTime() {
        return System.currentTimeMillis() + TimeUtils.getServerTimeOffset();
    }
}
