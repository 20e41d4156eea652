package com.vivo.mobilead.cache3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/** The material cache keeps an ad's picture; the file cache under it drops the least recently used entries first. */
@RunWith(RobolectricTestRunner.class)
public class DiskCacheTest {

    @Test
    public void materialCacheKeepsAPicture() {
        Context context = RuntimeEnvironment.getApplication();
        DiskCache.getInstance().init(context);
        Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        String url = "http://127.0.0.1/ad/picture.png";

        assertFalse(DiskCache.getInstance().containsBitmap(url));
        assertTrue(DiskCache.getInstance().putBitmap(url, new ByteArrayInputStream(png.toByteArray())));

        assertTrue(DiskCache.getInstance().containsBitmap(url));
        Bitmap cached = DiskCache.getInstance().getBitmap(url);
        assertNotNull(cached);
        assertEquals(4, cached.getWidth());
    }

    @Test
    public void smallPictureIsReadBackWhole() throws Exception {
        DiskCache.getInstance().init(RuntimeEnvironment.getApplication());
        byte[] picture = "a picture smaller than the write buffer".getBytes();
        String url = "http://127.0.0.1/ad/small.png";

        assertTrue(DiskCache.getInstance().putBitmap(url, new ByteArrayInputStream(picture)));

        // read on a daemon thread: a length recorded as 0 makes the read spin forever
        FutureTask<byte[]> read = new FutureTask<>(() -> DiskCache.getInstance().getBytes(url));
        Thread reader = new Thread(read);
        reader.setDaemon(true);
        reader.start();
        assertArrayEquals(picture, read.get(10, TimeUnit.SECONDS));
    }

    private static void put(DiskLruCache cache, String key, int size) throws Exception {
        DiskLruCache.Editor editor = cache.edit(key);
        try (OutputStream out = editor.newOutputStream(0)) {
            out.write(new byte[size]);
        }
        editor.commit();
    }

    @Test
    public void leastRecentlyUsedEntryGoesWhenFull() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lru-test");
        DiskLruCache cache = DiskLruCache.open(dir, 1, 1, 100);
        put(cache, "a", 40);
        put(cache, "b", 40);
        cache.get("a").close();
        put(cache, "c", 40);

        assertNotNull(cache.get("a"));
        assertNull(cache.get("b"));
        assertNotNull(cache.get("c"));
        assertEquals(80, cache.size());
        assertEquals(80, DiskLruCache.open(dir, 1, 1, 100).size());
    }

    @Test
    public void abortedEditKeepsTheOldValue() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lru-abort");
        DiskLruCache cache = DiskLruCache.open(dir, 1, 1, 100);
        put(cache, "a", 10);
        DiskLruCache.Editor editor = cache.edit("a");
        try (OutputStream out = editor.newOutputStream(0)) {
            out.write(new byte[30]);
        }
        editor.abort();

        assertEquals(10, cache.get("a").getLength(0));
    }
}
