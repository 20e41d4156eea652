package com.vivo.mobilead.videoproxy;

import java.io.File;

/**
 * Progress of a video being cached by VideoProxyCacheServer.
 */
public interface CacheListener {
    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);

    void onSourceInfo(SourceInfo sourceInfo);
}
