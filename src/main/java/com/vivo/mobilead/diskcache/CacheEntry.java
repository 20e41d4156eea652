package com.vivo.mobilead.diskcache;

/** A cached text value and when it runs out (0: never). */
public class CacheEntry {
    public final String value;
    public final long expireAt;

    public CacheEntry(String value, long expireAt) {
        this.value = value;
        this.expireAt = expireAt;
    }

    public boolean isExpired() {
        return expireAt > 0 && System.currentTimeMillis() > expireAt;
    }

    public String getValue() {
        return value;
    }
}
