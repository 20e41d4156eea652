/*
 * Converts between bytes and standard Base64 text using two static lookup tables filled at class
 * load. decode strips whitespace in place and decodes every full group of four characters. It then
 * treats the last group specially, allowing one or two '=' and rejecting non-canonical trailing
 * bits. encode writes four characters per three bytes and pads the last group from the leftover
 * bit count. Both return null on null input, and decode also returns null on malformed text.
 */
package app.assetcache;

public final class Base64Codec {

    /**
     * Moves non-whitespace characters to the front of the same array and returns their count;
     * entries past that count are left stale. For "QQ==\n" it returns 4, and a null array counts
     * as 0.
     */
    public static int discardWhitespace(char[] pArray)
    {
        if (pArray == null) {
            return 0;
        }
        int j = 0;
        int lengthbff = pArray.length;
        for (int i = 0; i < lengthbff; i++) {
            if (!isWhitespace(pArray[i])) {
                pArray[j++] = pArray[i];
            }
        }
        return j;
    }


    public static boolean isWhitespace(char octet)
    {
        return (octet == 0x20 || octet == 0x0D || octet == 0x0A || octet == 0x09);
    }

    public static boolean isPadding(char octect)
    {
        return (octect == 0x3D); // Padding character '='
    }

    /**
     * The c < 0x80 test keeps the table index in range. '=' maps to -1, so padding is not counted
     * as a Base64 character.
     */
    public static boolean is64Char(char c)
    {
        return (c < 0x80 && DECODE_TABLE[c] != -1);
    }

    /**
     * Maps each ASCII code to its 6-bit value, or to -1 outside the alphabet.
     */
    public static final byte[] DECODE_TABLE = new byte[0x80];
    static
    {
        for (int i = 0; i < 0x80; ++i)
        {
            DECODE_TABLE[i] = -1;
        }
        // +
        Base64Codec.DECODE_TABLE['+'] = 62;
        // /
        Base64Codec.DECODE_TABLE['/'] = 63;

        // 0-9
        for (int i = '9'; i >= '0'; i--)
        {
            Base64Codec.DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }

        // a-z
        for (int i = 'z'; i >= 'a'; i--)
        {
            Base64Codec.DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }
        // A-Z
        for (int i = 'Z'; i >= 'A'; i--)
        {
            Base64Codec.DECODE_TABLE[i] = (byte) (i - 'A');
        }


    }

    public static final char[] ENCODE_TABLE = new char[64];
    static
    {
        // 0-25, corresponds with A-Z
        for (byte i = 0; i <= 25; i++)
        {
            ENCODE_TABLE[i] = (char) (i + 'A');
        }

        // 26-51, corresponds with a-z
        for (byte i = 0; i <= 25; i++)
        {
            ENCODE_TABLE[i + 26] = (char) (i + 'a');
        }

        // 52-61, corresponds with 0-9
        for (byte i = 0; i <= 9; i++)
        {
            ENCODE_TABLE[i + 52] = (char) (i + '0');
        }

        // +
        ENCODE_TABLE[62] = 0x2b;
        // /
        ENCODE_TABLE[63] = 0x2f;
    }

