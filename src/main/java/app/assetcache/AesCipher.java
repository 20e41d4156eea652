/*
 * Encrypts and decrypts text with a cipher keyed by the 16 bytes from buildKey, and wraps the
 * ciphertext in Base64 for string use. encryptBase64 runs encryptAes and then encodes;
 * decryptBase64 decodes and then runs decryptAes, so both sides need the same secret to rebuild
 * identical key bytes. Failures come back as null from the byte methods and as an empty string
 * from the Base64 ones.
 */
package app.assetcache;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

public class AesCipher {

    /**
     * Both the message in encryptAes and the secret in buildKey are turned into bytes with this
     * charset, so changing it changes every derived key.
     */
    public static Charset charset = Charset.forName(StringDecoder.decodeString(new byte[]{}, 132));

    static {
        StringDecoder.decodeString(new byte[]{}, 20);
        StringDecoder.decodeString(new byte[]{}, 193);
    }

    public static byte[] encryptAes(String message, String secret) {
        try {
            // The same 16 bytes act as the key material and as the IvParameterSpec, so decryptAes
            // must rebuild them the same way from the same secret.
            byte[] iv = buildKey(secret);
            SecretKey key = new SecretKeySpec(iv, StringDecoder.decodeString(new byte[]{}, 195));
            Cipher cipher = Cipher.getInstance(XorDecoder.decodeXor(new byte[]{}, 166));
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            byte[] clearB = message.getBytes(charset);
            return cipher.doFinal(clearB);
        } catch (Throwable w) {
            w.printStackTrace();
            return null;
        }
    }

    // Pads or truncates the secret to 16 bytes, filling with '0'.
    public static byte[] buildKey(String secret) {
        byte[] en = secret.getBytes(charset);
        byte[] result = new byte[16];
        // Example: secret "abc" gives its 3 bytes followed by 13 bytes of 48. A 20-byte secret
        // keeps only its first 16 bytes, which can cut a multi-byte character in the middle.
        for (int i = 0; i < 16; i++) {
            if (en.length > i) {
                result[i] = en[i];
            } else {
                result[i] = 48;
            }
        }
        return result;
    }

    public static String decryptBase64(String message, String secret) {
        if (TextUtils.isEmpty(message)) {
            return "";
        }
        try {
            // Flag 2 is Base64.NO_WRAP, the same flag encryptBase64 uses, so the text has no line
            // breaks. Malformed input throws and ends in the empty-string return.
            byte[] en = Base64.decode(message.getBytes(), 2);
            if (en != null) {
                byte[] clearB = decryptAes(en, secret);
                if (clearB != null) {
                    return new String(clearB);
                }
            }
        } catch (Exception r) {
        }
        return "";
    }

    public static String encryptBase64(String message, String secret) {
        byte[] result = encryptAes(message, secret);
        if (result != null) {
            return new String(Base64.encode(result, 2));
        } else {
            return "";
        }
    }

    public static byte[] decryptAes(byte[] message, String secret) {
        try {
            byte[] mPassword = buildKey(secret);
            SecretKey key = new SecretKeySpec(mPassword, XorDecoder.decodeXor(new byte[]{}, 51));
            Cipher cipher = Cipher.getInstance(XorDecoder.decodeXor(new byte[]{}, 76));
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(mPassword));
            return cipher.doFinal(message);
        } catch (Throwable w) {
            w.printStackTrace();
            return null;
        }
    }

}
