/*
 * Turns strings into hexadecimal digests with java.security.MessageDigest. hash digests the
 * string's default-charset bytes with an algorithm named by a decoded string. It renders each byte
 * through byteToHex, which splits the byte into two 4-bit halves and looks each one up in
 * HEX_DIGITS. digestHex uses another decoded algorithm name and formats bytes with
 * Integer.toHexString instead. On any exception hash returns its copied input (null if s is null),
 * and digestHex returns an empty string.
 */
package app.assetcache;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import java.security.MessageDigest;

public final class HashUtil {
    /**
     * Indexed by a nibble value from 0 to 15, so the table must keep exactly sixteen entries in
     * digit order.
     */
    public static final String[] HEX_DIGITS = {
            XorDecoder.decodeXor(new byte[]{}, 62),
            StringDecoder.decodeString(new byte[]{}, 40),
            XorDecoder.decodeXor(new byte[]{}, 212),
            XorDecoder.decodeXor(new byte[]{}, 196),
            XorDecoder.decodeXor(new byte[]{}, 162),
            XorDecoder.decodeXor(new byte[]{}, 219),
            XorDecoder.decodeXor(new byte[]{}, 229),
            XorDecoder.decodeXor(new byte[]{}, 211),
            XorDecoder.decodeXor(new byte[]{}, 247),
            XorDecoder.decodeXor(new byte[]{}, 143),
            StringDecoder.decodeString(new byte[]{}, 200),
            XorDecoder.decodeXor(new byte[]{}, 12),
            StringDecoder.decodeString(new byte[]{}, 187),
            XorDecoder.decodeXor(new byte[]{}, 199),
            StringDecoder.decodeString(new byte[]{}, 26),
            StringDecoder.decodeString(new byte[]{}, 2),
    };

    public final static String hash(String s) {
        String resultString = null;
        try {
            resultString = new String(s);
            MessageDigest md = MessageDigest.getInstance(XorDecoder.decodeXor(new byte[]{}, 234));
            resultString = bytesToHex(md.digest(resultString.getBytes()));
        } catch (Exception e) {
            //ignore
        }
        return resultString;
    }
    

    public static String bytesToHex(byte[] bytes) {
        StringBuffer md5str = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            md5str.append(byteToHex(bytes[i]));
        }
        return md5str.toString();
    }
    
    public static String byteToHex(byte b) {
        // Widening to int keeps the sign, so negative bytes are shifted into 0..255; for example,
        // (byte)-1 becomes 255, giving m = 15 and n = 15.
        int ret = b;
        if (ret < 0)
            ret += 256;
        int m = ret / 16;
        int n = ret % 16;
        return HEX_DIGITS[m] + HEX_DIGITS[n];
    }

    
    public static String digestHex(String url){
        MessageDigest mDigest = null;
        try {
            mDigest = MessageDigest.getInstance(XorDecoder.decodeXor(new byte[]{-2, -70, -113}, 179));
            byte[] digest = mDigest.digest(url.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // ORing with 0xFFFFFF00 forces an eight-character hex string, and substring(6)
                // keeps its last two characters, so 0x0A gives "ffffff0a" and then "0a".
                sb.append(Integer.toHexString((b & 0xFF) | 0xFFFFFF00).substring(6));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
