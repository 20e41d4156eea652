/*
 * AES in CBC mode with PKCS7 padding, where the bytes passed as salt are used directly as the key
 * and iv as the initialization vector; decrypt reverses encrypt for the same pair.
 */
package com.elrador.cpp;

import android.util.Log;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptManager {
    public static byte[] decrypt(byte[] iv, byte[] salt, byte[] ciphertextBytes) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException, InvalidAlgorithmParameterException {

        IvParameterSpec ivspec = new IvParameterSpec(iv);

        // AES accepts only 16, 24 or 32 key bytes, and other lengths fail with
        // InvalidKeyException; the IV must be 16 bytes.
        SecretKeySpec skeySpec = new SecretKeySpec(salt, "AES");

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");

        cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivspec);

        // A wrong key or IV usually fails here with BadPaddingException, and input that is not a
        // multiple of 16 bytes fails with IllegalBlockSizeException.
        byte[] decrypted = cipher.doFinal(ciphertextBytes);

        Log.d("EncryptManager", "length=" + decrypted.length);

        return decrypted;
    }

    public static byte[] encrypt(byte[] iv, byte[] salt, byte[] plaintextBytes) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException, InvalidAlgorithmParameterException {

        IvParameterSpec ivspec = new IvParameterSpec(iv);

        SecretKeySpec skeySpec = new SecretKeySpec(salt, "AES");

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");

        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivspec);

        // Padding always makes the output a multiple of 16 bytes: 20 plaintext bytes become 32.
        return cipher.doFinal(plaintextBytes);
    }

}
