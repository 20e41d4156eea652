/*
 * Converts between bytes and standard Base64 text with the '+' and '/' alphabet and '=' padding. A
 * static block fills a 64-entry encode table and a 128-entry decode table in which unused
 * characters map to -1. encode() turns each 3 bytes into 4 characters and pads a short tail.
 * decode() strips whitespace, checks length and characters, and gives null for malformed input. It
 * also rejects padding whose unused bits are not zero.
 */
package app.util;

public final class Base642 {

    public static final char[] encodeTable = new char[64];
    public static final byte[] decodeTable = new byte[128];

    static {
        // Initialize decode table
        for (int i = 0; i < 128; i++) {
            // The -1 marks every character outside the alphabet, including '=', which
            // isBase64Char() relies on.
            decodeTable[i] = (byte) -1;
        }
        for (int i = 'Z'; i >= 'A'; i--) {
            decodeTable[i] = (byte) (i - 'A');
        }
        for (int i = 'z'; i >= 'a'; i--) {
            decodeTable[i] = (byte) (i - 'a' + 26);
        }
        for (int i = '9'; i >= '0'; i--) {
            decodeTable[i] = (byte) (i - '0' + 52);
        }
        decodeTable['+'] = 62;
        decodeTable['/'] = 63;

        // Initialize encode table
        for (int i = 0; i <= 25; i++) {
            encodeTable[i] = (char) ('A' + i);
        }
        for (int i = 26, j = 0; i <= 51; i++, j++) {
            encodeTable[i] = (char) ('a' + j);
        }
        for (int i = 52, j = 0; i <= 61; i++, j++) {
            encodeTable[i] = (char) ('0' + j);
        }
        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }

    /**
     * Returns whether or not the <code>ch</code> is a valid Base64 character
     */
    public static boolean isBase64Char(char ch) {
        // The range test comes first, so chars of 128 and above never index past the table.
        return (ch < 128) && (decodeTable[ch] != -1);
    }

    /**
     * Returns whether or not the <code>ch</code> is a Base64 padding character
     */
    public static boolean isPadChar(char ch) {
        return ch == '=';
    }

    /**
     * Returns whether or not the <code>ch</code> is a valid Base64 whitespace character
     */
    public static boolean isWhitespace(char ch) {
        return ch == ' ' || ch == '\r' || ch == '\n' || ch == '\t';
    }

    /**
     * Removes any whitespace from the Base64 character array and returns the remaining length
     */
    public static int stripWhitespace(char[] chars) {
        if (chars == null) {
            return 0;
        }

        // Compacts in place; entries after the returned length keep stale chars, so callers must
        // stop at that length.
        int wrotePos = 0;
        for (char curChar : chars) {
            if (!isWhitespace(curChar)) {
                chars[wrotePos++] = curChar;
            }
        }
        return wrotePos;
    }

    /**
     * Encodes a byte array into its Base64 representation
     */
    public static String encode(byte[] raw) {
        if (raw == null) {
            return null;
        }

        int numBits = raw.length * 8;
        if (numBits == 0) {
            return "";
        }

        int numGroups = numBits / 24;
        int remainingBits = numBits % 24;
        // Output is always a multiple of 4: 1 byte gives 4 chars, 3 bytes give 4, 4 bytes give 8.
        char[] encodedData = new char[remainingBits != 0 ? (numGroups + 1) * 4 : numGroups * 4];
        int dataPointer = 0;
        int encodedPointer = 0;

        for (int i = 0; i < numGroups; i++) {
            byte by0 = raw[dataPointer++];
            byte by1 = raw[dataPointer++];
            byte by2 = raw[dataPointer++];
            byte by3 = (byte)(by1 & 0x0F);
            byte by4 = (byte)(by0 & 0x03);

            // For a negative byte the shift copies the sign bit, and the XOR clears those copied
            // bits, leaving 0..63; 0xFF gives 63, which is '/'.
            byte by5 = (byte)((by0 & 0x80) == 0 ? (by0 >> 2) : ((by0) >> 2 ^ 0xC0));
            byte by6 = (byte)((by1 & 0x80) == 0 ? (by1 >> 4) : ((by1) >> 4 ^ 0xF0));
            byte by7 = (byte)((by2 & 0x80) == 0 ? (by2 >> 6) : ((by2) >> 6 ^ 0xFC));
            encodedData[encodedPointer++] = encodeTable[(int) by5];
            // For "Man" (0x4D 0x61 0x6E) the four indexes are 19, 22, 5 and 46, which gives
            // "TWFu".
            encodedData[encodedPointer++] = encodeTable[(by4 << 4) | (int) by6];
            encodedData[encodedPointer++] = encodeTable[(by3 << 2) | (int) by7];
            encodedData[encodedPointer++] = encodeTable[by2 & 0x3F];
        }

        // pad bytes if needed
        if (remainingBits == 8) {
            byte by0 = raw[dataPointer];
            byte by1 = (byte)(by0 & 0x03);

            byte by2 = (byte)((by0 & 0x80) == 0 ? (by0 >> 2) : ((by0) >> 2 ^ 0xC0));
            encodedData[encodedPointer++] = encodeTable[(int) by2];
            // One byte "M" gives indexes 19 and 16 from its low two bits shifted up, which gives
            // "TQ==".
            encodedData[encodedPointer++] = encodeTable[by1 << 4];
            encodedData[encodedPointer++] = '=';
            encodedData[encodedPointer++] = '=';
        } else if (remainingBits == 16) {
            byte by0 = raw[dataPointer];
            byte by1 = raw[dataPointer + 1];
            byte by2 = (byte)(by1 & 0x0F);
            byte by3 = (byte)(by0 & 0x03);

            byte by4 = (byte)((by0 & 0x80) == 0 ? (by0 >> 2) : ((by0) >> 2 ^ 0xC0));
            byte by5 = (byte)((by1 & 0x80) == 0 ? (by1 >> 4) : ((by1) >> 4 ^ 0xF0));
            encodedData[encodedPointer++] = encodeTable[(int) by4];
            encodedData[encodedPointer++] = encodeTable[(by3 << 4) | (int) by5];
            // The low four bits of the second byte are shifted into the top of the third char, and
            // the rest of it stays zero.
            encodedData[encodedPointer++] = encodeTable[by2 << 2];
            encodedData[encodedPointer++] = '=';
        }

        return new String(encodedData);
    }

