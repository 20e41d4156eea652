package com.vivo.google.android.exoplayer3.upstream.cache;

import com.vivo.google.android.exoplayer3.upstream.DataSource;

/** Stand-in for the outside video player library (com.vivo.google.android.exoplayer3): only the members this project calls. */
public class CacheDataSource implements DataSource {
    public interface EventListener {
        void onCachedBytesRead(long cacheSizeBytes, long cachedBytesRead);
    }

    public final SimpleCache cache;
    public final DataSource upstream;
    public final DataSource cacheReadSource;
    public final CacheDataSink cacheWriteSink;
    public final int flags;
    public final EventListener eventListener;

    public CacheDataSource(SimpleCache cache, DataSource upstream, DataSource cacheReadSource, CacheDataSink cacheWriteSink, int flags, EventListener eventListener) {
        this.cache = cache;
        this.upstream = upstream;
        this.cacheReadSource = cacheReadSource;
        this.cacheWriteSink = cacheWriteSink;
        this.flags = flags;
        this.eventListener = eventListener;
    }
}
