package com.vivo.mobilead.marterial;

import app.util.decode.ByteStringDecoder;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.nio.charset.Charset;

public final class Util {
    private Util() {
    }

    public static final Charset US_ASCII = Charset.forName(ByteStringDecoder.decode(new byte[]{}, 122));
    public static final Charset UTF_8 = Charset.forName(ByteStringDecoder.decode(new byte[]{}, 254));

    /**
     * Closes {@code closeable}, ignoring any checked exceptions. Does nothing if {@code closeable} is null.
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

    /**
     * Recursively delete everything in {@code dir}.
     */
    public static void deleteContents(File dir) throws IOException {
        File[] filesToDelete = dir.listFiles();
        if (filesToDelete == null) {
            throw new IOException(
                    ByteStringDecoder.decode(new byte[]{}, 150) + dir);
        }
        for (File file : filesToDelete) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            if (!file.delete()) {
                throw new IOException(ByteStringDecoder.decode(new byte[]{}, 238) + file);
            }
        }
    }

    /**
     * Reads the entirety of the reader and returns it as a string.
     *
     * @param reader reads text and closes it upon completion.
     */
    public static String readFully(Reader reader) throws IOException {
        try {
            StringWriter writer = new StringWriter();
            char[] buffer = new char[1024];
            int count;
            while ((count = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, count);
            }
            return writer.toString();
        } finally {
            reader.close();
        }
    }
}
