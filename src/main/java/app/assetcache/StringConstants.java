/*
 * Fills seven constant strings once, at class load, by running xorDecode over embedded byte
 * arrays, each with its own key.
 */
package app.assetcache;

public class StringConstants {
    public static final String constantOne;
    public static final String constantTwo;
    public static final String constantThree;
    public static final String constantFour;
    public static final String constantFive;
    public static final String constantSix;
    public static final String constantSeven;

    static {
        constantOne = new String(xorDecode(new byte[]{}, 0));
        constantTwo = new String(xorDecode(new byte[]{}, 38));
        constantThree = new String(xorDecode(new byte[]{}, 159));
        new String(xorDecode(new byte[]{}, 132));
        constantFour = new String(xorDecode(new byte[]{}, 112));
        new String(xorDecode(new byte[]{}, 112));
        constantFive = new String(xorDecode(new byte[]{}, 46));
        constantSix = new String(xorDecode(new byte[]{}, 143));
        constantSeven = new String(xorDecode(new byte[]{}, 84));
        new String(xorDecode(new byte[]{}, 90));
    }

    // Undoes the chained XOR in place; the first byte is XORed with the key. A hidden string left empty stays empty.
    public static byte[] xorDecode(final byte[] data, final Integer key) {
        // Walking from the end keeps data[i - 1] still encoded while byte i is undone. Example:
        // {5, 7} with key 1 gives 7^5 = 2, then 5^1 = 4, so the result is {4, 2}. The caller's
        // array is overwritten, and only the low byte of the key counts.
        for (int i = data.length - 1; i > 0; i--) {
            data[i] = (byte) (data[i] ^ data[i - 1]);
        }
        if (data.length > 0) {
            data[0] = (byte) (data[0] ^ (byte) key.intValue());
        }
        return data;
    }
}
