/*
 * Maps small integer flags to preference keys and reads or writes byte arrays, stored as hex text,
 * and ints through KeyValueStore. Each key comes from decoding a byte array with StringDecoder or
 * XorDecoder. Flags without a case are ignored on write and read back as an empty array or 0.
 * Reads and writes of bytes look up keys in separate tables, getBytesKey and putBytesKey, and
 * getInt and putInt also decode their keys separately, so a key changed on one side must be
 * matched on the other for a write to be read back.
 */
package app.prefs;

import app.assetcache.KeyValueStore;
import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.Context;

import com.jqhohr.DeviceInfo;

public final class PrefsStore {

    public static byte[] getBytes2(int flag) {

        String key = getBytesKey(flag);
        if (key == null) {
            // Unlisted flags end here with a zero-length array rather than null, so callers need
            // no null check.
            return "".getBytes();
        }
        // A missing key yields the default empty string, which is then passed to hexToBytes.
        return DeviceInfo.hexToBytes(KeyValueStore.getString(key, ""));
    }

    public static void init(Context context) {
    }

    // Returns null for flags that have no stored value
    private static String getBytesKey(int flag) {
        switch (flag) {
            case 19:
                return StringDecoder.decodeString(new byte[] {
                }, 150);
            case 20:
                return XorDecoder.decodeXor(new byte[] {
                }, 30);
            case 22:
                return StringDecoder.decodeString(new byte[] {
                }, 212);
            case 21:
                return StringDecoder.decodeString(new byte[] {
                }, 107);
            case 24:
                return XorDecoder.decodeXor(new byte[] {
                }, 65);
            case 25:
                return StringDecoder.decodeString(new byte[] {
                }, 144);
            default:
                return null;
        }
    }

    public static int getInt(int flag) {

        // Any exception from decoding or reading is printed and turned into 0, the same value as a
        // missing key or an unknown flag, so callers cannot tell these cases apart.
        try {
            switch (flag) {
                case 12:
                    return KeyValueStore.getInt(XorDecoder.decodeXor(new byte[] {
                    }, 242), 0);
                case 23:
                    return KeyValueStore.getInt(StringDecoder.decodeString(new byte[] {
                    }, 45), 0);
                default:
                    return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static void putBytes(int flag, byte[] value) {
        String key = putBytesKey(flag);
        if (key == null) {
            return;
        }
        // Bytes are stored as hex text so they fit a string preference, and getBytes2 reverses
        // this with hexToBytes.
        KeyValueStore.putString(key, DeviceInfo.bytesToHex(value));
    }

    // Returns null for flags that have no stored value
    private static String putBytesKey(int flag) {
        switch (flag) {
            case 19:
                return XorDecoder.decodeXor(new byte[] {
                }, 25);
            case 20:
                return XorDecoder.decodeXor(new byte[] {
                }, 0);
            case 22:
                return XorDecoder.decodeXor(new byte[] {
                }, 80);
            case 21:
                return StringDecoder.decodeString(new byte[] {
                }, 116);
            case 24:
                return StringDecoder.decodeString(new byte[] {
                }, 85);
            case 25:
                return StringDecoder.decodeString(new byte[] {
                }, 79);
            default:
                return null;
        }
    }

    public static void putInt(int flag, int value) {
        // Flags other than 12 and 23 are dropped silently, and unlike getInt, no exception is
        // caught here.
        switch (flag) {
            case 12:
                KeyValueStore.putInt(XorDecoder.decodeXor(new byte[] {
                }, 85), value);
                break;
            case 23:
                KeyValueStore.putInt(StringDecoder.decodeString(new byte[] {
                }, 10), value);
                break;
        }
    }
}
