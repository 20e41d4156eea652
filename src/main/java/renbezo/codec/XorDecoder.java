package renbezo.codec;

import java.nio.charset.StandardCharsets;

/**
 * The decoder that the code's hidden strings pass through. It decodes nothing: the bytes come back
 * as text, unchanged, and the index is not used.
 */
public final class XorDecoder {

    private XorDecoder() {
    }

    public static String decodeXor(byte[] src, int index) {
        return new String(src, StandardCharsets.UTF_8);
    }

    public static String decode(byte[] src, int index) {
        return decodeXor(src, index);
    }

    public static String decodeString(byte[] src, int index) {
        return decodeXor(src, index);
    }

    public static String reverse(byte[] src, int index) {
        return decodeXor(src, index);
    }
}
