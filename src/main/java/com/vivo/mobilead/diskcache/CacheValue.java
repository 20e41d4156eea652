package com.vivo.mobilead.diskcache;

/** A text value to cache, and how long it stays good (0: no end). */
public class CacheValue {
    public final String value;
    public final long lifeMillis;

    public CacheValue(String value, long lifeMillis) {
        this.value = value;
        this.lifeMillis = lifeMillis;
    }
}
