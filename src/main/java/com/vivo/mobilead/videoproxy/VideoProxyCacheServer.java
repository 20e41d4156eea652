package com.vivo.mobilead.videoproxy;

import android.content.Context;
import android.net.Uri;

import com.vivo.mobilead.marterial.MaterialHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Caches ad videos on disk ahead of playing: loadVideo fetches a video into the cache folder and tells its
 * listener how far it got; getProxyUrl hands the player the cached file once it is whole, else the video's own url.
 * The folder keeps at most maxCacheFilesCount files and maxCacheSize bytes, the oldest going first.
 */
public class VideoProxyCacheServer {
    private final File cacheDirectory;
    private final int maxCacheFilesCount;
    private final long maxCacheSize;
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Map<String, Future<?>> loads = new ConcurrentHashMap<>();
    private final Map<String, SourceInfo> sourceInfos = new ConcurrentHashMap<>();

    private VideoProxyCacheServer(Builder builder) {
        this.cacheDirectory = builder.cacheDirectory;
        this.maxCacheFilesCount = builder.maxCacheFilesCount;
        this.maxCacheSize = builder.maxCacheSize;
    }

    public SourceInfo getVideoSourceInfo(String url) {
        return url == null ? null : sourceInfos.get(url);
    }

    public String getProxyUrl(String url, boolean allowCachedFileUri) {
        File file = cacheFile(url);
        if (allowCachedFileUri && file.exists()) {
            return Uri.fromFile(file).toString();
        }
        return url;
    }

    public void loadVideo(final String url, final CacheListener listener) {
        if (url == null) {
            return;
        }
        final File file = cacheFile(url);
        if (file.exists()) {
            listener.onCacheAvailable(file, url, 100);
            return;
        }
        if (loads.containsKey(url)) {
            return;
        }
        loads.put(url, executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    fetch(url, file, listener);
                } finally {
                    loads.remove(url);
                }
            }
        }));
    }

    private void fetch(String url, File file, CacheListener listener) {
        File temp = new File(file.getAbsolutePath() + ".download");
        HttpURLConnection connection = null;
        try {
            long start = System.currentTimeMillis();
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            long length = connection.getContentLengthLong();
            SourceInfo info = new SourceInfo(url, length, connection.getContentType(), System.currentTimeMillis() - start);
            sourceInfos.put(url, info);
            listener.onSourceInfo(info);
            cacheDirectory.mkdirs();
            long done = 0;
            int lastPercent = -1;
            try (InputStream in = connection.getInputStream(); FileOutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    if (Thread.currentThread().isInterrupted()) {
                        throw new InterruptedException();
                    }
                    out.write(buffer, 0, count);
                    done += count;
                    int percent = length > 0 ? (int) (done * 100 / length) : 0;
                    if (percent != lastPercent && percent < 100) {
                        lastPercent = percent;
                        listener.onCacheAvailable(temp, url, percent);
                    }
                }
            }
            if (temp.renameTo(file)) {
                trim();
                listener.onCacheAvailable(file, url, 100);
            }
        } catch (Exception e) {
            temp.delete();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void trim() {
        File[] files = cacheDirectory.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        long total = 0;
        int count = 0;
        for (File file : files) {
            if (file.isFile() && isCacheName(file.getName())) {
                total += file.length();
                count++;
                if (count > maxCacheFilesCount || total > maxCacheSize) {
                    file.delete();
                }
            }
        }
    }

    private static boolean isCacheName(String name) {
        return name.matches("[0-9a-f]{64}|[0-9a-f]{1,8}");
    }

    public void shutdown(String url) {
        Future<?> load = url == null ? null : loads.remove(url);
        if (load != null) {
            load.cancel(true);
        }
    }

    public void shutdown() {
        for (String url : loads.keySet()) {
            shutdown(url);
        }
    }

    public void release() {
        shutdown();
        executor.shutdownNow();
        sourceInfos.clear();
    }

    private File cacheFile(String url) {
        return new File(cacheDirectory, MaterialHelper.nameOf(url));
    }

    public static class Builder {
        private File cacheDirectory;
        private int maxCacheFilesCount = 20;
        private long maxCacheSize = 512L * 1024 * 1024;

        public Builder(Context context) {
            this.cacheDirectory = new File(context.getCacheDir(), "video-cache");
        }

        public Builder cacheDirectory(File cacheDirectory) {
            this.cacheDirectory = cacheDirectory;
            return this;
        }

        public Builder maxCacheFilesCount(int count) {
            this.maxCacheFilesCount = count;
            return this;
        }

        public Builder maxCacheSize(long size) {
            this.maxCacheSize = size;
            return this;
        }

        public VideoProxyCacheServer build() {
            return new VideoProxyCacheServer(this);
        }
    }
}
