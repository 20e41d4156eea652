package renbezo.codec;

/**
 * One of the decoders that the code's hidden strings pass through. It decodes nothing: the bytes come
 * back as text, unchanged, through {@link renbezo.codec.XorDecoder}.
 */
public final class TextDecoder {

    private TextDecoder() {
    }

    public static String decode(byte[] src, int index) {
        return renbezo.codec.XorDecoder.decodeXor(src, index);
    }
}
