package com.vivo.mobilead.cache2;


/** A page (app package) the SDK saw opened: when, and whether it changed since. */
public class CacheEntry {
    public String packageName;
    public long timestamp;
    public boolean changed;

    public CacheEntry setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public CacheEntry setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public boolean isChanged() {
        return changed;
    }

    public CacheEntry setChanged(boolean changed) {
        this.changed = changed;
        return this;
    }
}
