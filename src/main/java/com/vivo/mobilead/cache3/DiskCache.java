/*
 * Disk caching for downloaded content: init opens three DiskLruCache stores under the app cache
 * directory, plus one plain directory whose files are tracked by an in-memory LruCache of paths.
 * Writers pass an InputStream through writeEntry or FileStore.write under a hex digest of the
 * caller's key, and readers hash the same key to find it, so every write and lookup goes through
 * hashKey. The bitmap store also backs the read helpers (getBitmap, getBitmapSize, getSampleSize,
 * getSampledBitmap, getBytes, getStreamSize), which each open a snapshot, read its value 0 and
 * then close the stream and the snapshot. One shared instance comes from Holder, and init has to
 * run first, since every cache field starts out null.
 */
package com.vivo.mobilead.cache3;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;

import com.vivo.mobilead.unified.base.callback.LoadCallback;
import com.vivo.mobilead.util.CallbackTask;
import com.vivo.mobilead.util.IoUtil;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.TaskExecutor2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;

public class DiskCache {
    /**
     * Maps a hashed key to the absolute path of a file in cacheDir. It is filled by init from the
     * files already on disk, and by putFile and getFilePath. Its listener deletes a file when the
     * entry for it is evicted.
     */
    private LruCache<String, String> pathCache;
    /**
     * Shared tag for every log call in this class; the eviction listener inside pathCache reads it
     * through getLogTag.
     */
    private static final String LOG_TAG = XorDecoder.decode(new byte[]{}, 23);
    /**
     * Read by most methods here, including getFile, getBytes and getStreamSize. It stays null
     * until init opens it, and also stays null if opening failed.
     */
    private DiskLruCache bitmapCache;
    private File cacheDir;
    private DiskLruCache dataCache;
    private DiskLruCache streamCache;

    /**
     * Holder idiom: INSTANCE is built when Holder is first loaded, and JVM class initialisation
     * makes that happen once, even across threads.
     */
    public static class Holder {
        private static final DiskCache INSTANCE = new DiskCache();

        public static DiskCache getInstance() {
            return INSTANCE;
        }
    }

    public static String getLogTag() {
        return LOG_TAG;
    }

    public static DiskCache getInstance() {
        return Holder.getInstance();
    }

    /**
     * Private, so the Holder instance is the only one; building it opens nothing, which is left to
     * init.
     */
    private DiskCache() {
    }

    /**
     * Each initCache call catches its own exceptions, so one failure leaves only that field null
     * and the other caches still open. 20971520 is 20 × 1024 × 1024 and 10485760 is 10 × 1024 ×
     * 1024; each is passed as that DiskLruCache's size limit. The last call's 50 becomes the
     * LruCache capacity, which with the default sizeOf of 1 counts entries.
     */
    public void init(Context context) {
        // 1: bitmap cache, 2: data cache, 3: stream cache, 4: plain directory tracked by an LRU of file paths
        initCache(1, context, XorDecoder.decode(new byte[]{}, 96), 1, 1, 20971520);
        initCache(2, context, XorDecoder.decode(new byte[]{}, 45), 1, 1, 10485760);
        initCache(3, context, StringDecoder.decode(new byte[]{}, 53), 1, 1, 10485760);
        initCache(4, context, XorDecoder.decode(new byte[]{}, 244), 1, 1, 50);
    }

