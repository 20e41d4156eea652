/*
 * Provides one shared object that encrypts strings, byte arrays, URL query strings and parameter
 * maps with an AES key from the caller, and decrypts reply packets. Encryption runs through
 * encryptBytes into encryptPayload, which draws a fresh IV, encrypts the data, RSA-wraps the key
 * through SecBoxNative and frames the result with PacketBuilder. The string, query, map and JSON
 * methods add byte conversion and URL-safe Base64 around that path. Decryption reverses it: Base64
 * decode, a header and status check in decryptPayload, then native AES decryption with the
 * caller's key. Failures surface as SecBoxCipherException with a numeric code, and each wrapping
 * layer logs them through SecLog.
 */
package com.vivo.secboxsdk;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.secboxsdk.util.UrlQueryCodec;
import com.vivo.secboxsdk.util.SecLog;
import com.vivo.secboxsdk.util.DigestUtil;
import com.vivo.secboxsdk.jni.SecBoxNative;
import com.vivo.secboxsdk.protocol.CryptoHeader;
import com.vivo.secboxsdk.protocol.PacketBuilder;
import com.vivo.secboxsdk.protocol.PacketParser;
import com.vivo.secboxsdk.protocol.ProtocolCodec;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SecBox密码服务SDK
 */
public class SecBoxCipher {

    /**
     * Lazily created shared instance; the class has no other fields, so every method works only on
     * its arguments.
     */
    private static SecBoxCipher instance;

    /**
     * Returns the shared instance and creates it on the first call; the second null check inside
     * the lock stops two threads that both passed the outer check from each constructing one.
     */
    public static SecBoxCipher getInstance() {
        if (instance == null) {
            synchronized (SecBoxCipher.class) {
                if (instance == null) {
                    instance = new SecBoxCipher();
                }
            }
        }
        return instance;
    }

    /**
     * 加密字符串为Base64格式
     *
     * @param input     明文字符串
     * @param externalKey 调用方提供的AES密钥
     * @return Base64编码的加密字符串
     * @throws SecBoxCipherException 加密失败时抛出
     */
    public String encryptString(String input, byte[] externalKey) throws SecBoxCipherException {
        // The bytes come from the platform default charset. A null input throws
        // NullPointerException here, and the Throwable branch wraps it with code -1000. Exceptions
        // that are already SecBoxCipherException keep their own code and are only logged again.
        try {
            byte[] encrypted = encryptBytes(input.getBytes(), externalKey);
            // The output is URL-safe Base64 without padding or line breaks, which decryptString
            // accepts back.
            return base64Encode(encrypted);
        } catch (SecBoxCipherException e) {
            SecLog.logError(XorDecoder.decodeXor(new byte[]{}, 17), XorDecoder.decodeXor(new byte[]{}, 215) + e.getMessage());
            throw e;
        } catch (Throwable e) {
            SecLog.logError(XorDecoder.decodeXor(new byte[]{}, 35), XorDecoder.decodeXor(new byte[]{}, 211) + e.getMessage());
            throw new SecBoxCipherException(e.getMessage(), e, -1000);
        }
    }

    /**
     * 明文字节数组加密为密文字节数组
     *
     * @param plaintext   明文
     * @param externalKey 调用方提供的AES密钥
     * @return 加密后的字节数组
     * @throws SecBoxCipherException 加密失败时抛出
     */
    public byte[] encryptBytes(byte[] plaintext, byte[] externalKey) throws SecBoxCipherException {
        // This empty check runs before the try, so a code -1 failure is not logged here; callers
        // such as encryptString log it.
        if (DigestUtil.isEmptyBytes(plaintext) || DigestUtil.isEmptyBytes(externalKey)) {
            throw new SecBoxCipherException(XorDecoder.decodeXor(new byte[]{}, 233), -1);
        }

        // Cipher exceptions pass through unchanged. Anything else from native code or packet
        // building becomes code -1000 with the original as its cause.
        try {
            return encryptPayload(plaintext, externalKey);
        } catch (SecBoxCipherException e) {
            SecLog.logError(XorDecoder.decodeXor(new byte[]{}, 33), StringDecoder.decodeString(new byte[]{}, 102) + e.getMessage());
            throw e;
        } catch (Throwable e) {
            SecLog.logError(StringDecoder.decodeString(new byte[]{}, 98), StringDecoder.decodeString(new byte[]{}, 230) + e.getMessage());
            throw new SecBoxCipherException(e.getMessage(), e, -1000);
        }
    }

