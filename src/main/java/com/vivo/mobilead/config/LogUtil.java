package com.vivo.mobilead.config;

import adlog.core.Logger;

/**
 * Thin gate in front of the logging library: each method forwards its tag and message only while
 * enabled is true, and enabled is private and starts out false.
 */
public class LogUtil {
    private static volatile boolean enabled = false;

    public static void logInfo(String tag, String msg) {
        if(enabled){
            Logger.info(tag, msg);
        }
    }

    public static void logError(String tag, String msg) {
        if(enabled){
            Logger.error(tag, msg);
        }
    }
}
