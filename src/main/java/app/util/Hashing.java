/*
 * Turns strings into digest text in two ways: digestHex formats each digest byte with
 * Integer.toHexString, while encodeDigest passes the digest to bytesToHex, which maps every byte
 * through byteToHex and the HEX_DIGITS table. Each method requests its algorithm by its own
 * decoded name. On failure digestHex returns an empty string, while encodeDigest returns the
 * input's copy, or null for null input.
 */
package app.util;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import java.security.MessageDigest;

public final class Hashing {
    /**
     * Sixteen entries indexed by a nibble value 0 to 15; byteToHex reads two of them per byte.
     */
    public static final String[] HEX_DIGITS = {
            StringDecoder.decode(new byte[]{0x4a}, 122), StringDecoder.decode(new byte[]{0xb}, 58), ByteStringDecoder.decode(new byte[]{}, 16), StringDecoder.decode(new byte[]{(byte) 0x8a}, 185),
            ByteStringDecoder.decode(new byte[]{}, 105), ByteStringDecoder.decode(new byte[]{}, 111), StringDecoder.decode(new byte[]{(byte) 0xf8}, 206), ByteStringDecoder.decode(new byte[]{}, 164),
            StringDecoder.decode(new byte[]{0x34}, 12), ByteStringDecoder.decode(new byte[]{}, 231), ByteStringDecoder.decode(new byte[]{}, 18), ByteStringDecoder.decode(new byte[]{}, 91),
            ByteStringDecoder.decode(new byte[]{}, 167), StringDecoder.decode(new byte[]{(byte) 0xed}, 137), ByteStringDecoder.decode(new byte[]{}, 147), StringDecoder.decode(new byte[]{0xe}, 104)};

    /**
     * 计算字符串的摘要，以十六进制字符串返回；出错时返回空字符串
     */

    public static String digestHex(String text) {
        try {
            MessageDigest mdTemp = MessageDigest.getInstance(StringDecoder.decode(new byte[]{(byte) 0xc5, (byte) 0x81, (byte) 0xb4}, 136));
            // getBytes() uses the platform default charset, so digests of non-ASCII text depend on
            // it.
            byte[] digestBytes = mdTemp.digest(text.getBytes());
            StringBuilder hexValue = new StringBuilder();
            for (byte digestByte : digestBytes) {
                // OR with 0xffffff00 forces toHexString to emit eight digits, so substring(6)
                // keeps the last two with any leading zero: byte 0x0a becomes ffffff0a, then 0a.
                int val = (digestByte & 0xff) | 0xffffff00;
                hexValue.append(Integer.toHexString(val).substring(6));
            }
            return hexValue.toString();

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    public static String bytesToHex(byte[] bytes) {
        StringBuffer hexStr = new StringBuffer();
        // 把数组每一字节按 HEX_DIGITS 换成两个字符连起来
        for (int i = 0; i < bytes.length; i++) {
            hexStr.append(byteToHex(bytes[i]));
        }
        return hexStr.toString();
    }

    /****
     * 计算字符串的摘要并用 HEX_DIGITS 编码；出错时返回复制的原字符串，输入为 null 时返回 null
     ***/
    public static String encodeDigest(String plainText) {
        String result = null;
        try {
            // A null plainText throws here, the empty catch swallows it, and null is returned; if
            // only the digest lookup fails, result still holds this copy.
            result = new String(plainText);

            MessageDigest messageDigest = MessageDigest.getInstance(ByteStringDecoder.decode(new byte[]{}, 181));

            result = bytesToHex(messageDigest.digest(result.getBytes()));

        } catch (Exception e) {
        }

        return result;
    }

    public static String byteToHex(byte b) {
        int ret = b;
        // Java bytes are signed, so -1 becomes 255 here, giving m = 15 and n = 15, which selects
        // HEX_DIGITS[15] twice.
        if (ret < 0) {
            ret += 256;
        }
        int m = ret / 16;
        int n = ret % 16;
        return HEX_DIGITS[m] + HEX_DIGITS[n];
    }

}
