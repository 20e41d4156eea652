/*
 * Maps numeric ad error codes to message strings and builds prefixed codes. Each of the five
 * parseCode methods puts a decoded string in front of the code and parses the result again.
 * getText and getTextOrDefault read from a static table, which loadTexts fills on the first lookup
 * that finds it empty.
 */
package com.vivo.mobilead.unified.base.i;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.text.TextUtils;
import android.util.SparseArray;

public class ErrorCodeText {

    /**
     * Keyed by error code. It stays empty until the first getText or getTextOrDefault call, and
     * loadTexts refills it only while its size is zero.
     */
    private static SparseArray<String> texts = new SparseArray<>();

    /**
     * Joins the decoded prefix and the code as text, then parses the result. Any parse failure
     * returns the code unchanged; examples are a result past int range, or a negative code placing
     * a minus sign after a non-empty prefix. The four methods below follow the same scheme with
     * other prefixes.
     */
    public static int parseCodeAlpha(int code) {
        try {
            String module = StringDecoder.decodeString(new byte[]{}, 194);
            return Integer.parseInt(module + code);
        } catch (Exception e) {
            return code;
        }
    }

    public static int parseCodeBeta(int code) {
        try {
            String module = StringDecoder.decodeString(new byte[]{}, 224);
            return Integer.parseInt(module + code);
        } catch (Exception e) {
            return code;
        }
    }

    public static int parseCodeGamma(int code) {
        try {
            String module = XorDecoder.decodeXor(new byte[]{}, 226);
            return Integer.parseInt(module + code);
        } catch (Exception e) {
            return code;
        }
    }

    public static int parseCodeDelta(int code) {
        try {
            String module = XorDecoder.decodeXor(new byte[]{}, 21);
            return Integer.parseInt(module + code);
        } catch (Exception e) {
            return code;
        }
    }

    public static int parseCodeZeta(int code) {
        try {
            String module = XorDecoder.decodeXor(new byte[]{}, 131);
            return Integer.parseInt(module + code);
        } catch (Exception e) {
            return code;
        }
    }

    /**
     * A code with no entry, or one mapped to an empty string, yields the fixed decoded fallback
     * text, never null.
     */
    public static String getText(int code) {
        if (texts.size() == 0) {
            loadTexts();
        }
        String msg = texts.get(code);
        return TextUtils.isEmpty(msg) ? XorDecoder.decodeXor(new byte[]{}, 80) : msg;
    }

    /**
     * Same lookup as getText, but an unmapped or empty entry returns the caller's default, which
     * may itself be null.
     */
    public static String getTextOrDefault(int code, String defaultMsg) {
        if (texts.size() == 0) {
            loadTexts();
        }
        String msg = texts.get(code);
        return TextUtils.isEmpty(msg) ? defaultMsg : msg;
    }

    /**
     * Fills nine codes; any code outside this set falls through to the callers' defaults.
     */
    private static void loadTexts() {
        texts.put(2, XorDecoder.decodeXor(new byte[]{}, 3));
        texts.put(4, StringDecoder.decodeString(new byte[]{}, 219));
        texts.put(5, XorDecoder.decodeXor(new byte[]{}, 142));
        texts.put(20001, StringDecoder.decodeString(new byte[]{}, 34));
        texts.put(20002, XorDecoder.decodeXor(new byte[]{}, 164));
        texts.put(20003, XorDecoder.decodeXor(new byte[]{}, 109));
        texts.put(20005, StringDecoder.decodeString(new byte[]{}, 86));
        texts.put(20006, XorDecoder.decodeXor(new byte[]{}, 31));
        texts.put(20007, StringDecoder.decodeString(new byte[]{}, 221));
    }

}
