package com.vivo.secboxsdk.protocol;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Reads a packet in the layout that {@link PacketBuilder} writes; a part that is cut short reads as null.
 */
public class PacketParser {

    private final byte[] packet;
    private int offset;
    private final int magic;
    private final int totalLength;
    private final int statusCode;
    private CryptoHeader cryptoHeader;
    private byte[] iv;
    private byte[] encryptedKey;
    private byte[] ciphertext;

    public PacketParser(byte[] packet) {
        this.packet = packet;
        magic = readInt(2);
        totalLength = readInt(4);
        int version = readInt(2);
        int reserved = readInt(2);
        statusCode = readInt(2);
        byte[] app = readBlock(2);
        if (app != null) {
            cryptoHeader = new CryptoHeader(new String(app, StandardCharsets.UTF_8), version, reserved);
            iv = readBlock(2);
            encryptedKey = iv == null ? null : readBlock(2);
            ciphertext = encryptedKey == null ? null : readBlock(4);
        }
    }

    private int readInt(int length) {
        if (packet == null || (long) offset + length > packet.length) {
            offset = Integer.MAX_VALUE / 2;
            return -1;
        }
        int value = ProtocolCodec.bytesToInt(Arrays.copyOfRange(packet, offset, offset + length));
        offset += length;
        return value;
    }

    private byte[] readBlock(int lengthBytes) {
        int length = readInt(lengthBytes);
        if (length < 0 || (long) offset + length > packet.length) {
            return null;
        }
        byte[] block = Arrays.copyOfRange(packet, offset, offset + length);
        offset += length;
        return block;
    }

    public CryptoHeader getCryptoHeader() {
        return cryptoHeader;
    }

    public byte[] getIv() {
        return iv;
    }

    public byte[] getEncryptedKey() {
        return encryptedKey;
    }

    public byte[] getCiphertext() {
        return ciphertext;
    }

    public int getMagic() {
        return magic;
    }

    public int getTotalLength() {
        return totalLength;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
