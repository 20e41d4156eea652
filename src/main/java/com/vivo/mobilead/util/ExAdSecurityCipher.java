/*
 * Provides one shared instance that encrypts and decrypts strings with a symmetric block cipher,
 * using a fixed 16-byte initialization vector and a key derived from a caller string.
 * buildKeyBytes hashes the string plus a constant suffix into lowercase hex text whose bytes
 * become the key. encryptString and decryptString convert between text, bytes and Base64 around
 * docrypt, which re-initializes the one shared Cipher on every call. Any failure in the public
 * string methods comes back as an empty string instead of an exception.
 */
package com.vivo.mobilead.util;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.text.TextUtils;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ExAdSecurityCipher {
    private static final String TAG = "ExAdSecurityCipher";
    /**
     * Created once in the constructor and left null if getInstance fails; cipher.init then throws,
     * so the public string methods return "".
     */
    private Cipher cipher;
    /**
     * The same 16 bytes serve both modes, so decryption always uses the vector that encryption
     * used.
     */
    private static byte[] ivBytes = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11,
            12, 13, 14, 15};
    private static final String AES_ENCRYPT_KEY = ByteStringDecoder.decode(new byte[]{}, 155);

    private static final String FALLBACK_AES_ENCRYPT_KEY = StringDecoder.decode(new byte[]{}, 213);

    /**
     * The nested holder class is initialized by the JVM on first access, so the private
     * constructor runs once and lazily, without explicit locking.
     */
    public static ExAdSecurityCipher from() {
        return ExAdSecurityCipherHolder.INSTANCE;
    }

    public static class ExAdSecurityCipherHolder {
        private static final ExAdSecurityCipher INSTANCE = new ExAdSecurityCipher();

        private ExAdSecurityCipherHolder() {
        }
    }

    private ExAdSecurityCipher() {
        try {
            this.cipher = Cipher.getInstance(ByteStringDecoder.decode(new byte[]{}, 23));
        } catch (NoSuchAlgorithmException e) {
            // Appending "" turns a null exception message into the text "null" so the log call
            // always gets a string.
            VADLog.e(TAG, e.getMessage() + "");
        } catch (NoSuchPaddingException e) {
            VADLog.e(TAG, e.getMessage() + "");
        } catch (Exception e) {
            VADLog.e(TAG, e.getMessage() + "");
        }
    }

    private byte[] encrypt(byte content[], byte[] encryptKey) throws Exception {
        return docrypt(content, encryptKey, Cipher.ENCRYPT_MODE);
    }

    private byte[] decrypt(byte content[], byte[] encryptKey) throws Exception {
        return docrypt(content, encryptKey, Cipher.DECRYPT_MODE);
    }

    /**
     * Calling init on every call discards state left by an earlier operation in either mode, and
     * doFinal processes the whole content in one step; a key length the algorithm rejects makes
     * init throw.
     */
    private byte[] docrypt(byte content[], byte[] encryptKey, int cipherMode)
            throws Exception {
        // 设置密钥
        SecretKeySpec key = new SecretKeySpec(encryptKey, ByteStringDecoder.decode(new byte[]{}, 67));
        // 设置偏移量
        IvParameterSpec iv = new IvParameterSpec(ivBytes);
        // 初始化此cipher
        cipher.init(cipherMode, key, iv);
        return cipher.doFinal(content);
    }

    /**
     * The seed argument is passed as the key size in bits, so 256 gives a 32-byte random key;
     * Base64.DEFAULT output includes line breaks.
     */
    private String generateKey(int seed) throws Exception {
        KeyGenerator keygen = KeyGenerator.getInstance(StringDecoder.decode(new byte[]{}, 161));
        keygen.init(seed, new SecureRandom());
        return Base64.encodeToString(keygen.generateKey().getEncoded(), Base64.DEFAULT);
    }

    /**
     * Prints a generated key and its digest, then round-trips a constant through encryption and
     * decryption keyed on the current time; if generateKey fails, aesKey stays null and md5(null)
     * returns "".
     */
    private void main(String[] args) {
        String aesKey = null;
        try {
            aesKey = generateKey(256);
        } catch (Exception e) {
        }
        System.out.println(aesKey);
        System.out.println(md5(aesKey));
        String content = StringDecoder.decode(new byte[]{}, 18);
        String key = System.currentTimeMillis() + "";
        String secureContent = encryptString(content, buildKeyBytes(key));
        System.out.println(secureContent);
        System.out.println(decryptString(secureContent, buildKeyBytes(key)));
    }

    /**
     * Hashes the platform-default-charset bytes of text and writes each digest byte as two hex
     * characters, high nibble first; the table is uppercase, hence toLowerCase. Any exception,
     * including null text, yields "".
     */
    private final String md5(String text) {
        char hexDigits[] = {
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C',
                'D', 'E', 'F' };
        try {
            byte[] bytes = text.getBytes();
            MessageDigest messageDigest = MessageDigest.getInstance(ByteStringDecoder.decode(new byte[]{55, 75, 105, 100, 10}, 161));
            messageDigest.update(bytes);
            byte[] updateBytes = messageDigest.digest();
            int len = updateBytes.length;
            char myChar[] = new char[len * 2];
            int k = 0;
            for (int i = 0; i < len; i++) {
                byte byte0 = updateBytes[i];
                // The byte is sign-extended to int before shifting, so the mask keeps only the
                // high nibble: byte -81 (0xAF) becomes 0xFFFFFFAF, shifts to 0x0FFFFFFA and masks
                // to 0xA, giving 'A'.
                myChar[k++] = hexDigits[byte0 >>> 4 & 0x0f];
                myChar[k++] = hexDigits[byte0 & 0x0f];
            }
            return new String(myChar).toLowerCase();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 生成秘钥key
     */
    public byte[] buildKeyBytes(String key) {
        // A constant suffix is appended before hashing; if hashing fails and returns "", a
        // constant fallback string supplies the key instead.
        String md5 = md5(key + ByteStringDecoder.decode(new byte[]{}, 65));
        if (TextUtils.isEmpty(md5)) {
            md5 = ByteStringDecoder.decode(new byte[]{}, 14);
        }
        return md5.getBytes();
    }

    /**
     * AES解密
     *
     * @param secureContent 待解密的字符串
     * @param key       用于生成密钥的字符串
     * @return 解密后的字符串
     */
    public String decryptString(String secureContent, String key) {
        // Equal key strings always give equal key bytes, so this decrypts what encryptString
        // produced with buildKeyBytes on the same string.
        return decryptString(secureContent, buildKeyBytes(key));
    }

    /**
     * AES加密
     *
     * @param content 待加密的字符串
     * @return 加密后的字符串
     */
    public String encryptString(String content, byte[] encryptKey) {
        try {
            // Null content throws here, and the exception is caught below, returning "".
            byte[] encryptedText =
                    encrypt(content.getBytes(ByteStringDecoder.decode(new byte[]{}, 43)), encryptKey);
            return Base64.encodeToString(encryptedText, Base64.DEFAULT);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * AES解密
     *
     * @param secureContent 待解密的字符串
     * @return 解密后的字符串
     */
    public String decryptString(String secureContent, byte[] encryptKey) {
        try {
            byte[] cleartextBytes = decrypt(
                    Base64.decode(secureContent, Base64.DEFAULT), encryptKey);
            return new String(cleartextBytes, ByteStringDecoder.decode(new byte[]{}, 16));
        } catch (Exception e) {
            return "";
        }
    }
}