    private void initCache(int whichCache, Context context, String dirName, int version, int valuesCount, long cacheSize) {
        // No separator is inserted between the cache path and dirName, so any separator has to
        // come from dirName itself.
        File file = new File(context.getCacheDir().getAbsolutePath() + dirName);
        if (!file.exists()) {
            file.mkdir();
        }
        // Checked again because the result of mkdir is not read; if the directory is still
        // missing, this cache's field stays null.
        if (file.exists()) {
            try {
                if (whichCache == 1) {
                    this.bitmapCache = DiskLruCache.open(file, version, valuesCount, cacheSize);
                } else if (whichCache == 2) {
                    this.dataCache = DiskLruCache.open(file, version, valuesCount, cacheSize);
                } else if (whichCache == 3) {
                    this.streamCache = DiskLruCache.open(file, version, valuesCount, cacheSize);
                } else if (whichCache == 4) {
                    this.cacheDir = file;
                    // entryRemoved is called for evictions and also when a put replaces a value.
                    // The file is deleted only on eviction, so putting the same key again keeps
                    // its file.
                    this.pathCache = new LruCache<String, String>((int) cacheSize) {
                        @Override
                        public void entryRemoved(boolean evicted, String key, String oldValue, String newValue) {
                            LogUtil.logError(DiskCache.getLogTag(), key + XorDecoder.decode(new byte[]{}, 58) + oldValue + XorDecoder.decode(new byte[]{}, 153) + newValue);
                            if (evicted) {
                                FileStore.delete(oldValue);
                            }
                        }
                    };
                    // Seeds the LRU with files left from earlier runs, keyed by file name, which
                    // is the hashed key that putFile uses as the name. With more than 50 files,
                    // the ones put first are evicted, and so deleted from disk, right here. If
                    // listFiles returns null, the loop throws and the general catch logs it,
                    // leaving pathCache empty but set.
                    for (File f : file.listFiles()) {
                        this.pathCache.put(f.getName(), f.getAbsolutePath());
                    }
                }
            } catch (IOException e) {
                // An IOException from opening a store and any other exception are both only
                // logged, leaving this cache's field unset.
                LogUtil.logError(LOG_TAG, StringDecoder.decode(new byte[]{}, 135) + e.getMessage());
            } catch (Exception e) {
                LogUtil.logError(LOG_TAG, XorDecoder.decode(new byte[]{}, 215) + e.getMessage());
            }
        }
    }

    public boolean putStream(String key, InputStream inputStream) {
        return writeEntry(this.streamCache, key, inputStream);
    }

    public boolean putBitmap(String key, InputStream inputStream) {
        return writeEntry(this.bitmapCache, key, inputStream);
    }

