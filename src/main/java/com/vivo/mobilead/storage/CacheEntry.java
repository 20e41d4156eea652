package com.vivo.mobilead.storage;

/** One stored value: its key, when it was made, the value, and when it was last put. */
public class CacheEntry {
    public final String key;
    public final long time;
    public final String value;
    public long lastPut;

    public CacheEntry(String key, long time, String value, long lastPut) {
        this.key = key;
        this.time = time;
        this.value = value;
        this.lastPut = lastPut;
    }
}
