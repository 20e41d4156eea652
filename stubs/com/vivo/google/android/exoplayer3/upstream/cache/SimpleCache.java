package com.vivo.google.android.exoplayer3.upstream.cache;

import java.io.File;

/** Stand-in for the outside video player library (com.vivo.google.android.exoplayer3): only the members this project calls. */
public class SimpleCache {
    private final File dir;
    private final LeastRecentlyUsedCacheEvictor evictor;

    public SimpleCache(File dir, LeastRecentlyUsedCacheEvictor evictor) {
        this.dir = dir;
        this.evictor = evictor;
        dir.mkdirs();
        evictor.evict(dir);
    }

    public File getCacheDir() {
        return dir;
    }
}