    /**
     * AES加密数据
     */
    private byte[] encryptPayload(byte[] plaintext, byte[] key) throws SecBoxCipherException {
        // Each call draws a new random 16-byte IV, so encrypting the same plaintext twice gives
        // different packets. The IV travels inside the packet, and decryptPayload reads it back
        // from there.
        byte[] iv = randomBytes(16);
        byte[] aesCiphertext = SecBoxNative.aesEncrypt(plaintext, key, iv);
        // The AES key itself is wrapped by SecBoxNative.rsaEncrypt and framed alongside the
        // ciphertext.
        byte[] keyEnc = SecBoxNative.rsaEncrypt(key);
        String appId = StringDecoder.decodeString(new byte[]{}, 180);
        // The 1 and 19 fill the constructor slots that decryptPayload later refills from
        // CryptoHeader.getVersion and getReserved.
        PacketBuilder builder = new PacketBuilder(appId, 1, 19, aesCiphertext, iv, keyEnc);
        return builder.toBytes();
    }

    /**
     * 将字节数组编码为Base64字符串
     */
    public String base64Encode(byte[] data) throws SecBoxCipherException {
        try {
            if (DigestUtil.isEmptyBytes(data)) {
                throw new SecBoxCipherException(XorDecoder.decodeXor(new byte[]{}, 96), -1);
            }
            // Flag 11 combines Android Base64 URL_SAFE (8), NO_WRAP (2) and NO_PADDING (1);
            // base64Decode uses the same flags, so the two round-trip.
            return Base64.encodeToString(data, 11);
        } catch (SecBoxCipherException e) {
            SecLog.logError(XorDecoder.decodeXor(new byte[]{}, 22), StringDecoder.decodeString(new byte[]{}, 153) + e.getMessage());
            throw e;
        } catch (Throwable e) {
            SecLog.logError(StringDecoder.decodeString(new byte[]{}, 217), XorDecoder.decodeXor(new byte[]{}, 216) + e.getMessage());
            throw new SecBoxCipherException(e.getMessage(), e, -1000);
        }
    }

    /**
     * Base64字符串解码
     *
     * @param base64String Base64编码的字符串
     * @return 解码后的字节数组
     * @throws SecBoxCipherException 解码失败时抛出
     */
    public byte[] base64Decode(String base64String) throws SecBoxCipherException {
        try {
            if (DigestUtil.isNullOrEmpty(base64String)) {
                throw new SecBoxCipherException(XorDecoder.decodeXor(new byte[]{}, 8), -1);
            }
            // Malformed input makes Base64.decode throw IllegalArgumentException, which the
            // Throwable branch below handles.
            return Base64.decode(base64String, 11);
        } catch (SecBoxCipherException e) {
            SecLog.logError(XorDecoder.decodeXor(new byte[]{}, 220), StringDecoder.decodeString(new byte[]{}, 223) + e.getMessage());
            throw e;
        } catch (Throwable e) {
            SecLog.logError(StringDecoder.decodeString(new byte[]{}, 8), StringDecoder.decodeString(new byte[]{}, 104) + e.getMessage());
            // Unlike the other wrappers, this branch replaces the message with a fixed decoded
            // text, uses code -17 and attaches no cause.
            throw new SecBoxCipherException(
                    XorDecoder.decodeXor(new byte[]{}, 177),
                    -17);
        }
    }

