package com.vivo.mobilead.diskcache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Text values kept on disk, one file each (its first line is when it runs out), bounded by a count
 * and a size in bytes: the least recently used files go first. An expired value reads as absent.
 */
public class DiskLruCache {
    private final File dir;
    private final int maxCount;
    private final long maxSize;

    private DiskLruCache(File dir, int maxCount, long maxSize) {
        this.dir = dir;
        this.maxCount = maxCount;
        this.maxSize = maxSize;
        dir.mkdirs();
    }

    private File file(String key) {
        return new File(dir, Integer.toHexString(key.hashCode()) + "_" + key.replaceAll("[^A-Za-z0-9_.-]", "_"));
    }

    public synchronized void put(String key, CacheValue value) {
        long expireAt = value.lifeMillis > 0 ? System.currentTimeMillis() + value.lifeMillis : 0;
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            out.write((expireAt + "\n" + (value.value == null ? "" : value.value)).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            return;
        }
        trim();
    }

    public synchronized CacheEntry get(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(f)) {
            byte[] data = new byte[(int) f.length()];
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) break;
                off += n;
            }
            String text = new String(data, 0, off, StandardCharsets.UTF_8);
            int nl = text.indexOf('\n');
            CacheEntry entry = new CacheEntry(nl < 0 ? "" : text.substring(nl + 1), Long.parseLong(nl < 0 ? text.trim() : text.substring(0, nl)));
            if (entry.isExpired()) {
                f.delete();
                return null;
            }
            f.setLastModified(System.currentTimeMillis());
            return entry;
        } catch (IOException | NumberFormatException e) {
            f.delete();
            return null;
        }
    }

    /** The value, or "" where there is none; an expired one is removed when {@code removeExpired}. */
    public synchronized String getString(String key, boolean removeExpired) {
        if (!removeExpired) {
            File f = file(key);
            long modified = f.lastModified();
            CacheEntry entry = get(key);
            if (entry != null) f.setLastModified(modified);
            return entry == null ? "" : entry.value;
        }
        CacheEntry entry = get(key);
        return entry == null ? "" : entry.value;
    }

    public synchronized void remove(String key) {
        file(key).delete();
    }

    public synchronized void clear() {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) f.delete();
        }
    }

    private void trim() {
        File[] files = dir.listFiles();
        if (files == null) return;
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        long total = 0;
        for (File f : files) total += f.length();
        int count = files.length;
        for (File f : files) {
            if ((maxCount <= 0 || count <= maxCount) && (maxSize <= 0 || total <= maxSize)) break;
            total -= f.length();
            count--;
            f.delete();
        }
    }

    public static class Builder {
        private File directory;
        private int maxCount;
        private long maxSize;

        public Builder(Context context) {
            this.directory = new File(context.getCacheDir(), "vivo_disk_cache");
        }

        public Builder directory(File directory) {
            this.directory = directory;
            return this;
        }

        public Builder setMaxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public Builder setMaxSize(long maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public DiskLruCache build() {
            return new DiskLruCache(directory, maxCount, maxSize);
        }
    }
}
