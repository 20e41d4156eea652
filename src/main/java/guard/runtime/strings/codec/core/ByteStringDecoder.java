package guard.runtime.strings.codec.core;

/**
 * One of the decoders that the code's hidden strings pass through. It decodes nothing: the bytes come
 * back as text, unchanged.
 */
public final class ByteStringDecoder {

    private ByteStringDecoder() {
    }

    public static String decode(byte[] src, int index) {
        return renbezo.codec.XorDecoder.decodeXor(src, index);
    }
}
