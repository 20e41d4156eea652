/*
 * Hashes a string's bytes with a digest algorithm whose name is decoded at run time and returns
 * the digest as lowercase hexadecimal text, two characters per digest byte.
 */
package com.vivo.mobilead.net;

import app.util.decode.StringDecoder;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    /**
     * Throws NullPointerException on a null input; getBytes() uses the platform default charset,
     * so the same text can hash differently where that default differs.
     */
    public static final String MD5(String s) throws NoSuchAlgorithmException {
        char[] hexDigits =
                { '0', '1' , '2' , '3' , '4' , '5' , '6', '7', '8' , '9' , 'A' , 'B' , 'C' , 'D' , 'E' , 'F'};
        try {
            byte[] strTemp = s.getBytes();
            byte[] mdArr = new byte[]{65, 5, 48};
            MessageDigest mdTemp = MessageDigest.getInstance(StringDecoder.decode(mdArr, 12));
            mdTemp.update(strTemp);
            byte[] md = mdTemp.digest();
            int j = md.length;
            char[] str = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The byte widens to a sign-extended int, and the & 0xf mask keeps only the high
                // nibble: byte -1 becomes 0xFFFFFFFF, shifts to 0x0FFFFFFF and masks to 15, which
                // gives 'F'.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str).toLowerCase();
        } catch (Exception e) {
            throw e;
        }
    }
}
