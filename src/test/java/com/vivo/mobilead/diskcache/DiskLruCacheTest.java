package com.vivo.mobilead.diskcache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Cached text values run out after their life, and the count bound drops the oldest. */
@RunWith(RobolectricTestRunner.class)
public class DiskLruCacheTest {

    private DiskLruCache cache(String name, int maxCount) {
        Context context = RuntimeEnvironment.getApplication();
        return new DiskLruCache.Builder(context).directory(new File(context.getCacheDir(), name)).setMaxCount(maxCount).build();
    }

    @Test
    public void expiredValueReadsAsAbsent() throws Exception {
        DiskLruCache cache = cache("expiry", 10);
        cache.put("kept", new CacheValue("v1", 0));
        cache.put("short", new CacheValue("v2", 1));
        Thread.sleep(20);

        assertEquals("v1", cache.getString("kept", true));
        assertEquals("", cache.getString("short", true));
        assertNull(cache.get("short"));
    }

    @Test
    public void countBoundDropsTheOldest() throws Exception {
        DiskLruCache cache = cache("count", 2);
        cache.put("a", new CacheValue("1", 0));
        new File(RuntimeEnvironment.getApplication().getCacheDir(), "count").listFiles()[0]
                .setLastModified(System.currentTimeMillis() - 60000);
        cache.put("b", new CacheValue("2", 0));
        cache.put("c", new CacheValue("3", 0));

        assertNull(cache.get("a"));
        assertEquals("3", cache.getString("c", true));
    }
}
