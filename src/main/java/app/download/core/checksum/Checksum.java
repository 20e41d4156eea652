package app.download.core.checksum;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;

/** The CRC-32 of the download urls, which names their tasks; kept per url until removed. */
public final class Checksum {
    private static Checksum instance;

    private final Map<String, Long> byUrl = new ConcurrentHashMap<>();

    private Checksum() {
    }

    public static synchronized Checksum getInstance(Context context) {
        if (instance == null) {
            instance = new Checksum();
        }
        return instance;
    }

    public long checksum(byte[] data) {
        String key = new String(data);
        Long known = byUrl.get(key);
        if (known != null) {
            return known;
        }
        CRC32 crc = new CRC32();
        crc.update(data);
        long value = crc.getValue();
        byUrl.put(key, value);
        return value;
    }

    public void remove(String url) {
        byUrl.remove(url);
    }
}
