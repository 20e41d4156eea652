/*
 * Builds a fixed-order string of eight flag tokens, one per environment check, by calling each
 * check in turn from buildFingerprint and mapping its result through flagToString. The checks test
 * whether files at listed paths exist, scan one readable file for keywords, match the given name
 * and label against decoded strings, and compare seven Build fields with decoded values. Each
 * check that can fail catches its own exceptions and reports false, so one failing check never
 * aborts the rest.
 */
package com.vivo.mobilead.antifraud.apkinfo;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;
import com.vivo.mobilead.antifraud.util.SystemUtil;

import android.os.Build;

import java.io.File;
import java.io.FileInputStream;

public final class EnvironmentDetector {

    private static final String[] suFilePaths = {};

    private static String resultBuffer = "";

    private static final String[] suspiciousKeywords = {};

    private static final String[] suBinaryPaths = {};

    private static final String[] blockedNames = {};

    /**
     * Token positions follow the call order below, so reordering or inserting a check shifts every
     * later position in the returned string.
     */
    public static String buildFingerprint(String name, String label) {
        StringBuilder resultString = new StringBuilder();
        resultString.append(flagToString(hasSuFile()));
        resultString.append(flagToString(fileContainsKeyword()));
        resultString.append(flagToString(hasSuBinary()));
        resultString.append(flagToString(isPlaceholderCheck()));
        resultString.append(flagToString(matchesBlockedName(name)));

        // The OR short-circuits, so the first Build field that matches ends the comparison and the
        // remaining strings are never decoded.
        boolean buildCondition = XorDecoder.decodeXor(new byte[]{}, 155).equals(android.os.Build.BOARD)
                || StringDecoder.decodeString(new byte[]{}, 104).equals(android.os.Build.BOOTLOADER)
                || XorDecoder.decodeXor(new byte[]{}, 242).equals(android.os.Build.BRAND)
                || StringDecoder.decodeString(new byte[]{}, 33).equals(android.os.Build.DEVICE)
                || StringDecoder.decodeString(new byte[]{}, 244).equals(android.os.Build.MODEL)
                || XorDecoder.decodeXor(new byte[]{}, 14).equals(android.os.Build.PRODUCT)
                || XorDecoder.decodeXor(new byte[]{}, 171).equals(android.os.Build.HARDWARE);

        resultString.append(flagToString(buildCondition));
        resultString.append(flagToString(isLowerCaseMatch(label)));

        return resultString.toString();
    }

    /**
     * Decodes one of two tokens on every call; the token for true differs from the token for false
     * only through the decode key.
     */
    private static String flagToString(boolean cond) {
        if (cond) {
            return XorDecoder.decodeXor(new byte[]{}, 53);
        }
        return XorDecoder.decodeXor(new byte[]{}, 248);
    }

    /**
     * Stops at the first path that exists; a SecurityException or any other exception from File
     * access is caught and yields false.
     */
    private static boolean hasSuFile() {
        try {
            for (String path : suFilePaths) {
                if (new File(path).exists()) {
                    return true;
                }
            }
        } catch (Exception e) {
            // Ignore exception
        }
        return false;
    }

    /**
     * A null name yields false, because equalsIgnoreCase returns false for a null argument rather
     * than throwing.
     */
    private static boolean matchesBlockedName(String name) {
        try {
            for (String blocked : blockedNames) {
                if (blocked.equalsIgnoreCase(name)) {
                    return true;
                }
            }
        } catch (Exception e) {
            // Ignore exception
        }
        return false;
    }

    private static boolean hasSuBinary() {
        try {
            for (String path : suBinaryPaths) {
                if (new File(path).exists()) {
                    return true;
                }
            }
        } catch (Exception e) {
            // Ignore exception
        }
        return false;
    }

    private static boolean isPlaceholderCheck() {
        return false;
    }

    /**
     * Catching Throwable also covers errors raised while sizing the buffer from the file length,
     * such as OutOfMemoryError on a very large file.
     */
    private static boolean fileContainsKeyword() {
        try {
            File configFile = new File(XorDecoder.decodeXor(new byte[]{}, 231));
            if (configFile.exists() && configFile.canRead()) {
                byte[] buffer = new byte[(int) configFile.length()];
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(configFile);
                    fis.read(buffer);
                    // The bytes become a String using the platform default charset before the
                    // keyword search.
                    String content = new String(buffer);
                    for (String keyword : suspiciousKeywords) {
                        if (content.contains(keyword)) {
                            return true;
                        }
                    }
                } catch (Exception e) {
                    // Ignore exception
                } finally {
                    // Runs on every path, including the early return when a keyword is found, so
                    // the stream is closed once opened.
                    SystemUtil.closeQuietly(fis);
                }
            }
        } catch (Throwable t) {
            // Ignore exception
        }
        return false;
    }

    private static boolean isLowerCaseMatch(String input) {
        try {
            // A null input throws NullPointerException on toLowerCase, which the catch turns into
            // false.
            return input.toLowerCase().equals(XorDecoder.decodeXor(new byte[]{}, 128));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Follows the same short-circuit pattern as the Build check in buildFingerprint but uses
     * different decoders and keys for each field.
     */
    private static boolean isEmulatorBuild() {
        return StringDecoder.decodeString(new byte[]{}, 94).equals(android.os.Build.BOARD)
                || XorDecoder.decodeXor(new byte[]{}, 246).equals(android.os.Build.BOOTLOADER)
                || StringDecoder.decodeString(new byte[]{}, 11).equals(android.os.Build.BRAND)
                || XorDecoder.decodeXor(new byte[]{}, 99).equals(android.os.Build.DEVICE)
                || StringDecoder.decodeString(new byte[]{}, 1).equals(android.os.Build.MODEL)
                || StringDecoder.decodeString(new byte[]{}, 156).equals(android.os.Build.PRODUCT)
                || StringDecoder.decodeString(new byte[]{}, 7).equals(android.os.Build.HARDWARE);
    }
}
