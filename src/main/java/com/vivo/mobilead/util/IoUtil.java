package com.vivo.mobilead.util;

import java.io.Closeable;

/** Closes streams, ignoring what fails. */
public class IoUtil {

    public static void closeQuietly(Closeable... closeables) {
        if (closeables == null) return;
        for (Closeable c : closeables) {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public static void close(Closeable closeable) {
        closeQuietly(closeable);
    }
}
