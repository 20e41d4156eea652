package com.vivo.mobilead.cache3;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A cache of files in one folder, bounded in bytes: each entry (a key) holds {@code valueCount} files
 * named {@code key.index}; the least recently used entries go first when the cache outgrows its size.
 * An edit writes beside the entry and replaces it only on commit.
 */
public final class DiskLruCache implements Closeable {
    private final File directory;
    private final int valueCount;
    private final long maxSize;
    private long size;
    private final LinkedHashMap<String, long[]> entries = new LinkedHashMap<>(0, 0.75f, true);

    private DiskLruCache(File directory, int valueCount, long maxSize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        if (maxSize <= 0 || valueCount <= 0) {
            throw new IllegalArgumentException("maxSize and valueCount must be positive");
        }
        if (!directory.exists() && !directory.mkdirs()) {
            throw new IOException("cannot make " + directory);
        }
        DiskLruCache cache = new DiskLruCache(directory, valueCount, maxSize);
        File[] files = directory.listFiles();
        if (files != null) {
            for (File f : files) {
                String name = f.getName();
                int dot = name.lastIndexOf('.');
                if (dot <= 0 || name.endsWith(".tmp")) {
                    continue;
                }
                int index;
                try {
                    index = Integer.parseInt(name.substring(dot + 1));
                } catch (NumberFormatException e) {
                    continue;
                }
                if (index < 0 || index >= valueCount) continue;
                long[] lengths = cache.entries.get(name.substring(0, dot));
                if (lengths == null) {
                    lengths = new long[valueCount];
                    cache.entries.put(name.substring(0, dot), lengths);
                }
                lengths[index] = f.length();
                cache.size += f.length();
            }
        }
        cache.trimToSize();
        return cache;
    }

    private File file(String key, int index) {
        return new File(directory, key + "." + index);
    }

    public synchronized Snapshot get(String key) throws IOException {
        long[] lengths = entries.get(key);
        if (lengths == null) {
            return null;
        }
        InputStream[] ins = new InputStream[valueCount];
        try {
            for (int i = 0; i < valueCount; i++) {
                ins[i] = new FileInputStream(file(key, i));
            }
        } catch (FileNotFoundException e) {
            for (InputStream in : ins) {
                closeQuietly(in);
            }
            return null;
        }
        return new Snapshot(ins, lengths.clone());
    }

    /** The file of an entry's value, or null when the entry is not there. */
    public synchronized File getFile(String key, int index) {
        return entries.containsKey(key) ? file(key, index) : null;
    }

    /** Closes a snapshot, if any. */
    public static void closeSnapshot(Snapshot snapshot) {
        if (snapshot != null) {
            snapshot.close();
        }
    }

    public synchronized Editor edit(String key) {
        return new Editor(key);
    }

    public synchronized boolean remove(String key) {
        long[] lengths = entries.remove(key);
        if (lengths == null) {
            return false;
        }
        for (int i = 0; i < valueCount; i++) {
            file(key, i).delete();
            size -= lengths[i];
        }
        return true;
    }

    public synchronized long size() {
        return size;
    }

    public synchronized void flush() {
        trimToSize();
    }

    @Override
    public synchronized void close() {
        trimToSize();
    }

    private void trimToSize() {
        Iterator<Map.Entry<String, long[]>> it = entries.entrySet().iterator();
        List<String> evict = new ArrayList<>();
        long projected = size;
        while (projected > maxSize && it.hasNext()) {
            Map.Entry<String, long[]> e = it.next();
            evict.add(e.getKey());
            for (long l : e.getValue()) projected -= l;
        }
        for (String key : evict) {
            remove(key);
        }
    }

    private synchronized void complete(String key, boolean success) {
        long[] old = entries.get(key);
        for (int i = 0; i < valueCount; i++) {
            File tmp = new File(directory, key + "." + i + ".tmp");
            if (!success || !tmp.exists()) {
                tmp.delete();
                continue;
            }
            File clean = file(key, i);
            clean.delete();
            tmp.renameTo(clean);
        }
        if (!success) {
            return;
        }
        long[] lengths = new long[valueCount];
        for (int i = 0; i < valueCount; i++) {
            lengths[i] = file(key, i).length();
            size += lengths[i] - (old == null ? 0 : old[i]);
        }
        entries.put(key, lengths);
        trimToSize();
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** The values of an entry as they were when it was read. */
    public final class Snapshot implements Closeable {
        private final InputStream[] ins;
        private final long[] lengths;

        private Snapshot(InputStream[] ins, long[] lengths) {
            this.ins = ins;
            this.lengths = lengths;
        }

        public InputStream getInputStream(int index) {
            return ins[index];
        }

        public long getLength(int index) {
            return lengths[index];
        }

        @Override
        public void close() {
            for (InputStream in : ins) {
                closeQuietly(in);
            }
        }
    }

    /** Writes an entry's values; they show only after {@link #commit}. */
    public final class Editor {
        private final String key;

        private Editor(String key) {
            this.key = key;
        }

        public OutputStream newOutputStream(int index) throws IOException {
            return new FileOutputStream(new File(directory, key + "." + index + ".tmp"));
        }

        public void commit() {
            complete(key, true);
        }

        public void abort() {
            complete(key, false);
        }
    }
}
