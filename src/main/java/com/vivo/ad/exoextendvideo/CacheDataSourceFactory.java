/*
 * Builds ExoPlayer data sources that read media through one disk cache shared by the process, with
 * HTTP as upstream. The constructor prepares the upstream factory; each createDataSource call
 * wraps a fresh upstream source around the shared cache, which getCache creates on first use.
 * Where that cache lives and how large it may grow depend on storage permission and a privacy
 * setting, checked only at that first creation.
 */
package com.vivo.ad.exoextendvideo;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.vivo.google.android.exoplayer3.upstream.DataSource;
import com.vivo.google.android.exoplayer3.upstream.DefaultBandwidthMeter;
import com.vivo.google.android.exoplayer3.upstream.DefaultDataSourceFactory;
import com.vivo.google.android.exoplayer3.upstream.DefaultHttpDataSourceFactory;
import com.vivo.google.android.exoplayer3.upstream.FileDataSource;
import com.vivo.google.android.exoplayer3.upstream.cache.CacheDataSink;
import com.vivo.google.android.exoplayer3.upstream.cache.CacheDataSource;
import com.vivo.google.android.exoplayer3.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.vivo.google.android.exoplayer3.upstream.cache.SimpleCache;
import com.vivo.google.android.exoplayer3.util.Util;
import com.vivo.mobilead.util.PrivacyHelper;

import java.io.File;

public class CacheDataSourceFactory implements DataSource.Factory {
    private static final String DEFAULT_UA = null;
    private static final String FILE_NAME = null;
    /**
     * 300 * 1024 * 1024 is 314,572,800 bytes, within int range before widening; the app-private
     * limit is 104,857,600 and the per-file size 3,145,728.
     */
    private static final long MAX_COMMON_CACHE_SIZE = 300 * 1024 * 1024;
    private static final long MAX_SELF_CACHE_SIZE = 100 * 1024 * 1024;
    private static final long MAX_FILE_SIZE = 3 * 1024 * 1024;

    private final Context context;
    private final DefaultDataSourceFactory defaultDatasourceFactory;
    // One cache for the process: a second SimpleCache on the same folder would corrupt its index.
    private static SimpleCache sharedCache;

    public CacheDataSourceFactory(Context context) {
        this.context = context;
        // One bandwidth meter is shared by the HTTP factory and the default factory.
        String userAgent = Util.getUserAgent(context, ByteStringDecoder.decode(new byte[]{}, 55));
        DefaultBandwidthMeter defaultBandwidthMeter = new DefaultBandwidthMeter();
        this.defaultDatasourceFactory = new DefaultDataSourceFactory(context, defaultBandwidthMeter, new DefaultHttpDataSourceFactory(userAgent, defaultBandwidthMeter));
    }

    @Override
    public DataSource createDataSource() {
        SimpleCache cache;
        synchronized (CacheDataSourceFactory.class) {
            // The class lock guards the static field, so racing factories cannot each build a
            // cache; the first caller's context and permissions decide the folder for the rest of
            // the process.
            cache = sharedCache != null ? sharedCache : (sharedCache = getCache());
        }
        // Cached data is read through a FileDataSource and new data is written by a CacheDataSink
        // that splits it into files of at most 3 MB; the flags value 3 and the null listener are
        // passed as they are.
        CacheDataSource cacheDataSource = new CacheDataSource(
                cache,
                defaultDatasourceFactory.createDataSource(),
                new FileDataSource(),
                new CacheDataSink(cache, MAX_FILE_SIZE),
                3,
                null);
        return cacheDataSource;
    }

    private SimpleCache getCache() {
        File file;
        LeastRecentlyUsedCacheEvictor defaultLRUCacheEvictor;
        int sdkVersion = Build.VERSION.SDK_INT;
        // Below Android 6 permissions are granted at install time, so this passes without a
        // runtime check; otherwise both decoded permissions must be granted.
        boolean writePermissionGranted = sdkVersion < Build.VERSION_CODES.M
                || (context.checkSelfPermission(StringDecoder.decode(new byte[]{}, 229)) == PackageManager.PERMISSION_GRANTED && context.checkSelfPermission(ByteStringDecoder.decode(new byte[]{}, 207)) == PackageManager.PERMISSION_GRANTED);
        // From Android 11 on, only the all-files access grant decides; before that the runtime permissions do.
        boolean hasPermission = (sdkVersion >= Build.VERSION_CODES.R ? Environment.isExternalStorageManager() : writePermissionGranted) && PrivacyHelper.from().isVivoServerCanUseWriteExternal();

        // With permission the cache sits on shared external storage under the 300 MB limit,
        // otherwise in the app cache directory under 100 MB; any exception here also falls back to
        // the app cache directory.
        try {
            if (hasPermission) {
                file = new File(Environment.getExternalStorageDirectory(), StringDecoder.decode(new byte[]{}, 224));
                defaultLRUCacheEvictor = new LeastRecentlyUsedCacheEvictor(MAX_COMMON_CACHE_SIZE);
            } else {
                file = new File(context.getCacheDir(), ByteStringDecoder.decode(new byte[]{}, 143));
                defaultLRUCacheEvictor = new LeastRecentlyUsedCacheEvictor(MAX_SELF_CACHE_SIZE);
            }
        } catch (Exception e) {
            file = new File(context.getCacheDir(), ByteStringDecoder.decode(new byte[]{}, 35));
            defaultLRUCacheEvictor = new LeastRecentlyUsedCacheEvictor(MAX_SELF_CACHE_SIZE);
        }

        return new SimpleCache(file, defaultLRUCacheEvictor);
    }
}