    /**
     * 获取字节数组的十六进制字符串表示
     */
    private String toBase64(byte[] data) throws SecBoxCipherException {
        // The result is the hex text from DigestUtil.toHexString; empty input fails with code -1.
        if (DigestUtil.isEmptyBytes(data)) {
            throw new SecBoxCipherException(XorDecoder.decodeXor(new byte[]{}, 128), -1);
        }
        return DigestUtil.toHexString(data);
    }

    /**
     * 将字节数组编码为十六进制字符串
     */
    public String encodeBytes(byte[] data) throws SecBoxCipherException {
        // Public entry for toBase64; it adds logging and turns unexpected errors into code -1000.
        try {
            return toBase64(data);
        } catch (SecBoxCipherException e) {
            SecLog.logError(XorDecoder.decodeXor(new byte[]{}, 92), XorDecoder.decodeXor(new byte[]{}, 35) + e.getMessage());
            throw e;
        } catch (Throwable e) {
            SecLog.logError(XorDecoder.decodeXor(new byte[]{}, 17), XorDecoder.decodeXor(new byte[]{}, 243) + e.getMessage());
            throw new SecBoxCipherException(e.getMessage(), e, -1000);
        }
    }

    /**
     * 解密Base64格式的密文
     *
     * @param ciphertextBase64 Base64编码的密文
     * @param key              AES密钥
     * @return 解密后的明文
     * @throws SecBoxCipherException 解密失败时抛出
     */
    public String decryptString(String ciphertextBase64, byte[] key) throws SecBoxCipherException {
        try {
            // Decoding errors are logged inside base64Decode and logged again here before they are
            // rethrown.
            byte[] encrypted = base64Decode(ciphertextBase64);
            byte[] decrypted = decryptBytes(encrypted, key);
            // The plaintext bytes become a String in the platform default charset, matching the
            // getBytes call in encryptString.
            return new String(decrypted);
        } catch (SecBoxCipherException e) {
            SecLog.logError(StringDecoder.decodeString(new byte[]{}, 161), StringDecoder.decodeString(new byte[]{}, 8) + e.getMessage());
            throw e;
        } catch (Throwable e) {
            SecLog.logError(XorDecoder.decodeXor(new byte[]{}, 18), StringDecoder.decodeString(new byte[]{}, 190) + e.getMessage());
            throw new SecBoxCipherException(e.getMessage(), e, -1000);
        }
    }

    /**
     * 解密字节数组
     *
     * @param ciphertext 要解密的数据包
     * @param key        AES密钥
     * @return 解密后的明文
     * @throws SecBoxCipherException 解密失败时抛出
     */
    public byte[] decryptBytes(byte[] ciphertext, byte[] key) throws SecBoxCipherException {
        try {
            // No input checks happen at this level; decryptPayload does all of them.
            return decryptPayload(ciphertext, key);
        } catch (SecBoxCipherException e) {
            SecLog.logError(StringDecoder.decodeString(new byte[]{}, 229), StringDecoder.decodeString(new byte[]{}, 166) + e.getMessage());
            throw e;
        } catch (Throwable e) {
            SecLog.logError(StringDecoder.decodeString(new byte[]{}, 80), XorDecoder.decodeXor(new byte[]{}, 19) + e.getMessage());
            throw new SecBoxCipherException(e.getMessage(), e, -1000);
        }
    }

