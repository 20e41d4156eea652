/*
 * Wraps the SecBoxCipher SDK behind a lazily created, process-wide singleton. Each instance method
 * forwards its arguments unchanged to the SecBoxCipher fetched once in the constructor and returns
 * its result. Any SecBoxCipherException propagates to the caller. The two version methods call
 * SecBoxCipher's static accessors directly and use no instance state.
 */
package com.vivo.mobilead.util;

import com.vivo.secboxsdk.SecBoxCipher;
import com.vivo.secboxsdk.SecBoxCipherException;

import java.util.Map;

public class VivoCipher {
    private static final String TAG = null;

    private SecBoxCipher secBoxCipher = null;

    /**
     * The JVM initializes the holder class only on the first getInstance call, which creates
     * exactly one VivoCipher without explicit locking.
     */
    public static class VivoCipherHolder {
        public static final VivoCipher INSTANCE = new VivoCipher();
    }

    public static VivoCipher getInstance() {
        return VivoCipherHolder.INSTANCE;
    }

    /**
     * Returns true for both null and zero-length arrays.
     */
    public static boolean isEmpty(byte[] b) {
        return b == null || b.length == 0;
    }

    /**
     * Private, so instances come only from the holder; the SDK instance is fetched once here and
     * reused by every call.
     */
    private VivoCipher() {
        this.secBoxCipher = SecBoxCipher.getInstance();
    }

    public String aesEncryptToString(String content, byte[] key) throws SecBoxCipherException {
        return this.secBoxCipher.aesEncryptToString(content, key);
    }

    public byte[] base64URLSafeDecode(String content)
            throws SecBoxCipherException {
        return this.secBoxCipher.base64URLSafeDecode(content);
    }

    public String base64URLSafeEncode(byte[] data)
            throws SecBoxCipherException {
        return this.secBoxCipher.base64URLSafeEncode(data);
    }

    public String decryptResponse(String response, byte[] key)
            throws SecBoxCipherException {
        return this.secBoxCipher.decryptResponse(response, key);
    }

    public byte[] generateAdvRandomKey() throws SecBoxCipherException {
        return this.secBoxCipher.generateAdvRandomKey();
    }

    /**
     * The length is passed straight to the SDK with no check here.
     */
    public byte[] generateRandom(int length) throws SecBoxCipherException {
        return this.secBoxCipher.generateRandom(length);
    }

    public int getSdkVersion() {
        return SecBoxCipher.getSdkVersion();
    }

    public String getSdkVersionName() {
        return SecBoxCipher.getSdkName();
    }

    public String sha256(byte[] data) throws SecBoxCipherException {
        return this.secBoxCipher.sha256(data);
    }

    public byte[] toSecurityBytes(Map<String, String> params, byte[] key)
            throws SecBoxCipherException {
        return this.secBoxCipher.toSecurityBytes(params, key);
    }

    public String toSecurityJson(String json, byte[] key)
            throws SecBoxCipherException {
        return this.secBoxCipher.toSecurityJson(json, key);
    }

    public Map<String, String> toSecurityMap(
            Map<String, String> params, byte[] key) throws SecBoxCipherException {
        return this.secBoxCipher.toSecurityMap(params, key);
    }

    public String toSecurityUrl(String url, byte[] key) throws SecBoxCipherException {
        return this.secBoxCipher.toSecurityUrl(url, key);
    }
}
