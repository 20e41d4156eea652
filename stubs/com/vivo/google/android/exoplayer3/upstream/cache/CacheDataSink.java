package com.vivo.google.android.exoplayer3.upstream.cache;

/** Stand-in for the outside video player library (com.vivo.google.android.exoplayer3): only the members this project calls. */
public class CacheDataSink {
    public final SimpleCache cache;
    public final long maxFileSize;

    public CacheDataSink(SimpleCache cache, long maxFileSize) {
        this.cache = cache;
        this.maxFileSize = maxFileSize;
    }
}