    /**
     * AES解密数据
     */
    private byte[] decryptPayload(byte[] packet, byte[] key) throws SecBoxCipherException {
        // An empty packet or key fails with code -1 before any parsing.
        if (DigestUtil.isEmptyBytes(packet) || DigestUtil.isEmptyBytes(key)) {
            throw new SecBoxCipherException(StringDecoder.decodeString(new byte[]{}, 4), -1);
        }

        byte[] resultCodeBuf = new byte[2];

        // Bytes 10 and 11 hold the status code, so the packet needs at least 12 bytes. An 11-byte
        // packet stops here with code -20 instead of raising an index exception from
        // System.arraycopy.
        if (packet.length < 12) {
            throw new SecBoxCipherException(StringDecoder.decodeString(new byte[]{}, 43), -20);
        }

        // 数据包第10~11字节为服务端状态码
        System.arraycopy(packet, 10, resultCodeBuf, 0, 2);
        int resultCode = ProtocolCodec.bytesToInt(resultCodeBuf);

        // Only status 500 continues. Any other value fails with code -21, and the received number
        // is placed in the message.
        if (resultCode != 500) {
            String errorMsg = XorDecoder.decodeXor(new byte[]{}, 241) + resultCode + StringDecoder.decodeString(new byte[]{}, 184);
            throw new SecBoxCipherException(errorMsg, -21);
        }

        // The parsed packet must pass three checks before decryption: a missing crypto header
        // fails with -20, an empty app id with -20 and a null ciphertext with -23.
        PacketParser parser = new PacketParser(packet);
        CryptoHeader crypto = parser.getCryptoHeader();
        if (crypto == null) {
            SecLog.logError(StringDecoder.decodeString(new byte[]{}, 19),
                    StringDecoder.decodeString(new byte[]{}, 64));
            throw new SecBoxCipherException(XorDecoder.decodeXor(new byte[]{}, 56),
                    -20);
        }

        String appId = crypto.getAppId();
        if (TextUtils.isEmpty(appId)) {
            SecLog.logError(XorDecoder.decodeXor(new byte[]{}, 51),
                    XorDecoder.decodeXor(new byte[]{}, 134));
            throw new SecBoxCipherException(StringDecoder.decodeString(new byte[]{}, 167),
                    -20);
        }

        byte[] ciphertext = parser.getCiphertext();
        if (ciphertext == null) {
            SecLog.logError(XorDecoder.decodeXor(new byte[]{}, 196),
                    StringDecoder.decodeString(new byte[]{}, 36));
            throw new SecBoxCipherException(StringDecoder.decodeString(new byte[]{}, 175),
                    -23);
        }

        // The parsed fields are copied into a PacketBuilder together with the magic, total length
        // and status code. The ciphertext and IV are then read back from that builder.
        PacketBuilder pkBuilder = new PacketBuilder(appId, crypto.getVersion(), crypto.getReserved(), ciphertext, parser.getIv(), parser.getEncryptedKey());
        pkBuilder.setMagic(parser.getMagic());
        pkBuilder.setTotalLength(parser.getTotalLength());
        pkBuilder.setStatusCode(parser.getStatusCode());

        byte[] aesPacket = pkBuilder.getCiphertext();
        byte[] iv = pkBuilder.getIv();
        // The packet's encrypted-key field is only copied into the builder. Decryption uses the
        // caller's key with the IV from the packet, so key has to be the AES key the data was
        // encrypted with.
        return SecBoxNative.aesDecrypt(aesPacket, key, iv);
    }

    /**
     * 加密URL中的查询参数并返回
     *
     * @param queryString URL查询字符串
     * @param externalKey 调用方提供的AES密钥
     * @return 加密后的URL
     * @throws SecBoxCipherException 加密失败时抛出
     */
    public String encryptQueryString(String queryString, byte[] externalKey) throws SecBoxCipherException {
        // Thin public entry; buildEncryptedQuery does all validation and error mapping.
        return buildEncryptedQuery(queryString, externalKey);
    }

