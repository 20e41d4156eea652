/*
 * Wraps javax.crypto symmetric encryption for strings: encryptAes turns plain text into Base64
 * cipher text and decryptAes reverses it, each building the key with toSecretKey and the IV from
 * the given string's bytes. Both methods create a fresh Cipher per call and let any crypto or
 * format exception reach the caller.
 */
package com.vivo.httpdns.util;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.util.Base64;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {
    private static final String secretKey = null;
    private static final String ivValue = null;
    public static final String prefixC = null;
    public static final String prefixD = null;
    public static final String prefixE = null;

    public static String decryptAes(String cipherTextBase64, String iv, String key) throws Exception {

        // Flag 0 is Base64.DEFAULT, the same encoding encryptAes produces.
        byte[] cipherText = Base64.decode(cipherTextBase64, 0);
        // String bytes use the platform default charset; the IV length must fit the cipher's block
        // size or init throws.
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());
        SecretKey secretKey = toSecretKey(key);
        Cipher cipher = Cipher.getInstance(XorDecoder.decodeXor(new byte[]{}, 105));
        cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParameterSpec);
        byte[] plainText = cipher.doFinal(cipherText);
        return new String(plainText);
    }

    public static String encryptAes(String plainText, String iv, String key) throws Exception {
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());
        SecretKey secretKey = toSecretKey(key);
        Cipher cipher = Cipher.getInstance(XorDecoder.decodeXor(new byte[]{}, 97));
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivParameterSpec);
        byte[] cipherText = cipher.doFinal(plainText.getBytes());
        // Base64.DEFAULT wraps long output with line breaks and ends it with a newline.
        return Base64.encodeToString(cipherText, 0);
    }

    public static SecretKey toSecretKey(String key) throws NoSuchAlgorithmException {
        return new SecretKeySpec(key.getBytes(), StringDecoder.decodeString(new byte[]{}, 169));
    }
}
