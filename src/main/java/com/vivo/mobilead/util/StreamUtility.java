package com.vivo.mobilead.util;

import java.io.Closeable;

/** Closes the network code's streams; see {@link IoUtil}. */
public class StreamUtility {

    public static void closeQuietly(Closeable... closeables) {
        IoUtil.closeQuietly(closeables);
    }
}