    /**
     * 加密URL查询字符串，返回加密后的URL和参数
     */
    private String buildEncryptedQuery(String queryString, byte[] externalKey) throws SecBoxCipherException {
        // baseUrl stays null unless the marker check below sets it.
        String baseUrl = null;
        if (TextUtils.isEmpty(queryString)) {
            // Empty or null input fails with code -1.
            throw new SecBoxCipherException(StringDecoder.decodeString(new byte[]{}, 12), -1);
        }

        // When the input contains a decoded marker string, it is split at most once on a decoded
        // separator, and the text before the separator becomes baseUrl. String.split reads that
        // separator as a regular expression.
        if (!TextUtils.isEmpty(queryString) && queryString.contains(StringDecoder.decodeString(new byte[]{}, 38))) {
            String separator = XorDecoder.decodeXor(new byte[]{}, 12);
            String[] parts = queryString.split(separator, 2);
            baseUrl = parts[0];
        }

        // Input without the marker, or with nothing before the separator, leaves baseUrl null or
        // empty and fails with code -19.
        if (TextUtils.isEmpty(baseUrl)) {
            throw new SecBoxCipherException(XorDecoder.decodeXor(new byte[]{}, 255), -19);
        }

        // The whole input, not only the part after the separator, goes to
        // UrlQueryCodec.parseQuery. A null or empty result fails with code -19.
        Map<String, String> params = UrlQueryCodec.parseQuery(queryString);
        if (params == null || params.size() == 0) {
            throw new SecBoxCipherException(StringDecoder.decodeString(new byte[]{}, 97), -19);
        }

        try {
            // UrlQueryCodec.buildQuery joins the parameters back into one string. That string is
            // turned into bytes under a decoded charset name and encrypted as a single packet.
            String alEqualStr = UrlQueryCodec.buildQuery(params);
            byte[] encrypted = encryptBytes(alEqualStr.getBytes(XorDecoder.decodeXor(new byte[]{}, 32)), externalKey);
            if (encrypted != null && encrypted.length != 0) {
                // The decoded format string receives baseUrl and then the URL-safe Base64 packet.
                return String.format(XorDecoder.decodeXor(new byte[]{}, 210), baseUrl, Base64.encodeToString(encrypted, 11));
            } else {
                // An empty or null packet yields an empty string rather than an exception.
                return "";
            }
        } catch (UnsupportedEncodingException e) {
            SecLog.logError(StringDecoder.decodeString(new byte[]{}, 136), StringDecoder.decodeString(new byte[]{}, 71) + e.getMessage());
            // An unknown charset name maps to code -26.
            throw new SecBoxCipherException(e.getMessage(), e, -26);
        } catch (SecBoxCipherException e) {
            SecLog.logError(StringDecoder.decodeString(new byte[]{}, 53), StringDecoder.decodeString(new byte[]{}, 68) + e.getMessage());
            throw e;
        } catch (Throwable e) {
            SecLog.logError(XorDecoder.decodeXor(new byte[]{}, 5), StringDecoder.decodeString(new byte[]{}, 41) + e.getMessage());
            throw new SecBoxCipherException(e.getMessage(), e, -1000);
        }
    }

    /**
     * 将Map参数加密为Map格式
     *
     * @param params      待加密的参数Map
     * @param externalKey 调用方提供的AES密钥
     * @return 加密后的参数Map
     * @throws SecBoxCipherException 加密失败时抛出
     */
    public Map<String, String> encryptMapValues(Map<String, String> params, byte[] externalKey) throws SecBoxCipherException {
        // Thin public entry for encryptMapEntries.
        return encryptMapEntries(params, externalKey);
    }

