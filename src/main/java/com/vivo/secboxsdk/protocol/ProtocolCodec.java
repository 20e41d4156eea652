package com.vivo.secboxsdk.protocol;

/**
 * Big-endian number codec of the SecBox packet.
 */
public final class ProtocolCodec {

    /** Status code of a packet that carries a result. */
    public static final int STATUS_OK = 500;

    private ProtocolCodec() {
    }

    public static int bytesToInt(byte[] bytes) {
        int value = 0;
        for (byte b : bytes) {
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }

    public static byte[] intToBytes(int value, int length) {
        byte[] bytes = new byte[length];
        for (int i = length - 1; i >= 0; i--) {
            bytes[i] = (byte) value;
            value >>>= 8;
        }
        return bytes;
    }
}
