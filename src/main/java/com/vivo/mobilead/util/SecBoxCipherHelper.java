/*
 * Locates a native library file in the directories listed in this class's ClassLoader text. It
 * then reports either a digest of the file as uppercase hex or the file's length. Both public
 * methods swallow any Throwable and return "" or -1 when the file cannot be found or read. The
 * directory list comes from parsing ClassLoader.toString(), so the results depend on that text's
 * format.
 */
package com.vivo.mobilead.util;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public class SecBoxCipherHelper {

    private SecBoxCipherHelper() {}

    /**
     * The & 0xFF maps a negative byte such as -1 to 255, so toHexString gives "ff" rather than
     * "ffffffff". One-digit results get a decoded prefix first, and the whole string is uppercased
     * at the end.
     */
    private static String byte2Hex(byte[] buffer) {
        if (buffer == null || buffer.length <= 0) {
            return "";
        }
        StringBuffer strBuff = new StringBuffer();
        for (int i = 0; i < buffer.length; i++) {
            String hex = Integer.toHexString(buffer[i] & 0xFF);
            if (hex.length() == 1) strBuff.append(StringDecoder.decode(new byte[]{}, 224));
            strBuff.append(hex);
        }
        return strBuff.toString().toUpperCase();
    }

    /**
     * Returns the first directory, trimmed, that holds the file; blank entries are skipped, and
     * null results from a missing list, no match or any error.
     */
    private static File findSoFile() {
        try {
            String[] dirs = getNativeLibraryDirectories();
            if (dirs != null) {
                for (String dir : dirs) {
                    if (TextUtils.isEmpty(dir)) {
                        continue;
                    }
                    File soFile = new File(dir.trim(), ByteStringDecoder.decode(new byte[]{}, 236));
                    if (soFile.exists()) {
                        return soFile;
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * Streams the file in 20 KB chunks into the digest. Returns "" for a null or non-regular file
     * or any exception, and closes the stream in finally.
     */
    private static String getFileHash(File f) {
        if (f == null || !f.isFile()) return "";
        FileInputStream is = null;
        try {
            MessageDigest digest = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, 250));
            byte[] buffer = new byte[20 * 1024];
            int read = 0;
            is = new FileInputStream(f);
            while ((read = is.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            return byte2Hex(digest.digest());
        } catch (Exception e) {
            return "";
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Keeps the text from a decoded marker onward and strips two decoded patterns, the second
     * treated as a regex. It then splits on a decoded regex, and returns null when there is no
     * class loader or no marker.
     */
    private static String[] getNativeLibraryDirectories() {
        ClassLoader cl = SecBoxCipherHelper.class.getClassLoader();
        if (cl == null) return null;

        String tmp = cl.toString();
        int h = tmp.indexOf(StringDecoder.decode(new byte[]{}, 23));
        if (h != -1) {
            tmp = tmp.substring(h);
            tmp = tmp.replace(StringDecoder.decode(new byte[]{}, 66), "").replaceAll(ByteStringDecoder.decode(new byte[]{}, 209), "");
            return tmp.split(ByteStringDecoder.decode(new byte[]{}, 111));
        }
        return null;
    }

    public static String getSoHash() {
        try {
            File soFile = findSoFile();
            if (soFile != null) {
                return getFileHash(soFile);
            }
        } catch (Throwable ignored) {
        }
        return "";
    }

    /**
     * -1 distinguishes "not found" from an existing zero-length file.
     */
    public static long getSoLength() {
        try {
            File soFile = findSoFile();
            if (soFile != null) {
                return soFile.length();
            }
        } catch (Throwable ignored) {
        }
        return -1;
    }
}
