package decrypt;

import renbezo.codec.XorDecoder;

/**
 * One of the decoders that the code's hidden strings pass through. It decodes nothing: the bytes
 * come back as text, unchanged.
 */
public final class StringDecryptorA {

    private StringDecryptorA() {
    }

    public static String decrypt(byte[] src, int index) {
        return XorDecoder.decodeXor(src, index);
    }
}