    /**
     * Returns true without writing when the LRU already holds a non-empty path for the hashed key,
     * so an existing file is not overwritten. Any exception gives false, including a null
     * pathCache or cacheDir before init.
     */
    public boolean putFile(String key, InputStream is) {
        try {
            String keyMd5 = hashKey(key);
            if (!TextUtils.isEmpty(this.pathCache.get(keyMd5))) {
                return true;
            }
            // The file is named by the hashed key alone, which lets init and getFilePath rebuild
            // the key from the name.
            String file = this.cacheDir.getAbsolutePath().concat(File.separator).concat(keyMd5);
            if (!FileStore.write(file, is)) {
                return false;
            }
            // Recorded only after a successful write. This put may evict the least recently used
            // path and so delete that file.
            this.pathCache.put(keyMd5, file);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean putData(String key, InputStream inputStream) {
        return writeEntry(this.dataCache, key, inputStream);
    }

    /**
     * Looks up the hashed key in the bitmap store and returns the file for value index 0 as
     * DiskLruCache.getFile gives it. Any exception is logged and gives null.
     */
    public File getFile(String key) {
        try {
            String keyMd5 = hashKey(key);
            return this.bitmapCache.getFile(keyMd5, 0);
        } catch (Exception e) {
            LogUtil.logError(LOG_TAG, XorDecoder.decode(new byte[]{}, 168) + e.getMessage());
            return null;
        } finally {
            DiskLruCache.closeSnapshot((DiskLruCache.Snapshot) null);
        }
    }

    /**
     * Checks the LRU first, then the disk, so a file that exists but was never put into the LRU is
     * found and then recorded. It returns the empty string, not null, when neither has it.
     */
    public String getFilePath(String key) {
        String keyMd5 = hashKey(key);
        String value = this.pathCache.get(keyMd5);
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        File file = new File(this.cacheDir.getAbsolutePath().concat(File.separator).concat(keyMd5));
        if (!file.exists()) {
            return "";
        }
        String absolutePath = file.getAbsolutePath();
        this.pathCache.put(keyMd5, absolutePath);
        return absolutePath;
    }

    /**
     * Builds a path only after containsStream confirms the entry. The path is assembled from
     * decoded parts around the hashed key, not asked of the store, so it matches only while the
     * store's on-disk naming matches these parts.
     */
    public String getStreamPath(Context context, String key) {
        if (containsStream(key)) {
            try {
                return context.getCacheDir().getAbsolutePath() + XorDecoder.decode(new byte[]{}, 95)
                        + StringDecoder.decode(new byte[]{}, 128) + hashKey(key)
                        + XorDecoder.decode(new byte[]{}, 128);
            } catch (Exception e) {
                LogUtil.logError(LOG_TAG, StringDecoder.decode(new byte[]{}, 19) + e.getMessage());
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * Same pattern as getStreamPath, for the data store: the path is assembled around the hashed
     * key, and an empty string means no entry or a failure.
     */
    public String getDataPath(Context context, String key) {
        if (containsData(key)) {
            try {
                return context.getCacheDir().getAbsolutePath() + XorDecoder.decode(new byte[]{}, 160)
                        + XorDecoder.decode(new byte[]{}, 184) + hashKey(key) + XorDecoder.decode(new byte[]{}, 141);
            } catch (Exception e) {
                LogUtil.logError(LOG_TAG, XorDecoder.decode(new byte[]{}, 90) + e.getMessage());
                return "";
            }
        } else {
            return "";
        }
    }

    public boolean containsData(String key) {
        return containsEntry(this.dataCache, key);
    }

    public boolean containsBitmap(String key) {
        return containsEntry(this.bitmapCache, key);
    }

    public boolean containsStream(String key) {
        return containsEntry(this.streamCache, key);
    }

    /**
     * Decodes the whole value 0 of the bitmap entry. It returns null for an empty key, a store
     * that was never opened, a missing entry, or data the factory cannot decode.
     */
    public Bitmap getBitmap(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (this.bitmapCache == null) {
            LogUtil.logError(LOG_TAG, StringDecoder.decode(new byte[]{}, 255));
            return null;
        }
        DiskLruCache.Snapshot snapshot = null;
        InputStream in = null;
        Bitmap decodeStream = null;
        try {
            snapshot = this.bitmapCache.get(hashKey(key));
            if (snapshot != null) {
                in = snapshot.getInputStream(0);
                decodeStream = BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            LogUtil.logError(LOG_TAG, StringDecoder.decode(new byte[]{}, 2) + e.getMessage());
            // There is no finally, so each exit path closes in and snapshot itself. Each close has
            // its own try, so one failing close still lets the other run.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception closeError) {
                    LogUtil.logError(LOG_TAG, StringDecoder.decode(new byte[]{}, 10) + closeError.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception closeError) {
                    LogUtil.logError(LOG_TAG, XorDecoder.decode(new byte[]{}, 52) + closeError.getMessage());
                }
            }
            return decodeStream;
        } catch (Throwable th) {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    LogUtil.logError(LOG_TAG, StringDecoder.decode(new byte[]{}, 168) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    LogUtil.logError(LOG_TAG, XorDecoder.decode(new byte[]{}, 229) + e.getMessage());
                }
            }
            throw th;
        }
        // Normal exit, also reached for a missing entry. It releases the stream before the
        // snapshot.
        if (in != null) {
            try {
                in.close();
            } catch (Exception e) {
                LogUtil.logError(LOG_TAG, XorDecoder.decode(new byte[]{}, 11) + e.getMessage());
            }
        }
        if (snapshot != null) {
            try {
                snapshot.close();
            } catch (Exception e) {
                LogUtil.logError(LOG_TAG, XorDecoder.decode(new byte[]{}, 164) + e.getMessage());
            }
        }
        return decodeStream;
    }

    /**
     * Copies the whole value 0 of the bitmap entry into a byte array. A missing entry gives a null
     * snapshot, and the getInputStream call on it throws into the catch, which returns null.
     */
    public byte[] getBytes(String key) {
        DiskLruCache.Snapshot snapshot = null;
        InputStream in = null;
        ByteArrayOutputStream baos = null;
        try {
            snapshot = this.bitmapCache.get(hashKey(key));
            in = snapshot.getInputStream(0);
            if (in != null) {
                baos = new ByteArrayOutputStream();
                // The reported length only sizes the read buffer, which is reused for each chunk
                // while baos collects them. A length above Integer.MAX_VALUE wraps when cast to
                // int.
                int length = (int) snapshot.getLength(0);
                byte[] bytes = new byte[length];
                in.mark(length);
                while (true) {
                    int bytesRead = in.read(bytes, 0, bytes.length);
                    if (bytesRead == -1) {
                        break;
                    }
                    baos.write(bytes, 0, bytesRead);
                }
                baos.flush();
                byte[] byteArray = baos.toByteArray();
                // The snapshot is closed before the streams taken from it. Each close logs and
                // swallows its own error, so the bytes are still returned.
                DiskLruCache.closeSnapshot(snapshot);
                if (baos != null) {
                    try {
                        baos.close();
                    } catch (Exception e) {
                        LogUtil.logError(LOG_TAG, StringDecoder.decode(new byte[]{}, 208) + e.getMessage());
                    }
                }
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e) {
                        LogUtil.logError(LOG_TAG, XorDecoder.decode(new byte[]{}, 165) + e.getMessage());
                    }
                }
                return byteArray;
            }
            // Reached when getInputStream returned null: the snapshot is released and null is
            // returned.
            DiskLruCache.closeSnapshot(snapshot);
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    LogUtil.logError(LOG_TAG, StringDecoder.decode(new byte[]{}, 140) + e.getMessage());
                }
            }
            return null;
        } catch (Exception e) {
            LogUtil.logError(LOG_TAG, StringDecoder.decode(new byte[]{}, 205) + e.getMessage());
            DiskLruCache.closeSnapshot(snapshot);
            if (baos != null) {
                try {
                    baos.close();
                } catch (Exception closeError) {
                    LogUtil.logError(LOG_TAG, StringDecoder.decode(new byte[]{}, 171) + closeError.getMessage());
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception closeError) {
                    LogUtil.logError(LOG_TAG, StringDecoder.decode(new byte[]{}, 128) + closeError.getMessage());
                }
            }
            return null;
        } catch (Throwable th) {
            DiskLruCache.closeSnapshot(snapshot);
            if (baos != null) {
                try {
                    baos.close();
                } catch (Exception e) {
                    LogUtil.logError(LOG_TAG, XorDecoder.decode(new byte[]{}, 104) + e.getMessage());
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    LogUtil.logError(LOG_TAG, XorDecoder.decode(new byte[]{}, 170) + e.getMessage());
                }
            }
            throw th;
        }
    }

