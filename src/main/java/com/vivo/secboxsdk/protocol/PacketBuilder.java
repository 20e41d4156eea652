package com.vivo.secboxsdk.protocol;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Builds a SecBox packet. Layout (big-endian):
 * magic(2) totalLength(4) version(2) reserved(2) status(2) appIdLen(2) appId ivLen(2) iv keyLen(2) key ctLen(4) ciphertext.
 */
public class PacketBuilder {

    public static final int MAGIC = 0x5342;
    static final int FIXED_LENGTH = 24;

    private final String appId;
    private final int version;
    private final int reserved;
    private final byte[] ciphertext;
    private final byte[] iv;
    private final byte[] encryptedKey;
    private int magic = MAGIC;
    private int totalLength = -1;
    private int statusCode = ProtocolCodec.STATUS_OK;

    public PacketBuilder(String appId, int version, int reserved, byte[] ciphertext, byte[] iv, byte[] encryptedKey) {
        this.appId = appId == null ? "" : appId;
        this.version = version;
        this.reserved = reserved;
        this.ciphertext = ciphertext == null ? new byte[0] : ciphertext;
        this.iv = iv == null ? new byte[0] : iv;
        this.encryptedKey = encryptedKey == null ? new byte[0] : encryptedKey;
    }

    public void setMagic(int magic) {
        this.magic = magic;
    }

    public void setTotalLength(int totalLength) {
        this.totalLength = totalLength;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public byte[] getCiphertext() {
        return ciphertext;
    }

    public byte[] getIv() {
        return iv;
    }

    public byte[] toBytes() {
        byte[] app = appId.getBytes(StandardCharsets.UTF_8);
        int length = FIXED_LENGTH + app.length + iv.length + encryptedKey.length + ciphertext.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream(length);
        write(out, ProtocolCodec.intToBytes(magic, 2));
        write(out, ProtocolCodec.intToBytes(totalLength < 0 ? length : totalLength, 4));
        write(out, ProtocolCodec.intToBytes(version, 2));
        write(out, ProtocolCodec.intToBytes(reserved, 2));
        write(out, ProtocolCodec.intToBytes(statusCode, 2));
        write(out, ProtocolCodec.intToBytes(app.length, 2));
        write(out, app);
        write(out, ProtocolCodec.intToBytes(iv.length, 2));
        write(out, iv);
        write(out, ProtocolCodec.intToBytes(encryptedKey.length, 2));
        write(out, encryptedKey);
        write(out, ProtocolCodec.intToBytes(ciphertext.length, 4));
        write(out, ciphertext);
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, byte[] bytes) {
        out.write(bytes, 0, bytes.length);
    }
}
