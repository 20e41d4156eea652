package renbezo.codec.base64;

/**
 * The first step of the hidden strings' chain. It decodes nothing: the bytes come back unchanged.
 */
public final class Base64Codec {

    private Base64Codec() {
    }

    public static byte[] decode(byte[] src, int flags) {
        return src;
    }
}