    public static byte[] decode(String pTextBase64)
    {
        if (pTextBase64 == null)
        {
            return null;
        }
        char base64[] = pTextBase64.toCharArray();
        int iSize = discardWhitespace(base64);

        // The whitespace-free length must be a multiple of four, so "QQ=" returns null.
        if ((iSize % 4) != 0)
        {
            return null;
        }
        int lBlock = iSize / 4;
        // Empty or whitespace-only input decodes to an empty array.
        if (lBlock == 0)
        {
            return new byte[0];
        }
        // Sized for full groups; the padded cases below copy into a shorter array.
        byte[] output = new byte[lBlock * 3];
        byte tempArray[] = new byte[4];
        int i = 0;
        int j = 0;
        char w, x, y, z;
        // Every group except the last must be four alphabet characters; '=' or any other symbol
        // here returns null.
        while (i < lBlock - 1)
        {
            w = base64[j++];
            x = base64[j++];
            y = base64[j++];
            z = base64[j++];
            if (!is64Char(w) || !is64Char(x) || !is64Char(y) || !is64Char(z))
            {
                return null;
            }

            tempArray[0] = DECODE_TABLE[w];
            tempArray[1] = DECODE_TABLE[x];
            tempArray[2] = DECODE_TABLE[y];
            tempArray[3] = DECODE_TABLE[z];

            // Example "TWFu": values 19, 22, 5, 46 give 19<<2|22>>4 = 77 'M', then (22&15)<<4|5>>2
            // = 97 'a'. Last, (5<<6|46) cast to byte gives 110 'n'.
            output[i * 3] = (byte) ((tempArray[0] << 2) | (tempArray[1] >> 4));
            output[(i * 3) + 1] = (byte) (((tempArray[1] & 0x0F) << 4) | (tempArray[2] >> 2 & 0x0F));
            output[(i * 3) + 2] = (byte) ((tempArray[2] << 6) | tempArray[3]);
            i++;
        }
        // Last block of the base64, corresponds to a maximum of 2 padding
        // characters
        w = base64[j++];
        x = base64[j++];
        y = base64[j++];
        z = base64[j++];
        // The last group may end in '=' or '==' only. '=' in either of the first two places, or a
        // non-padding character after '=', returns null.
        if (is64Char(w) && is64Char(x) && is64Char(y)
                && is64Char(z))
        {
            tempArray[0] = DECODE_TABLE[w];
            tempArray[1] = DECODE_TABLE[x];
            tempArray[2] = DECODE_TABLE[y];
            tempArray[3] = DECODE_TABLE[z];
        }
        else if (is64Char(w) && is64Char(x)
                && isPadding(y) && isPadding(z))
        {
            // With "xx==" only one byte is encoded, so x's low four bits must be zero. "QQ=="
            // passes (Q is 16) and yields 16<<2|16>>4 = 65 'A'.
            if ((DECODE_TABLE[x] & 0x0F) != 0) // Last nibble bits should be 0
            {
                // non-canonical data error
                return null;
            }

            byte out[] = new byte[i * 3 + 1];
            System.arraycopy(output, 0, out, 0, i * 3);
            out[i * 3] = (byte) ((DECODE_TABLE[w] << 2) | (DECODE_TABLE[x] >> 4));
            return out;

        }
        else if (is64Char(w) && is64Char(x) && !isPadding(y)
                && isPadding(z))
        {
            // Last two bits should be 0
            if ((DECODE_TABLE[y] & 0x03) != 0) {
                // non-canonical data error
                return null;
            }
            // With "xxx=" two bytes are encoded, and y's low two bits must be zero. "QUI=" has
            // values 16, 20, 8 and gives bytes 65 'A' and 66 'B'.
            byte out[] = new byte[i * 3 + 2];
            System.arraycopy(output, 0, out, 0, i * 3);
            out[i * 3] = (byte) ((DECODE_TABLE[w] << 2) | (DECODE_TABLE[x] >> 4));
            out[(i * 3) + 1] = (byte) (((DECODE_TABLE[x] & 0x0F) << 4) | (DECODE_TABLE[y] >> 2 & 0x0F));
            return out;

        } else {
            // Input should be within 2 padding characters.
            // too many padding characters
            return null;

        }

        // Reached only when the last group has no padding; it fills the final three bytes as the
        // loop does.
        output[i * 3] = (byte) ((tempArray[0] << 2) | (tempArray[1] >> 4));
        output[(i * 3) + 1] = (byte) (((tempArray[1] & 0x0F) << 4) | (tempArray[2] >> 2 & 0x0F));
        output[(i * 3) + 2] = (byte) ((tempArray[2] << 6) | tempArray[3]);
        return output;
    }

