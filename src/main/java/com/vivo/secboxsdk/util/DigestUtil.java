/*
 * Turns byte arrays and files into upper-case hexadecimal digest strings, and pulls a list of
 * paths out of the class loader's text form. fileDigest and digest both feed data into a
 * MessageDigest and pass the raw result to toHexString. When an Exception is caught they log it
 * through SecLog and return an empty string instead of throwing. The two emptiness checks are
 * standalone helpers that share no state with the rest.
 */
package com.vivo.secboxsdk.util;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtil {
    /**
     * Reads the class loader's toString text, keeps everything from the first occurrence of a
     * marker onward, removes two patterns and splits the rest into an array; returns null when
     * there is no class loader or the marker is absent.
     */
    public static String[] getClassLoaderPaths() {
        ClassLoader classLoader = DigestUtil.class.getClassLoader();
        if (classLoader == null) {
            return null;
        }
        String description = classLoader.toString();
        int indexOf = description.indexOf(StringDecoder.decodeString(new byte[0], 139));
        if (indexOf == -1) {
            return null;
        }
        // replace removes a literal substring, while replaceAll reads its argument as a regular
        // expression, so the two removal steps interpret their patterns differently.
        return description.substring(indexOf).replace(StringDecoder.decodeString(new byte[0], 207), "").replaceAll(StringDecoder.decodeString(new byte[0], 131), "").split(StringDecoder.decodeString(new byte[0], 113));
    }

    public static boolean isEmptyBytes(byte[] bytes) {
        return bytes == null || bytes.length == 0;
    }

    public static String toHexString(byte[] bytes) {
        StringBuffer stringBuffer = new StringBuffer();
        for (byte b : bytes) {
            // Masking with 255 turns a signed byte such as -1 into 255, so Integer.toHexString
            // gives ff rather than ffffffff.
            int i = b & 255;
            String hex = Integer.toHexString(i);
            // Single-digit results such as a for the value 10 get a fixed prefix before them.
            if (hex.length() == 1) {
                stringBuffer.append(StringDecoder.decodeString(new byte[0], 171));
            }
            stringBuffer.append(hex);
        }
        // A null array throws NullPointerException at the loop; an empty array gives an empty
        // string.
        return stringBuffer.toString().toUpperCase();
    }

    /**
     * Anything that is not a regular file, including a missing path, yields an empty string.
     */
    public static String fileDigest(File file) {
        if (!file.isFile()) {
            return "";
        }
        // Reads the file in 20480-byte chunks so large files are hashed without being loaded
        // whole; read returns -1 at end of file.
        byte[] buffer = new byte[20480];
        FileInputStream fileInputStream = null;
        MessageDigest instance;
        try {
            try {
                instance = MessageDigest.getInstance(XorDecoder.decodeXor(new byte[0], 199));
                fileInputStream = new FileInputStream(file);
                int read = fileInputStream.read(buffer);
                while (read != -1) {
                    instance.update(buffer, 0, read);
                    read = fileInputStream.read(buffer);
                }
            } catch (Exception e) {
                // Any Exception while getting the digest or reading closes the stream if it was
                // opened and yields an empty string.
                SecLog.logErrorWithCause(StringDecoder.decodeString(new byte[0], 200), new StringBuilder(XorDecoder.decodeXor(new byte[0], 2)).append(e.getMessage()).toString(), e);
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException closeError) {
                        SecLog.logErrorWithCause(StringDecoder.decodeString(new byte[0], 111), new StringBuilder(XorDecoder.decodeXor(new byte[0], 95)).append(closeError.getMessage()).toString(), closeError);
                    }
                }
                return "";
            }
        } catch (Throwable th) {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException closeError) {
                    SecLog.logErrorWithCause(XorDecoder.decodeXor(new byte[0], 172), new StringBuilder(XorDecoder.decodeXor(new byte[0], 97)).append(closeError.getMessage()).toString(), closeError);
                }
            }
            throw th;
        }
        try {
            // Reached only after a full read, so the stream is non-null here; a close failure is
            // logged but the digest is still returned.
            fileInputStream.close();
        } catch (IOException e) {
            SecLog.logErrorWithCause(StringDecoder.decodeString(new byte[0], 45), new StringBuilder(StringDecoder.decodeString(new byte[0], 147)).append(e.getMessage()).toString(), e);
        }
        return toHexString(instance.digest());
    }

    /**
     * Hashes the whole array in one update; any failure, including a null array, is logged and
     * turned into an empty string.
     */
    public static String digest(byte[] bytes) {
        try {
            MessageDigest instance = MessageDigest.getInstance(StringDecoder.decodeString(new byte[0], 76));
            instance.update(bytes);
            return toHexString(instance.digest());
        } catch (NoSuchAlgorithmException e) {
            SecLog.logErrorWithCause(XorDecoder.decodeXor(new byte[0], 90), new StringBuilder(XorDecoder.decodeXor(new byte[0], 119)).append(e.getMessage()).toString(), e);
            return "";
        } catch (Exception e) {
            SecLog.logErrorWithCause(XorDecoder.decodeXor(new byte[0], 47), new StringBuilder(XorDecoder.decodeXor(new byte[0], 146)).append(e.getMessage()).toString(), e);
            return "";
        }
    }

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