    /**
     * 加密Map参数
     *
     * @return 加密后的参数Map
     */
    private Map<String, String> encryptMapEntries(Map<String, String> params, byte[] externalKey) throws SecBoxCipherException {
        Map<String, String> encryptedMap;

        if (params == null || params.size() == 0) {
            // A null or empty map fails with code -19.
            throw new SecBoxCipherException(StringDecoder.decodeString(new byte[]{}, 65), -19);
        }

        try {
            // All entries are joined into one query string and encrypted together, so the result
            // is not one encrypted value per key.
            String url = UrlQueryCodec.buildQuery(params);

            // 加密url
            byte[] encrypted = encryptBytes(url.getBytes(StringDecoder.decodeString(new byte[]{}, 43)), externalKey);

            if (encrypted != null && encrypted.length != 0) {
                encryptedMap = new HashMap<>();
                // The returned map has exactly one entry, under a decoded key, whose value is the
                // URL-safe Base64 packet.
                encryptedMap.put(XorDecoder.decodeXor(new byte[]{}, 74), Base64.encodeToString(encrypted, 11));
            } else {
                // An empty packet returns null instead of a map.
                return null;
            }
            return encryptedMap;
        } catch (UnsupportedEncodingException e) {
            SecLog.logError(StringDecoder.decodeString(new byte[]{}, 254), StringDecoder.decodeString(new byte[]{}, 102) + e.getMessage());
            // An unknown charset name maps to code -26.
            throw new SecBoxCipherException(e.getMessage(), e, -26);
        } catch (SecBoxCipherException e) {
            SecLog.logError(StringDecoder.decodeString(new byte[]{}, 235), XorDecoder.decodeXor(new byte[]{}, 91) + e.getMessage());
            throw e;
        } catch (Throwable e) {
            SecLog.logError(XorDecoder.decodeXor(new byte[]{}, 133), XorDecoder.decodeXor(new byte[]{}, 86) + e.getMessage());
            throw new SecBoxCipherException(e.getMessage(), e, -1000);
        }
    }

    /**
     * 将Map参数加密为URL查询字符串
     *
     * @param params      待加密的参数Map
     * @param externalKey 调用方提供的AES密钥
     * @return 加密后的URL查询字符串
     * @throws SecBoxCipherException 加密失败时抛出
     */
    public byte[] encryptMapToBytes(Map<String, String> params, byte[] externalKey) throws SecBoxCipherException {
        if (params == null || params.size() == 0) {
            // Applies the same -19 check as encryptMapEntries, before the try.
            throw new SecBoxCipherException(StringDecoder.decodeString(new byte[]{}, 155), -19);
        }

        try {
            // 加密Map中的值
            Map<String, String> result = encryptMapValues(params, externalKey);

            // encryptMapValues returns at most one entry, so the loop runs once and takes the
            // last-entry branch. A null result makes keySet throw, and that NullPointerException
            // becomes code -1000.
            List<String> keys = new ArrayList<>(result.keySet());
            StringBuilder alEqualStr = new StringBuilder();

            // Each entry is written as key, separator and value. Every entry except the last uses
            // one decoded separator followed by a decoded delimiter; the last entry uses a
            // different decoded separator and no delimiter.
            for (int i = 0; i < keys.size(); i++) {
                String key = keys.get(i);
                String value = result.get(key);
                if (i == keys.size() - 1) {
                    alEqualStr.append(key)
                            .append(StringDecoder.decodeString(new byte[]{}, 244))
                            .append(value);
                } else {
                    alEqualStr.append(key)
                            .append(StringDecoder.decodeString(new byte[]{}, 78))
                            .append(value)
                            .append(StringDecoder.decodeString(new byte[]{}, 161));
                }
            }

            // The joined text becomes bytes in the platform default charset; the ciphertext inside
            // it is already Base64.
            return alEqualStr.toString().getBytes();
        } catch (SecBoxCipherException e) {
            SecLog.logError(StringDecoder.decodeString(new byte[]{}, 126), StringDecoder.decodeString(new byte[]{}, 102) + e.getMessage());
            throw e;
        } catch (Throwable e) {
            SecLog.logError(XorDecoder.decodeXor(new byte[]{}, 101), StringDecoder.decodeString(new byte[]{}, 124) + e.getMessage());
            throw new SecBoxCipherException(e.getMessage(), e, -1000);
        }
    }