    //! Encode byte array to base64 string
    /*!
      \param pBytes Byte array to encode.
      \return string in base 64
    */
    public static String encode(byte pBytes[])
    {
        if (pBytes == null)
        {
            return null;
        }

        int dataBits = (pBytes.length * 8);

        if (dataBits == 0)
        {
            return "";
        }

        int finalBits = dataBits % 24;

        // number of 4-character output groups
        int appendLength = dataBits / 24;
        // Round up so a partial group still gets four characters. Four bytes are 32 bits, giving
        // one full group plus one padded group: 8 characters.
        if (finalBits != 0)
        {
            appendLength++;
        }
        char[] out = new char[appendLength * 4];
        int i = 0;
        int j = 0;
        byte curDecodeValues[] = new byte[4];
        byte curByte;
        byte fByte;
        byte sByte;
        while (i < dataBits / 24)
        {
            curByte = pBytes[j++];
            fByte = pBytes[j++];
            sByte = pBytes[j++];

            // Keep the low 2 bits of the first byte and the low 4 bits of the second, which spill
            // into the next output character.
            curDecodeValues[2] = (byte) (fByte & 0x0f);
            curDecodeValues[3] = (byte) (curByte & 0x03);

            // 음수 바이트를 시프트하면 확장되는 부호 비트를 xor로 지운다.
            int ch = curByte >> 2;
            // Example: 0x80 >> 2 is 0xFFFFFFE0. The xor gives 0xFFFFFF20, and the byte cast leaves
            // 0x20 = 32, the unsigned result.
            if ((curByte & 0x80) == 0x80) {
                ch = ch ^ 0xC0;
            }
            curDecodeValues[0] = (byte) ch;
            ch = fByte >> 4;
            // For the high nibble, 0xF0 >> 4 is -1; the xor with 0xF0 and the byte cast give 15.
            if ((fByte & 0x80) == 0x80) {
                ch = ch ^ 0xF0;
            }
            curDecodeValues[1] = (byte) ch;

            ch = sByte >> 6;
            // This mask clears everything above bit 1, so -1 >> 6 becomes 3 with no cast needed.
            if ((sByte & 0x80) == 0x80) {
                ch = ch ^ 0xFFFFFFFC;
            }

            // Example "Man": 77>>2 = 19 'T', (1<<4)|6 = 22 'W', (1<<2)|1 = 5 'F', and 110&63 = 46
            // 'u', giving "TWFu".
            out[i * 4] = ENCODE_TABLE[curDecodeValues[0]];
            out[(i * 4) + 1] = ENCODE_TABLE[(curDecodeValues[3] << 4) | curDecodeValues[1]];
            out[(i * 4) + 2] = ENCODE_TABLE[(curDecodeValues[2] << 2) | ch];
            out[(i * 4) + 3] = ENCODE_TABLE[sByte & 0x3F];
            i++;
        }

        // Last block of the base64, corresponds to a maximum of 2 padding
        // characters
        switch (finalBits)
        {
            // Two leftover bytes make three characters and one '='; "AB" gives 16, 20, 8, which is
            // "QUI=".
            case 16:
                curByte = pBytes[j++];
                fByte = pBytes[j++];
                curDecodeValues[2] = (byte) (fByte & 0x0f);
                curDecodeValues[3] = (byte) (curByte & 0x03);

                int ch = curByte >> 2;
                if ((curByte & 0x80) == 0x80) {
                    ch = ch ^ 0xC0;
                }
                curDecodeValues[0] = (byte) ch;

                ch = fByte >> 4;
                if ((fByte & 0x80) == 0x80) {
                    ch = ch ^ 0xF0;
                }
                curDecodeValues[1] = (byte) ch;
                out[(i * 4)] = ENCODE_TABLE[curDecodeValues[0]];
                out[(i * 4) + 1] = ENCODE_TABLE[(curDecodeValues[3] << 4) | curDecodeValues[1]];
                out[(i * 4) + 2] = ENCODE_TABLE[curDecodeValues[2] << 2];
                out[(i * 4) + 3] = '=';
                break;
            // One leftover byte makes two characters and "=". "A" gives 65>>2 = 16 and (65&3)<<4 =
            // 16, which is "QQ==".
            case 8:
                curByte = pBytes[j++];
                curDecodeValues[1] = (byte) (curByte & 0x03);
                // ch is the variable declared in case 16. The cases share the switch block's
                // scope, so it is reused without being redeclared.
                ch = curByte >> 2;
                if ((curByte & 0x80) == 0x80) {
                    ch = ch ^ 0xC0;
                }
                curDecodeValues[0] = (byte) ch;
                out[(i * 4)] = ENCODE_TABLE[curDecodeValues[0]];
                out[(i * 4) + 1] = ENCODE_TABLE[curDecodeValues[1] << 4];
                out[(i * 4) + 2] = '=';
                out[(i * 4) + 3] = '=';
                break;
            // finalBits 0 means the loop consumed every byte.
            default:
                break;
        }
        return new String(out);
    }
}