    /**
     * Decodes a byte array from Base64 format
     */
    public static byte[] decode(String s) {
        if (s == null) {
            return null;
        }

        char[] chars = s.toCharArray();
        // Whitespace is removed from a copy, so the input string is untouched; a blank or empty
        // string gives an empty array below.
        int len = stripWhitespace(chars);

        if (len % 4 != 0) {
            return null; // Invalid base64 string length
        }

        int numGroups = len / 4;
        if (numGroups == 0) {
            return new byte[0];
        }

        // Sized for full groups and trimmed below when the last group has padding.
        byte[] result = new byte[3 * numGroups];
        int chPointer = 0;
        int resultPointer = 0;
        // The last group is left out of this loop because it alone may hold '='; '=' in any
        // earlier group fails isBase64Char() and gives null.
        for (int i = 0; i < numGroups - 1; i++) {
            char ch0 = chars[chPointer++];
            char ch1 = chars[chPointer++];
            char ch2 = chars[chPointer++];
            char ch3 = chars[chPointer++];

            if (!isBase64Char(ch0) || !isBase64Char(ch1) || !isBase64Char(ch2) || !isBase64Char(ch3)) {
                return null; // Invalid Base64 character
            }
            byte by0 = decodeTable[ch0];
            byte by1 = decodeTable[ch1];
            byte by2 = decodeTable[ch2];
            byte by3 = decodeTable[ch3];
            result[resultPointer++] = (byte) (by0 << 2 | by1 >> 4);
            result[resultPointer++] = (byte) ((by1 & 0xF) << 4 | (by2 >> 2) & 0xF);
            // The byte cast drops the high bits of by2 that shift past bit 7.
            result[resultPointer++] = (byte) (by2 << 6 | by3);
        }

        // decode the last quantum
        char ch0 = chars[chPointer++];
        char ch1 = chars[chPointer++];
        if (!isBase64Char(ch0) || !isBase64Char(ch1)) {
            return null; // Invalid Base64 characters
        }
        byte by0 = decodeTable[ch0];
        byte by1 = decodeTable[ch1];

        char ch2 = chars[chPointer++];
        char ch3 = chars[chPointer];
        if (isBase64Char(ch2) && isBase64Char(ch3)) {
            byte by2 = decodeTable[ch2];
            byte by3 = decodeTable[ch3];
            result[resultPointer++] = (byte) (by0 << 2 | by1 >> 4);
            result[resultPointer++] = (byte) ((by1 & 0xF) << 4 | (by2 >> 2) & 0xF);
            result[resultPointer] = (byte) (by2 << 6 | by3);
            return result;
        } else if (isPadChar(ch2) && isPadChar(ch3)) {
            // With "==" only 12 bits carry data, so the low four bits of the second char must be
            // zero. For "TQ==" they are zero and 19<<2 | 1 gives 77 (0x4D).
            if ((by1 & 0xF) != 0) {
                return null; // Invalid padding bits
            }
            byte[] tmp = new byte[3 * (numGroups - 1) + 1];
            System.arraycopy(result, 0, tmp, 0, 3 * (numGroups - 1));
            tmp[resultPointer] = (byte) (by0 << 2 | by1 >> 4);
            return tmp;
        } else if (!isPadChar(ch2) && isPadChar(ch3)) {
            byte by2 = decodeTable[ch2];
            if ((by2 & 3) != 0) {
                return null; // Invalid padding bits
            }
            byte[] tmp = new byte[3 * (numGroups - 1) + 2];
            System.arraycopy(result, 0, tmp, 0, 3 * (numGroups - 1));
            tmp[resultPointer++] = (byte) (by0 << 2 | by1 >> 4);
            tmp[resultPointer] = (byte) ((by1 & 0xF) << 4 | (by2 >> 2) & 0xF);
            return tmp;
        }

        // Reached when the last two chars mix pad and data in any other way, such as "=A", or hold
        // an invalid char.
        return null;
    }
}