    /**
     * When the key is empty or the bitmap store is missing, the callback gets a null result at
     * once. The task is then submitted whatever that check found, handing key, width and callback
     * to CallbackTask.
     */
    public void loadBitmapAsync(String key, int width, LoadCallback callback) {
        if ((TextUtils.isEmpty(key) || this.bitmapCache == null) && callback != null) {
            callback.onResult(key, null);
        }
        TaskExecutor2.submit(new CallbackTask(key, width, callback));
    }

    public void loadAsync(String key, int type, LoadCallback callback) {
        // && binds tighter than ||, so the task is submitted when the key is non-empty and the
        // store is open, or when there is no callback at all. Example: key "a" with bitmapCache
        // null and a callback set skips the submit and calls onResult("a", null).
        if (!TextUtils.isEmpty(key) && this.bitmapCache != null || callback == null) {
            TaskExecutor2.submit(new CallbackTask(key, type, callback));
            return;
        }
        callback.onResult(key, null);
    }

    /**
     * With inJustDecodeBounds set, decodeStream reads only the image header and fills outWidth and
     * outHeight without allocating pixels. The result is {width, height}, or null for an empty
     * key, a missing store or entry, or an exception.
     */
    public int[] getBitmapSize(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (this.bitmapCache == null) {
            LogUtil.logError(LOG_TAG, StringDecoder.decode(new byte[]{}, 95));
            return null;
        }
        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        int[] iArr;
        try {
            snapshot = this.bitmapCache.get(hashKey(key));
            // Nothing is open yet at this point, so returning here needs no cleanup.
            if (snapshot == null) {
                return null;
            }
            inputStream = snapshot.getInputStream(0);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, options);
            iArr = new int[2];
            iArr[0] = options.outWidth;
            iArr[1] = options.outHeight;
        } catch (Exception e) {
            LogUtil.logError(LOG_TAG, StringDecoder.decode(new byte[]{}, 211) + e.getMessage());
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception closeError) {
                    LogUtil.logError(LOG_TAG, XorDecoder.decode(new byte[]{}, 157) + closeError.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception closeError) {
                    LogUtil.logError(LOG_TAG, XorDecoder.decode(new byte[]{}, 28) + closeError.getMessage());
                }
            }
            return null;
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    LogUtil.logError(LOG_TAG, StringDecoder.decode(new byte[]{}, 30) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    LogUtil.logError(LOG_TAG, StringDecoder.decode(new byte[]{}, 188) + e.getMessage());
                }
            }
            throw th;
        }
        // Normal exit: the stream is closed before the snapshot, each in its own try so a failure
        // is only logged.
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e) {
                LogUtil.logError(LOG_TAG, StringDecoder.decode(new byte[]{}, 235) + e.getMessage());
            }
        }
        if (snapshot != null) {
            try {
                snapshot.close();
            } catch (Exception e) {
                LogUtil.logError(LOG_TAG, XorDecoder.decode(new byte[]{}, 36) + e.getMessage());
            }
        }
        return iArr;
    }

    /**
     * Reports available() on value 0 of the bitmap store's entry. It returns -1 for an empty key,
     * a missing store, entry or stream, or any exception.
     */
    public int getStreamSize(String key) {
        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        if (TextUtils.isEmpty(key)) {
            return -1;
        }
        try {
            if (this.bitmapCache != null) {
                snapshot = this.bitmapCache.get(hashKey(key));
                if (snapshot != null) {
                    inputStream = snapshot.getInputStream(0);
                    if (inputStream != null) {
                        int available = inputStream.available();
                        try {
                            // Passed to IoUtil before the value is returned; errors on this path
                            // go to reportError rather than logError.
                            IoUtil.closeQuietly(inputStream, snapshot);
                        } catch (Exception e) {
                            LogUtil.reportError(LOG_TAG, XorDecoder.decode(new byte[]{}, 102) + e.getMessage());
                        }
                        return available;
                    }
                }
            }
            try {
                IoUtil.closeQuietly(inputStream, snapshot);
            } catch (Exception e) {
                LogUtil.reportError(LOG_TAG, StringDecoder.decode(new byte[]{}, 189) + e.getMessage());
            }
            return -1;
        } catch (Exception e) {
            LogUtil.reportError(LOG_TAG, XorDecoder.decode(new byte[]{}, 249) + e.getMessage());
            try {
                IoUtil.closeQuietly(inputStream, snapshot);
            } catch (Exception closeError) {
                LogUtil.reportError(LOG_TAG, StringDecoder.decode(new byte[]{}, 252) + closeError.getMessage());
            }
            return -1;
        } catch (Throwable th) {
            try {
                IoUtil.closeQuietly(inputStream, snapshot);
            } catch (Exception e) {
                LogUtil.reportError(LOG_TAG, StringDecoder.decode(new byte[]{}, 48) + e.getMessage());
            }
            throw th;
        }
    }

    /**
     * Computes a decode scale from the stored image's header. Each axis gives floor(size / max), a
     * zero max counts as 1 for that axis, and the smaller ratio wins. Example: a 1000×600 image
     * against 300×300 gives floor(3.33)=3 and floor(2.0)=2, so 2 is returned. A result of 1 or
     * less, an empty key, both maxima zero, a missing store or entry, and any exception all give
     * 1.
     */
    public int getSampleSize(String key, float maxWidth, float maxHeight) {
        if (TextUtils.isEmpty(key) || (maxWidth == 0.0f && maxHeight == 0.0f)) {
            return 1;
        }
        if (this.bitmapCache == null) {
            LogUtil.logError(LOG_TAG, StringDecoder.decode(new byte[]{}, 93));
            return 1;
        }
        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        try {
            snapshot = this.bitmapCache.get(hashKey(key));
            if (snapshot != null) {
                inputStream = snapshot.getInputStream(0);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(inputStream, null, options);
                // An int divided by a float is computed in float, so 450 / 300f is 1.5, which
                // floors to 1.
                int width = maxWidth == 0.0f ? 1 : (int) Math.floor(options.outWidth / maxWidth);
                int height = maxHeight == 0.0f ? 1 : (int) Math.floor(options.outHeight / maxHeight);
                int sampleSize2 = Math.min(width, height);
                // Only values above 1 return here, after closing the stream and snapshot. Ratios
                // of 0 and 1 fall through to the shared cleanup, which returns 1.
                if (sampleSize2 > 1) {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (Exception e) {
                            LogUtil.logError(LOG_TAG, StringDecoder.decode(new byte[]{}, 238) + e.getMessage());
                        }
                    }
                    if (snapshot == null) {
                        return sampleSize2;
                    }
                    try {
                        snapshot.close();
                        return sampleSize2;
                    } catch (Exception e) {
                        LogUtil.logError(LOG_TAG, XorDecoder.decode(new byte[]{}, 15) + e.getMessage());
                        return sampleSize2;
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.logError(LOG_TAG, XorDecoder.decode(new byte[]{}, 131) + e.getMessage());
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception closeError) {
                    LogUtil.logError(LOG_TAG, XorDecoder.decode(new byte[]{}, 172) + closeError.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception closeError) {
                    LogUtil.logError(LOG_TAG, XorDecoder.decode(new byte[]{}, 156) + closeError.getMessage());
                }
            }
            return 1;
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    LogUtil.logError(LOG_TAG, StringDecoder.decode(new byte[]{}, 187) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    LogUtil.logError(LOG_TAG, XorDecoder.decode(new byte[]{}, 174) + e.getMessage());
                }
            }
            throw th;
        }
        // Cleanup for the paths that give 1: a missing entry, or a ratio of 1 or less.
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e) {
                LogUtil.logError(LOG_TAG, StringDecoder.decode(new byte[]{}, 89) + e.getMessage());
            }
        }
        if (snapshot != null) {
            try {
                snapshot.close();
            } catch (Exception e) {
                LogUtil.logError(LOG_TAG, XorDecoder.decode(new byte[]{}, 3) + e.getMessage());
            }
        }
        return 1;
    }

    /**
     * Decodes value 0 at the given sample size, which the factory uses to subsample the pixels; a
     * sample size of 1 or less uses a plain full decode. getSampleSize returns 1 when no reduction
     * applies, so its result can be passed in as is.
     */
    public Bitmap getSampledBitmap(String key, int sampleSize) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (this.bitmapCache == null) {
            LogUtil.logError(LOG_TAG, XorDecoder.decode(new byte[]{}, 7));
            return null;
        }
        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        Bitmap bitmap = null;
        try {
            snapshot = this.bitmapCache.get(hashKey(key));
            if (snapshot != null) {
                if (sampleSize > 1) {
                    inputStream = snapshot.getInputStream(0);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = false;
                    options.inSampleSize = sampleSize;
                    bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                } else {
                    inputStream = snapshot.getInputStream(0);
                    bitmap = BitmapFactory.decodeStream(inputStream);
                }
            }
        } catch (Exception e) {
            LogUtil.logError(LOG_TAG, StringDecoder.decode(new byte[]{}, 54) + e.getMessage());
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception closeError) {
                    LogUtil.logError(LOG_TAG, StringDecoder.decode(new byte[]{}, 186) + closeError.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception closeError) {
                    LogUtil.logError(LOG_TAG, StringDecoder.decode(new byte[]{}, 123) + closeError.getMessage());
                }
            }
            return bitmap;
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    LogUtil.logError(LOG_TAG, StringDecoder.decode(new byte[]{}, 14) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    LogUtil.logError(LOG_TAG, StringDecoder.decode(new byte[]{}, 103) + e.getMessage());
                }
            }
            throw th;
        }
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e) {
                LogUtil.logError(LOG_TAG, XorDecoder.decode(new byte[]{}, 41) + e.getMessage());
            }
        }
        if (snapshot != null) {
            try {
                snapshot.close();
            } catch (Exception e) {
                LogUtil.logError(LOG_TAG, StringDecoder.decode(new byte[]{}, 220) + e.getMessage());
            }
        }
        return bitmap;
    }

    /**
     * Copies the stream into value 0 of the hashed key's entry and commits only after the output
     * is closed. It returns false for a null store, when edit returns null, or when a failure
     * comes before the commit.
     */
    public boolean writeEntry(DiskLruCache diskLruCache, String key, InputStream is) {
        DiskLruCache.Editor editor = null;
        boolean flag = false;
        BufferedInputStream bufferedInputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        if (diskLruCache == null) {
            LogUtil.logError(LOG_TAG, XorDecoder.decode(new byte[]{}, 49));
            return false;
        }
        String keyMd5 = hashKey(key);
        try {
            // When edit returns null, nothing is written and flag stays false, but flush still
            // runs.
            editor = diskLruCache.edit(keyMd5);
            if (editor != null) {
                OutputStream outputStream = editor.newOutputStream(0);
                bufferedOutputStream = new BufferedOutputStream(outputStream, 8192);
                bufferedInputStream = new BufferedInputStream(is, 8192);
                while (true) {
                    // Reads and writes one byte per call; the 8192-byte buffers on both sides keep
                    // the underlying streams from being hit byte by byte.
                    int data = bufferedInputStream.read();
                    if (data == -1) {
                        break;
                    }
                    bufferedOutputStream.write(data);
                }
                // Closing first pushes the bytes still held in the output buffer into the editor's
                // stream; committing before that could store a value that lacks them.
                bufferedOutputStream.close();
                editor.commit();
                flag = true;
            }
            diskLruCache.flush();
            try {
                IoUtil.closeQuietly(bufferedOutputStream);
                IoUtil.closeQuietly(bufferedInputStream);
            } catch (Exception e) {
                LogUtil.logError(LOG_TAG, StringDecoder.decode(new byte[]{}, 0) + e.getMessage());
            }
            return flag;
        } catch (IOException e) {
            // abort runs only if an editor was obtained. If the IOException came after commit, for
            // example from flush, flag is already true and true is returned.
            LogUtil.logError(LOG_TAG, XorDecoder.decode(new byte[]{}, 158) + e.getMessage());
            if (editor != null) {
                try {
                    editor.abort();
                } catch (Exception abortError) {
                    LogUtil.logError(LOG_TAG, XorDecoder.decode(new byte[]{}, 135) + e.getMessage());
                }
            }
            try {
                IoUtil.closeQuietly(bufferedOutputStream);
                IoUtil.closeQuietly(bufferedInputStream);
            } catch (Exception closeError) {
                LogUtil.logError(LOG_TAG, StringDecoder.decode(new byte[]{}, 20) + closeError.getMessage());
            }
            return flag;
        } catch (Exception e) {
            // Other exceptions are logged without an abort, and the current flag is returned.
            LogUtil.logError(LOG_TAG, XorDecoder.decode(new byte[]{}, 11) + e.getMessage());
            try {
                IoUtil.closeQuietly(bufferedOutputStream);
                IoUtil.closeQuietly(bufferedInputStream);
            } catch (Exception closeError) {
                LogUtil.logError(LOG_TAG, StringDecoder.decode(new byte[]{}, 44) + closeError.getMessage());
            }
            return flag;
        } catch (Throwable th) {
            try {
                IoUtil.closeQuietly(bufferedOutputStream);
                IoUtil.closeQuietly(bufferedInputStream);
            } catch (Exception e) {
                LogUtil.logError(LOG_TAG, StringDecoder.decode(new byte[]{}, 215) + e.getMessage());
            }
            throw th;
        }
    }

    /**
     * Returns the lowercase hex of a message digest of the key's bytes in the platform default
     * charset, with the algorithm name taken from a decoded constant; a null or empty key gives
     * "". If the digest cannot be created or run, the decimal String.hashCode of the key is used
     * instead, which may start with '-'.
     */
    public String hashKey(String key) {
        String cacheKey;
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        try {
            MessageDigest mDigest = MessageDigest.getInstance(XorDecoder.decode(new byte[]{}, 172));
            mDigest.update(key.getBytes());
            cacheKey = bytesToHex(mDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            cacheKey = String.valueOf(key.hashCode());
        } catch (Exception e) {
            cacheKey = String.valueOf(key.hashCode());
        }
        return cacheKey;
    }

    /**
     * Masking with 255 maps a negative byte into 0..255 before formatting, and single digits are
     * padded, so every byte gives exactly two characters. Example: byte -1 gives "ff" and byte 10
     * gives "0a".
     */
    private String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            String hex = Integer.toHexString(b & 255);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * Keeps only the entries that have no bitmap-store entry, in their original order, with
     * duplicates included. Null or empty input gives null, while input whose entries are all
     * cached gives an empty list.
     */
    public ArrayList<String> filterUncached(ArrayList<String> resources) {
        if (resources == null || resources.isEmpty()) {
            return null;
        }
        ArrayList<String> data = new ArrayList<>();
        Iterator<String> it = resources.iterator();
        while (it.hasNext()) {
            String entry = it.next();
            if (!containsBitmap(entry)) {
                data.add(entry);
            }
        }
        return data;
    }

    /**
     * Tests presence by opening a snapshot and closing it at once. An empty key, an empty hash, a
     * null store or a failed lookup all count as absent.
     */
    public boolean containsEntry(DiskLruCache diskCache, String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        if (diskCache == null) {
            LogUtil.logError(LOG_TAG, StringDecoder.decode(new byte[]{}, 136));
            return false;
        }
        DiskLruCache.Snapshot snapshot;
        try {
            String md5Key = hashKey(key);
            // hashKey returns "" only for an empty key, which is already handled above; this guard
            // keeps an empty name from ever reaching the store.
            if (TextUtils.isEmpty(md5Key)) {
                return false;
            }
            snapshot = diskCache.get(md5Key);
        } catch (IOException e) {
            LogUtil.logError(LOG_TAG, XorDecoder.decode(new byte[]{}, 122) + e.getMessage());
            return false;
        } catch (Exception e) {
            LogUtil.logError(LOG_TAG, StringDecoder.decode(new byte[]{}, 127) + e.getMessage());
            return false;
        }
        if (snapshot != null) {
            try {
                snapshot.close();
            } catch (Exception e) {
                LogUtil.logError(LOG_TAG, XorDecoder.decode(new byte[]{}, 140) + e.getMessage());
            }
            return true;
        }
        return false;
    }
}
