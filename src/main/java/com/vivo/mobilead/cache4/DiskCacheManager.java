/*
 * Wraps one static DiskLruCache shared by the whole process, which init must create before
 * anything else works. Until then removeCache, clearCache and putCacheValue do nothing,
 * getCacheEntry and getDiskCache return null, and getCacheString returns an empty string. The
 * cache directory is chosen once, at init: the external cache directory when storage access is
 * available and the SDK config enables it, otherwise the internal cache directory.
 */
package com.vivo.mobilead.cache4;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.vivo.mobilead.diskcache.CacheEntry;
import com.vivo.mobilead.diskcache.CacheValue;
import com.vivo.mobilead.diskcache.DiskLruCache;
import com.vivo.mobilead.util.SdkConfig;

import java.io.File;

public class DiskCacheManager {

    /**
     * Static, so it is shared by all callers; only init assigns it.
     */
    private static DiskLruCache diskCache;

    /**
     * Set before the cache is built, so if buildCache throws, the flag stays true and later init
     * calls return early, leaving diskCache null.
     */
    private static boolean initialized;

    public static class CacheHolder {
        private static final DiskCacheManager instance = new DiskCacheManager();

        public static DiskCacheManager getInstance() {
            return instance;
        }
    }

    public static DiskCacheManager getInstance() {
        return CacheHolder.getInstance();
    }


    public void removeCache(String cacheKey) {
        if (diskCache != null) {
            diskCache.remove(cacheKey);
        }
    }

    /**
     * Synchronized so that concurrent first calls build only one cache; only the first call's
     * maxCount and maxSize take effect.
     */
    public synchronized void init(Context context, int maxCount, int maxSize) {
        if (initialized) {
            return;
        }
        initialized = true;
        context.getApplicationContext();
        diskCache = buildCache(context, maxCount, maxSize);
    }

    public static DiskLruCache getDiskCache() {
        if (!initialized) {
            return null;
        }
        return diskCache;
    }

    public CacheEntry getCacheEntry(String key) {
        if (diskCache != null) {
            return diskCache.get(key);
        }
        return null;
    }

    public void clearCache() {
        if (diskCache != null) {
            diskCache.clear();
        }
    }

    private static DiskLruCache buildCache(Context context, int maxCount, int maxSize) {
        DiskLruCache.Builder builder = new DiskLruCache.Builder(context)
                .directory(getCacheDir(context));
        // A limit of zero or less is not passed on, so the builder keeps its own default for it.
        if (maxCount > 0) {
            builder.setMaxCount(maxCount);
        }
        if (maxSize > 0) {
            builder.setMaxSize(maxSize);
        }
        return builder.build();
    }

    public void putCacheValue(String key, CacheValue value) {
        if (diskCache != null && value != null) {
            diskCache.put(key, value);
        }
    }

    public String getCacheString(String key) {
        if (diskCache != null) {
            return diskCache.getString(key, true);
        }
        return "";
    }

    private static File getCacheDir(Context context) {
        boolean writePermission = true;
        boolean readPermission = true;
        int sdk = Build.VERSION.SDK_INT;
        // On API 23 and above, two runtime permissions are checked, and the second is only checked
        // when the first is granted; below 23 both stay true.
        if (sdk >= Build.VERSION_CODES.M) {
            writePermission = context.checkSelfPermission(renbezo.codec.XorDecoder.decodeXor(new byte[]{}, 249)) == PackageManager.PERMISSION_GRANTED;
            readPermission = writePermission && context.checkSelfPermission(renbezo.codec.XorDecoder.decodeXor(new byte[]{}, 111)) == PackageManager.PERMISSION_GRANTED;
        }
        boolean canWriteExternal = writePermission && readPermission;
        // On API 30 and above, the permission result is discarded and replaced by whether the app
        // has all-files storage access.
        if (Build.VERSION.SDK_INT >= 30) {
            canWriteExternal = Environment.isExternalStorageManager();
        }
        boolean enableExternalCache = canWriteExternal && SdkConfig.getInstance().isExternalCacheEnabled();
        try {
            if (enableExternalCache) {
                File baseCache = context.getExternalCacheDir();
                return new File(baseCache, renbezo.codec.XorDecoder.decodeXor(new byte[]{}, 35));
            } else {
                File baseCache = context.getCacheDir();
                return new File(baseCache, renbezo.codec.XorDecoder.decodeXor(new byte[]{}, 4));
            }
        } catch (Exception e) {
            return new File(context.getCacheDir(), renbezo.codec.StringDecoder.decodeString(new byte[]{}, 122));
        }
    }
}