    /**
     * 生成随机字节数组
     *
     * @param length 字节数组长度
     * @return 随机字节数组
     * @throws SecBoxCipherException 生成失败时抛出
     */
    public byte[] randomBytes(int length) throws SecBoxCipherException {
        // A zero or negative length fails with code -2 and the bad length appended to the message;
        // randomBytes(0) reports 0.
        if (length <= 0) {
            throw new SecBoxCipherException(
                    XorDecoder.decodeXor(new byte[]{}, 70).concat(String.valueOf(length)),
                    -2);
        }

        // Creates a new SecureRandom on every call and fills the array in place.
        SecureRandom random = new SecureRandom();
        byte[] data = new byte[length];
        random.nextBytes(data);
        return data;
    }

    /**
     * 生成16字节随机密钥
     */
    public byte[] generateKey() throws SecBoxCipherException {
        // Sixteen bytes matches the IV size that encryptPayload draws.
        return randomBytes(16);
    }

    /**
     * 加密字符串为JSON格式
     *
     * @param data        待加密的字符串
     * @param externalKey 调用方提供的AES密钥
     * @return 加密后的JSON字符串
     * @throws SecBoxCipherException 加密失败时抛出
     */
    public String encryptToJson(String data, byte[] externalKey) throws SecBoxCipherException {
        Map<String, String> map = encryptToMap(data, externalKey);
        // encryptToMap returns null only when encryption produced an empty packet. That case is
        // logged, and null is returned instead of an exception.
        if (map != null) {
            // Passing false keeps the map's iteration order; with a single entry, ordering has no
            // effect.
            return mapToJson(map, false);
        } else {
            SecLog.logError(StringDecoder.decodeString(new byte[]{}, 114), XorDecoder.decodeXor(new byte[]{}, 137));
            return null;
        }
    }

    /**
     * 加密字符串为Map
     *
     * @param data        待加密的字符串
     * @param externalKey 调用方提供的AES密钥
     * @return 加密后的结果Map
     * @throws SecBoxCipherException 加密失败时抛出
     */
    private Map<String, String> encryptToMap(String data, byte[] externalKey) throws SecBoxCipherException {
        Map<String, String> map = null;
        byte[] encryptedBytes;

        if (TextUtils.isEmpty(data)) {
            // Empty or null data fails with code -19.
            throw new SecBoxCipherException(XorDecoder.decodeXor(new byte[]{}, 200), -19);
        }

        try {
            // The text is converted under a decoded charset name; an unknown name maps to code -26
            // below.
            encryptedBytes = encryptBytes(data.getBytes(StringDecoder.decodeString(new byte[]{}, 197)), externalKey);
            if (encryptedBytes != null && encryptedBytes.length != 0) {
                map = new HashMap<>();
                // A single entry under a decoded key holds the URL-safe Base64 packet. The map
                // stays null if the packet is empty.
                map.put(XorDecoder.decodeXor(new byte[]{}, 144), Base64.encodeToString(encryptedBytes, 11));
            }
            return map;
        } catch (UnsupportedEncodingException e) {
            SecLog.logError(XorDecoder.decodeXor(new byte[]{}, 172), XorDecoder.decodeXor(new byte[]{}, 150) + e.getMessage());
            throw new SecBoxCipherException(e.getMessage(), e, -26);
        } catch (SecBoxCipherException e) {
            SecLog.logError(XorDecoder.decodeXor(new byte[]{}, 128), XorDecoder.decodeXor(new byte[]{}, 9) + e.getMessage());
            throw e;
        } catch (Throwable e) {
            SecLog.logError(XorDecoder.decodeXor(new byte[]{}, 138), XorDecoder.decodeXor(new byte[]{}, 152) + e.getMessage());
            throw new SecBoxCipherException(e.getMessage(), e, -1000);
        }
    }

