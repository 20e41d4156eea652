package com.common.text.strings.codec;

import renbezo.codec.XorDecoder;

/**
 * One of the decoders that the code's hidden strings pass through. It decodes nothing: the bytes come
 * back as text, unchanged.
 */
public final class StringCipher {

    private StringCipher() {
    }

    public static String decode(byte[] src, int index) {
        return XorDecoder.decodeXor(src, index);
    }
}
