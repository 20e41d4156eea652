package sdk.ads.core.base.util;

/**
 * One of the decoders that the code's hidden content passes through. It decodes nothing: the text
 * comes back unchanged.
 */
public final class TextDecoder {

    private TextDecoder() {
    }

    public static String decode(String text) {
        return text;
    }
}