    /**
     * 将Map转换为JSON字符串
     */
    private String mapToJson(Map<String, String> map, boolean sort) {
        try {
            // The keys are copied, so sorting never reorders the caller's map.
            List<String> keys = new ArrayList<>(map.keySet());
            if (sort) {
                Collections.sort(keys);
            }
            JSONObject jsonObj = new JSONObject();
            for (int i = 0; i < keys.size(); i++) {
                String key = keys.get(i);
                String value = map.get(key);
                jsonObj.put(key, value);
            }
            // A JSONException is logged with its cause and turned into an empty string rather than
            // an exception, so callers see "" on that failure.
            return jsonObj.toString();
        } catch (JSONException e) {
            SecLog.logErrorWithCause(StringDecoder.decodeString(new byte[]{}, 118), StringDecoder.decodeString(new byte[]{}, 49) + e.getMessage(), e);
            return "";
        }
    }

    /**
     * 获取SDK版本号
     */
    public static String getVersion() {
        // Returns a fixed decoded version text; getSdkName returns the same value.
        return XorDecoder.decodeXor(new byte[]{}, 90);
    }

    /**
     * 获取通信协议版本号
     */
    public static int getProtocolVersion() {
        // Returns the fixed protocol number 1; getSdkVersion returns it too.
        return 1;
    }

    public String encryptText(String text, byte[] externalKey) throws SecBoxCipherException {
        // Alias of encryptString, with the same behaviour and error codes.
        return encryptString(text, externalKey);
    }

    // The names that the ad SDK (mobilead.util.VivoCipher) calls.

    public String aesEncryptToString(String content, byte[] key) throws SecBoxCipherException {
        // This method and the ones after it forward to an earlier method without extra checks, so
        // their codes and logging are those of the target.
        return encryptString(content, key);
    }

    public byte[] base64URLSafeDecode(String content) throws SecBoxCipherException {
        // Decodes with the same URL-safe, unpadded flags that base64Encode uses.
        return base64Decode(content);
    }

    public String base64URLSafeEncode(byte[] data) throws SecBoxCipherException {
        return base64Encode(data);
    }

    public String decryptResponse(String response, byte[] key) throws SecBoxCipherException {
        return decryptString(response, key);
    }

    public byte[] generateAdvRandomKey() throws SecBoxCipherException {
        // Returns 16 random bytes from generateKey.
        return generateKey();
    }

    public byte[] generateRandom(int length) throws SecBoxCipherException {
        return randomBytes(length);
    }

    public static int getSdkVersion() {
        // Returns the protocol number 1, not the version text.
        return getProtocolVersion();
    }

    public static String getSdkName() {
        // Returns the version text from getVersion.
        return getVersion();
    }

    public String sha256(byte[] data) throws SecBoxCipherException {
        // Empty input fails with code -1; otherwise the result comes from DigestUtil.digest.
        if (DigestUtil.isEmptyBytes(data)) {
            throw new SecBoxCipherException(XorDecoder.decodeXor(new byte[]{}, 128), -1);
        }
        return DigestUtil.digest(data);
    }

    public byte[] toSecurityBytes(Map<String, String> params, byte[] key) throws SecBoxCipherException {
        // Returns the joined-text bytes built in encryptMapToBytes.
        return encryptMapToBytes(params, key);
    }

    public String toSecurityJson(String json, byte[] key) throws SecBoxCipherException {
        // Returns null when encryption yields an empty packet, and an empty string when building
        // the JSON fails.
        return encryptToJson(json, key);
    }

    public Map<String, String> toSecurityMap(Map<String, String> params, byte[] key) throws SecBoxCipherException {
        // Returns a one-entry map that holds one encrypted packet for all the parameters.
        return encryptMapValues(params, key);
    }

    public String toSecurityUrl(String url, byte[] key) throws SecBoxCipherException {
        // url must contain the marker that buildEncryptedQuery splits on, or the call fails with
        // code -19.
        return encryptQueryString(url, key);
    }
}
