package com.vivo.mobilead.cache3;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Utilities and constants relevant to streams.
 */
public final class IoUtils {
    /**
     * The only charset accepted by {@link LineReader}.
     */
    public static final Charset DEFAULT_CHARSET = Charset.forName(XorDecoder.decodeXor(new byte[]{}, 193));

    static {
        // Looked up once when the class loads; the result is not kept
        Charset.forName(StringDecoder.decodeString(new byte[]{}, 37));
    }

    /**
     * Recursively delete everything in {@code dir}.
     *
     * @throws IOException if {@code dir} cannot be listed or an entry cannot be deleted
     */
    public static void deleteDirectory(File dir) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            throw new IOException(XorDecoder.decodeXor(new byte[]{}, 9) + dir);
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteDirectory(file);
            }
            if (!file.delete()) {
                throw new IOException(StringDecoder.decodeString(new byte[]{}, 87) + file);
            }
        }
    }

    /**
     * Closes 'closeable', ignoring any checked exceptions. Does nothing if 'closeable' is null.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException rethrown) {
                throw rethrown;
            } catch (Exception ignored) {
            }
        }
    }
}
