/*
 * String helpers: null-tolerant emptiness checks, random id generation, and a reversible text
 * encoding in which each byte is bitwise-inverted and written as hex digits. decodeHexString
 * parses hex pairs with hexToBytes and inverts them back, and encodeHexString performs the
 * opposite steps.
 */
package com.vivo.mobilead.antifraud.util;

import renbezo.codec.text.decode.strings.TextDecoder;
import renbezo.codec.XorDecoder;

import android.text.TextUtils;

import java.util.Locale;
import java.util.Random;

public final class StringDecoder {

    private static boolean isBlank(String string) {
        // Trimming first makes whitespace-only input count as blank; null passes through as null
        // and is blank too.
        return isEmpty(string == null ? null : string.trim());
    }

    private static boolean isNotBlank(String string) {
        return !isBlank(string);
    }

    private static String trimOrNull(String st) {
        return st == null ? null : st.trim();
    }

    public static boolean isNotEmpty(String st){
        return !isEmpty(st);
    }

    public static boolean isEmpty(String st) {
        return st == null || st.isEmpty();
    }

    private static String randomLetters(int length) {
        char[] array = new char[length];
        Random random = new Random();

        for (int i = 0;  i < length; i++)
            array[i] = (char) ('a' + random.nextInt(26));

        return new String(array);
    }

    public static String generateId() {
      // Combines the current millisecond time with a random number from 0 to 99999; the fixed
      // locale keeps number formatting independent of the device setting.
      return String.format(Locale.CHINA, XorDecoder.decodeXor(new byte[]{}, 0x41), System.currentTimeMillis(), new Random().nextInt(100000));
    }

    private static String nullToEmpty(String st) {
        return st == null ? "" : st;
    }

    private static String toHex(byte[] input) {
        final StringBuilder sb = new StringBuilder(2 * input.length);
        for (byte ub : input) {
            int b = ub;
            // Maps the signed byte to 0..255, so -1 becomes 255 and prints as "ff"; values below
            // 16 get a padding string before their single hex digit.
            while (b < 0) {
                b += 256;
            }
            if (b < 16) {
                sb.append(XorDecoder.decodeXor(new byte[]{}, 0x64));
            }
            sb.append(Integer.toString(b, 16));
        }
        return sb.toString();
    }

    private static byte[] invertBytes(byte[] input) {
        byte[] output = new byte[input.length];
        for (int i = 0; i < input.length; i++) {
            // Bitwise NOT flips every bit, so 0x41 becomes 0xBE, and applying it twice restores
            // the input.
            output[i] = (byte) ~input[i];
        }
        return output;
    }

    public static String decodeHexString(String encodedString) {
        byte[] bytes = hexToBytes(encodedString);
        byte[] inverted = invertBytes(bytes);
        // Uses the platform default charset, as getBytes does in encodeHexString.
        return new String(inverted);
    }

    private static String encodeHexString(String originalString) {
        byte[] bytes = originalString.getBytes();
        byte[] inverted = invertBytes(bytes);
        final StringBuilder sb = new StringBuilder(2 * inverted.length);
        for (byte ub : inverted) {
            int b = ub;
            while (b < 0) {
                b += 256;
            }
            if (b < 16) {
                sb.append(TextDecoder.decodeString(new byte[]{}, 0x32));
            }
            sb.append(Integer.toString(b, 16));
        }
        return sb.toString();
    }

    private static byte[] hexToBytes(String hexString) {
        byte[] bytes = hexString.getBytes();
        byte[] result = new byte[bytes.length / 2];
        // Input must have even length: each step reads two characters, so an odd length makes the
        // last substring run past the end and throw. For example, "be" parses to 190 and narrows
        // to byte -66.
        for (int i = 0; i < bytes.length; i += 2) {
            String subStr = new String(bytes, i, 2);
            result[i / 2] = (byte) Integer.parseInt(subStr, 16);
        }
        return result;
    }

    public static boolean equals(String actual, String expected) {
        return TextUtils.equals(actual, expected);
    }

}
