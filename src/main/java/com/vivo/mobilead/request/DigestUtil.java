/*
 * Hashes a string with the MessageDigest algorithm whose name StringDecoder returns, then renders
 * the digest as lowercase hexadecimal, two characters per byte, so the output length is twice the
 * algorithm's digest length.
 */
package com.vivo.mobilead.request;

import renbezo.codec.StringDecoder;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtil {
    public static final String digestToHex(String data) throws NoSuchAlgorithmException {
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B',
                'C', 'D', 'E', 'F'};
        try {
            byte[] dataBytes = data.getBytes();
            MessageDigest md = MessageDigest.getInstance(StringDecoder.decodeString(new byte[] {57,114,75,72,10},187));
            md.update(dataBytes);
            byte[] digestData = md.digest();
            int n = digestData.length;
            char[] hexChars = new char[n * 2];
            int k = 0;
            for (int i = 0; i < n; ++i) {
                byte b = digestData[i];
                // The byte is promoted to int before the shift, so a negative byte brings its sign
                // bits along; the 0x0F mask strips them. For example, byte 0xAB becomes
                // 0xFFFFFFAB, shifting gives 0x0FFFFFFA, and masking gives 10, which is 'A'.
                hexChars[k++] = hexDigits[b >>> 4 & 0x0F];
                hexChars[k++] = hexDigits[b & 0x0F];
            }
            // The lookup table holds uppercase letters, so this call is what makes the result
            // lowercase.
            return new String(hexChars).toLowerCase();
        } catch (Exception e) {
            throw e;
        }
    }
}
