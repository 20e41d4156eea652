package com.vivo.secboxsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.util.Base64;

import com.vivo.secboxsdk.jni.SecBoxNative;
import com.vivo.secboxsdk.protocol.PacketBuilder;
import com.vivo.secboxsdk.protocol.PacketParser;

import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecBoxCipherTest {

    @After
    public void tearDown() {
        SecBoxNative.setServerPublicKey(null);
    }

    @Test
    public void serverAnswerDecryptsWithTheRequestKey() throws Exception {
        SecBoxCipher cipher = SecBoxCipher.getInstance();
        byte[] key = cipher.generateAdvRandomKey();
        byte[] iv = cipher.generateRandom(16);
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        byte[] sealed = aes.doFinal("{\"code\":0}".getBytes(StandardCharsets.UTF_8));
        byte[] answer = new PacketBuilder("server", 1, 19, sealed, iv, new byte[0]).toBytes();

        String response = Base64.encodeToString(answer, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);

        assertEquals("{\"code\":0}", cipher.decryptResponse(response, key));
    }

    @Test
    public void encryptionFailsWithoutTheNativeServerKey() throws Exception {
        SecBoxCipher cipher = SecBoxCipher.getInstance();
        try {
            cipher.encryptBytes("x".getBytes(StandardCharsets.UTF_8), cipher.generateKey());
            fail("encrypted without the server key");
        } catch (SecBoxCipherException e) {
            assertEquals(-1000, e.getErrorCode());
        }
    }

    @Test
    public void answersOtherThanStatus500AreRefused() throws Exception {
        SecBoxCipher cipher = SecBoxCipher.getInstance();
        PacketBuilder builder = new PacketBuilder("app", 1, 19, new byte[16], new byte[16], new byte[0]);
        builder.setStatusCode(403);
        try {
            cipher.decryptBytes(builder.toBytes(), cipher.generateKey());
            fail("decrypted an error answer");
        } catch (SecBoxCipherException e) {
            assertEquals(-21, e.getErrorCode());
        }
        byte[] tooShort = new byte[8];
        try {
            cipher.decryptBytes(tooShort, cipher.generateKey());
            fail("decrypted a cut packet");
        } catch (SecBoxCipherException e) {
            assertEquals(-20, e.getErrorCode());
        }
    }

    @Test
    public void encryptTextSealsTheTextWithTheKey() throws Exception {
        KeyPairGenerator rsa = KeyPairGenerator.getInstance("RSA");
        rsa.initialize(2048);
        SecBoxNative.setServerPublicKey(rsa.generateKeyPair().getPublic());
        SecBoxCipher cipher = SecBoxCipher.getInstance();
        byte[] key = cipher.generateKey();

        PacketParser packet = new PacketParser(cipher.base64URLSafeDecode(cipher.encryptText("hello", key)));

        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(packet.getIv()));
        assertEquals("hello", new String(aes.doFinal(packet.getCiphertext()), StandardCharsets.UTF_8));
    }
}
