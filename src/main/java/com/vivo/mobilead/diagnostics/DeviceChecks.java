/*
 * Identifies device vendors by comparing Build.MANUFACTURER, Build.BRAND and in some checks
 * Build.DISPLAY or a reflectively read value against strings that StringDecoder or XorDecoder
 * decode at runtime. Each check is an || chain, so it returns true at the first comparison that
 * matches and skips the rest. getReflectiveString looks up a class and a static method taking two
 * strings, both by decoded names, and calls it. isVendorK, hasReflectiveFlag and
 * hasReflectiveProperty share that helper and count any non-empty result as a match.
 */
package com.vivo.mobilead.diagnostics;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * 用于存放一些特定机型判断的方法
 */
public final class DeviceChecks {

    public static boolean isVendorA() {
        // equalsIgnoreCase makes the match exact apart from letter case, so a manufacturer or
        // brand that only contains the decoded text does not match.
        return Build.MANUFACTURER.equalsIgnoreCase(XorDecoder.decodeXor(new byte[]{} , 169)) ||
                Build.BRAND.equalsIgnoreCase(StringDecoder.decodeString(new byte[]{} , 123));
    }

    public static boolean isVendorB() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decodeString(new byte[]{} , 25)) ||
                Build.BRAND.equalsIgnoreCase(StringDecoder.decodeString(new byte[]{} , 79));
    }

    public static boolean isVendorD() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decodeString(new byte[]{} , 15)) ||
                Build.BRAND.equalsIgnoreCase(StringDecoder.decodeString(new byte[]{} , 122)) ||
                Build.BRAND.equalsIgnoreCase(StringDecoder.decodeString(new byte[]{} , 31));
    }

    public static boolean isVendorE() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decodeString(new byte[]{} , 239)) ||
                Build.BRAND.equalsIgnoreCase(XorDecoder.decodeXor(new byte[]{} , 115)) ||
                Build.BRAND.equalsIgnoreCase(StringDecoder.decodeString(new byte[]{} , 44));
    }

    public static boolean isVendorF() {
        // Manufacturer and brand are compared with the same decoded value, and DISPLAY is
        // upper-cased before contains, so that test is a case-insensitive substring match only if
        // the decoded text is itself upper case.
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decodeString(new byte[]{} , 151)) ||
                Build.BRAND.equalsIgnoreCase(StringDecoder.decodeString(new byte[]{} , 151)) ||
                Build.DISPLAY.toUpperCase().contains(StringDecoder.decodeString(new byte[]{} , 25));
    }

    public static boolean isVendorH() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decodeString(new byte[]{} , 22)) ||
                Build.BRAND.equalsIgnoreCase(StringDecoder.decodeString(new byte[]{} , 109));
    }

    public static boolean isVendorI() {
        return Build.MANUFACTURER.equalsIgnoreCase(XorDecoder.decodeXor(new byte[]{} , 117)) ||
                Build.BRAND.equalsIgnoreCase(XorDecoder.decodeXor(new byte[]{} , 177));
    }

    public static boolean isVendorJ() {
        return Build.MANUFACTURER.equalsIgnoreCase(XorDecoder.decodeXor(new byte[]{} , 116)) ||
                Build.BRAND.equalsIgnoreCase(XorDecoder.decodeXor(new byte[]{} , 201));
    }

    public static boolean isVendorK() {
        return Build.MANUFACTURER.equalsIgnoreCase(XorDecoder.decodeXor(new byte[]{} , 173)) ||
                Build.BRAND.equalsIgnoreCase(StringDecoder.decodeString(new byte[]{} , 59)) ||
                Build.BRAND.equalsIgnoreCase(XorDecoder.decodeXor(new byte[]{} , 204)) ||
                !TextUtils.isEmpty(getReflectiveString(XorDecoder.decodeXor(new byte[]{} , 255), ""));
    }

    public static boolean hasReflectiveFlag() {
        return !TextUtils.isEmpty(getReflectiveString(StringDecoder.decodeString(new byte[]{} , 128), ""));
    }

    public static boolean hasReflectiveProperty() {
        return !TextUtils.isEmpty(getReflectiveString(StringDecoder.decodeString(new byte[]{} , 32), ""));
    }

    public static boolean isVendorL() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decodeString(new byte[]{} , 70)) ||
                Build.BRAND.equalsIgnoreCase(XorDecoder.decodeXor(new byte[]{} , 136));
    }

    public static boolean isVendorM() {
        String manufacturer = Build.MANUFACTURER;
        // The empty check guards the toLowerCase calls; unlike the other checks, this one accepts
        // a substring or a prefix of the lower-cased manufacturer rather than a whole-value match.
        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        }
        return manufacturer.toLowerCase().contains(XorDecoder.decodeXor(new byte[]{} , 235))
                || manufacturer.toLowerCase().startsWith(StringDecoder.decodeString(new byte[]{} , 150));
    }

    public static boolean isVendorN() {
        return Build.MANUFACTURER.equalsIgnoreCase(XorDecoder.decodeXor(new byte[]{} , 134)) ||
                Build.BRAND.equalsIgnoreCase(StringDecoder.decodeString(new byte[]{} , 51)) ||
                Build.BRAND.equalsIgnoreCase(XorDecoder.decodeXor(new byte[]{} , 47));
    }

    // 通过反射调用静态方法读取字符串值，失败时返回空串
    public static String getReflectiveString(String key, String def) {
        // result stays null if any reflective step throws; the last line turns null or empty into
        // "", so callers never get null, and def reaches only the invoked method and is never
        // returned by this helper.
        String result = null;
        try {
            Class c = Class.forName(XorDecoder.decodeXor(new byte[]{} , 76));
            Method get = c.getMethod(StringDecoder.decodeString(new byte[]{} , 75), String.class, String.class);
            // Method.invoke ignores the receiver for a static method, so passing the Class object
            // works; a non-String return fails the cast and lands in the catch.
            result = (String) (get.invoke(c, key, def));
        } catch (Exception e) {
            // The catch covers a missing class or method, a failure inside the invoked method and
            // a failed cast; the log line appears only while DebugLog is enabled.
            DebugLog.log(XorDecoder.decodeXor(new byte[]{} , 27) + e);
        }
        return TextUtils.isEmpty(result) ? "" : result;
    }
}
