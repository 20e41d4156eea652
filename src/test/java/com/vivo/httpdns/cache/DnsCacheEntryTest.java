package com.vivo.httpdns.cache;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.vivo.httpdns.config.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * How long a cached answer serves: the config's cache time, and the answer's own time to live.
 */
@RunWith(RobolectricTestRunner.class)
public class DnsCacheEntryTest {

    private static Config config(int cacheSeconds) {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("httpdns_config", Context.MODE_PRIVATE).edit().putInt("cache_time", cacheSeconds).commit();
        return new Config(context, null);
    }

    @Test
    public void cacheTimeOfConfigBoundsTheEntry() {
        DnsCacheEntry fresh = DnsCacheEntry.ofWithTtl("svc.example.test", new String[]{"10.1.2.3"}, 60);
        DnsCacheEntry old = DnsCacheEntry.createWithTime("svc.example.test", new String[]{"10.1.2.3"}, 60,
                DnsCacheEntry.nowSeconds() - 600);
        Config config = config(300);
        assertFalse(fresh.isCacheExpired(config));
        assertTrue(old.isCacheExpired(config));
        assertTrue(fresh.isCacheExpired(config(0)));
    }

    @Test
    public void entryGoesStaleAfterItsTtl() {
        assertFalse(DnsCacheEntry.ofWithTtl("svc.example.test", new String[]{"10.1.2.3"}, 60).isStale());
        assertTrue(DnsCacheEntry.createWithTime("svc.example.test", new String[]{"10.1.2.3"}, 60,
                DnsCacheEntry.nowSeconds() - 61).isStale());
    }
}
