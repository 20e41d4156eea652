/*
 * Base64-decodes the input with flag 0, then hands the bytes and key ri to XorDecoder to produce a
 * String. decode and reverse just call decodeString, so all three return identical results.
 */
package renbezo.codec

import renbezo.codec.base64.Base64Codec

object StringDecoder {

    @JvmStatic
    fun decodeString(src: ByteArray, ri: Int): String {
        return XorDecoder.decodeXor(Base64Codec.decode(src, 0), ri)
    }

    @JvmStatic
    fun decode(src: ByteArray, ri: Int): String {
        return decodeString(src, ri)
    }

    @JvmStatic
    fun reverse(src: ByteArray, ri: Int): String {
        return decodeString(src, ri)
    }
}
