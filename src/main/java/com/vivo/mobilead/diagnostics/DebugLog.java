/*
 * Prints a message through LogPrinter under a decoded tag, but only while the static enabled flag
 * is set; a null message is replaced by a decoded placeholder first.
 */
package com.vivo.mobilead.diagnostics;

import renbezo.codec.StringDecoder;

import logging.output.LogPrinter;

/**
 * 用于输出DEBUG日志的
 */
public final class DebugLog {
    private static boolean enabled;

    public static void log(Object msg) {
        if (!enabled) {
            return;
        }

        if (msg == null) {
            msg = StringDecoder.decodeString(new byte[]{} , 160);
        }
        LogPrinter.print(StringDecoder.decodeString(new byte[]{} , 16), msg.toString());
    }
}
