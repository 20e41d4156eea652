package com.vivo.secboxsdk.jni;

import com.vivo.secboxsdk.SecBoxCipherException;

import java.security.PublicKey;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the SecBox native cipher library (a .so that is not here). AES runs on the JDK's cipher.
 * The server's RSA public key lives in that library: until a setting hands one in
 * ({@link #setServerPublicKey}), key wrapping fails as it would with the library missing.
 */
public final class SecBoxNative {

    private static volatile PublicKey serverPublicKey;

    private SecBoxNative() {
    }

    public static void setServerPublicKey(PublicKey key) {
        serverPublicKey = key;
    }

    public static byte[] aesEncrypt(byte[] plaintext, byte[] key, byte[] iv) throws SecBoxCipherException {
        return aes(Cipher.ENCRYPT_MODE, plaintext, key, iv);
    }

    public static byte[] aesDecrypt(byte[] ciphertext, byte[] key, byte[] iv) throws SecBoxCipherException {
        return aes(Cipher.DECRYPT_MODE, ciphertext, key, iv);
    }

    public static byte[] rsaEncrypt(byte[] data) throws SecBoxCipherException {
        PublicKey key = serverPublicKey;
        if (key == null) {
            throw new SecBoxCipherException("native library not loaded", -1000);
        }
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new SecBoxCipherException(e.getMessage(), e, -1000);
        }
    }

    private static byte[] aes(int mode, byte[] data, byte[] key, byte[] iv) throws SecBoxCipherException {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new SecBoxCipherException(e.getMessage(), e, -1000);
        }
    }
}
