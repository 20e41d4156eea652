/*
 * Downloads images over HTTP with OkHttp, records in an LRU map which saved file holds each URL's
 * image, and reports results to callbacks on the main thread. loadImage either serves a URL whose
 * saved file still decodes, or adds the callback to a request already running for that URL, or
 * registers a new callback set and enqueues a request. The response handler reads the image bounds
 * and picks a power-of-two sample size. It then either saves the raw bytes and decodes them at
 * full size, or decodes a sampled bitmap and recompresses it through compressBitmap, which writes
 * the result through saveToDisk. notifyBitmap and notifyFileReady post to the main handler, call
 * each callback in the URL's set and then remove the URL, so a later request for it starts over.
 */
package app.image.load;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;
import app.assetcache.HandlerHelper;
import app.assetcache.HashUtil;
import app.assetcache.LogUtil;
import app.base.InstanceRegistry;
import app.task.TaskExecutor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.bumptech.glide.Glide;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Future;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ImageLoader extends InstanceRegistry {

    /**
     * One client serves every request this loader enqueues, so they share its connection pool and
     * dispatcher.
     */
    public OkHttpClient client = new OkHttpClient();
    /**
     * Maps the URL as passed to loadImage to the absolute path of the file saveToDisk wrote for
     * it. With the default entry size of one, the cache holds at most 500 URLs. It exists only in
     * memory, so after a new loader is created, older files cannot be found through it.
     */
    public LruCache<String, String> memoryCache = new LruCache<>(500);
    /**
     * A key here marks a download in flight for that URL, and its set collects every callback
     * waiting on it. The notify methods remove the key once results are posted.
     */
    public ConcurrentHashMap<String, CopyOnWriteArraySet<ImageCallback>> pendingCallbacks = new ConcurrentHashMap<>();


    @Deprecated
    public ImageLoader() {
        new LruCache<>(500);
    }

    /**
     * Returns whatever InstanceRegistry holds under this class as its key, cast to ImageLoader.
     */
    public static ImageLoader getInstance() {
        return (ImageLoader) getInstance(ImageLoader.class);
    }

    /** The shared loader, under the name the ad views call it by. */
    public static ImageLoader getInstance4() {
        return getInstance();
    }

    /**
     * These static forwarders let the anonymous OkHttp callback in loadImage reach the instance
     * methods through ImageLoader.this.
     */
    public static void removePendingOf(ImageLoader imageLoader, String url) {
        imageLoader.removePending(url);
    }

    public static ConcurrentHashMap<String, CopyOnWriteArraySet<ImageCallback>> getPendingCallbacks(ImageLoader imageLoader) {
        return imageLoader.pendingCallbacks;
    }

    public static LruCache<String, String> getMemoryCache(ImageLoader imageLoader) {
        return imageLoader.memoryCache;
    }

    /**
     * A failure is routed to notifyFileReady, which hands the message to each waiting callback's
     * onError.
     */
    public static void notifyFailureOf(ImageLoader imageLoader, String url, String message) {
        imageLoader.notifyFileReady(url, message);
    }

    public static void saveToDiskOf(ImageLoader imageLoader, Context context, String key, byte[] bitmapBuffer) {
        imageLoader.saveToDisk(context, key, bitmapBuffer);
    }

    public static void notifyBitmapOf(ImageLoader imageLoader, String url, Bitmap bitmap) {
        imageLoader.notifyBitmap(url, bitmap);
    }

    public static String formatSizeText(long size) {
        return formatFileSize(size);
    }

    /**
     * Delegates with a size of 2; both entry points end in loadImage.
     */
    public void loadUrl(Context context, String urlSm, final ImageCallback cb) {
        loadUrlWithSize(context, urlSm, 2, cb);
    }

    public void loadUrlWithSize(Context context, String url, int targetSizeKB, final ImageCallback callback) {
        loadImage(context, url, callback);
    }

    public void loadImage(final Context context, final String url, ImageCallback imageCallback) {
        // isCached decodes the saved file to prove it is readable. Only then does checkMemoryCache
        // load it again on a background task.
        if (isCached(url)) {
            LogUtil.logInfo(StringDecoder.decodeString(new byte[]{}, 72), StringDecoder.decodeString(new byte[]{}, 216) + url);
            checkMemoryCache(url, imageCallback);
        } else if (pendingCallbacks.containsKey(url)) {
            LogUtil.logInfo(XorDecoder.decodeXor(new byte[]{}, 158), StringDecoder.decodeString(new byte[]{}, 237) + url);
            CopyOnWriteArraySet<ImageCallback> callbacks = pendingCallbacks.get(url);
            if (callbacks == null) {
                callbacks = new CopyOnWriteArraySet<>();
            }
            callbacks.add(imageCallback);
        } else {
            try {
                // The set is registered before the request is enqueued, so later calls for the
                // same URL take the branch above.
                CopyOnWriteArraySet<ImageCallback> callbacks = new CopyOnWriteArraySet<>();
                callbacks.add(imageCallback);
                pendingCallbacks.put(url, callbacks);
                String realUrl = url;
                // Only the text after the last occurrence of the separator is re-encoded. If the
                // separator is absent, lastIndexOf gives -1, index becomes 0 and the URL is used
                // unchanged.
                int index = url.lastIndexOf(XorDecoder.decodeXor(new byte[]{}, 49)) + 1;
                if (index > 0) {
                    String fileName = url.substring(index);
                    String encodeName = fileName;
                    // The last segment is URL-encoded only when isUrl's pattern finds a match in
                    // it. The pendingCallbacks key stays the unencoded url.
                    if (isUrl(fileName)) {
                        encodeName = URLEncoder.encode(fileName, XorDecoder.decodeXor(new byte[]{}, 98));
                    }
                    realUrl = url.substring(0, index) + encodeName;
                }
                Request request = new Request.Builder().get().url(realUrl).build();
                LogUtil.logInfo(StringDecoder.decodeString(new byte[]{}, 181), StringDecoder.decodeString(new byte[]{}, 104) + url);
                LogUtil.logInfo(StringDecoder.decodeString(new byte[]{}, 119), XorDecoder.decodeXor(new byte[]{}, 224) + realUrl);
                // OkHttp runs these callbacks on its worker threads, so the decoding, disk writes
                // and the blocking Glide wait below all happen off the main thread.
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        notifyFailureOf(ImageLoader.this, url, StringDecoder.decodeString(new byte[]{}, 46) + e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, final Response response) {
                        Bitmap sampledBitmap;
                        try {
                            // The whole body is read into memory once. The same array then feeds
                            // the bounds pass, the decodes and the disk save.
                            final byte[] bitmapBuffer = response.body().bytes();
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // A bounds-only decode fills outWidth and outHeight without allocating
                            // pixels; the sample size is computed from these.
                            options.inJustDecodeBounds = true;
                            ByteArrayInputStream bitmapFactory = new ByteArrayInputStream(bitmapBuffer);
                            BitmapFactory.decodeStream(bitmapFactory, null, options);
                            bitmapFactory.close();
                            // Integer division makes this negative only for bodies under 80 KB.
                            // For example, 51200 bytes gives 50, then 0, then -1, while 204800
                            // bytes gives 200, then 2, then 1.
                            int quality = bitmapBuffer.length / 1024 / 80 - 1;
                            // Bounds the decode to 262144 pixels. For a 1024x1024 image,
                            // sqrt(1048576 / 262144) = 2, so the sample size is 2.
                            int inSampleSize = calculatePowerOf2SampleSize(options, -1, 256 * 1024);
                            options.inSampleSize = inSampleSize;
                            if (inSampleSize > 1) {
                                // The estimate is scaled by the pixel reduction. For example,
                                // 409600 bytes with a sample of 2 gives 102400, then 100, then 1,
                                // then 0.
                                quality = ((bitmapBuffer.length / inSampleSize) / inSampleSize) / 1024 / 80 - 1;
                            }
                            LogUtil.logInfo(XorDecoder.decodeXor(new byte[]{}, 212), XorDecoder.decodeXor(new byte[]{}, 4) + formatSizeText(bitmapBuffer.length));
                            if (quality > 1) {
                                LogUtil.logInfo(XorDecoder.decodeXor(new byte[]{}, 110), StringDecoder.decodeString(new byte[]{}, 67) + options.inSampleSize);
                            }
                            options.inJustDecodeBounds = false;
                            // The raw path runs only when no downsampling is needed and the body
                            // is under 80 KB. The original bytes are kept on disk without
                            // recompression.
                            if (inSampleSize < 2 && quality < 0) {
                                LogUtil.logInfo(XorDecoder.decodeXor(new byte[]{}, 218), XorDecoder.decodeXor(new byte[]{}, 202));
                                saveToDiskOf(ImageLoader.this, context, url, bitmapBuffer);
                                LogUtil.logInfo(XorDecoder.decodeXor(new byte[]{}, 244), StringDecoder.decodeString(new byte[]{}, 144) + getMemoryCache(ImageLoader.this).get(url));
                                // If saveToDisk caught an IOException, the cache has no path for
                                // url. File's constructor then throws NullPointerException, and
                                // the outer catch reports the failure.
                                File rawImage = new File(getMemoryCache(ImageLoader.this).get(url));
                                LogUtil.logInfo(StringDecoder.decodeString(new byte[]{}, 75), rawImage.exists() + XorDecoder.decodeXor(new byte[]{}, 224) + getMemoryCache(ImageLoader.this).get(url) + XorDecoder.decodeXor(new byte[]{}, 51) + rawImage.getTotalSpace());
                                Bitmap rawBitmap = BitmapFactory.decodeFile(getMemoryCache(ImageLoader.this).get(url));
                                if (rawBitmap == null) {
                                    LogUtil.logInfo(StringDecoder.decodeString(new byte[]{}, 132), XorDecoder.decodeXor(new byte[]{}, 193));
                                    decodeBitmap(bitmapBuffer);
                                }
                                // This in-memory decode at full size decides the raw path's
                                // outcome, whatever the file check above returned.
                                ByteArrayInputStream rawStream = new ByteArrayInputStream(bitmapBuffer);
                                rawBitmap = BitmapFactory.decodeStream(rawStream);
                                rawStream.close();
                                if (rawBitmap != null) {
                                    notifyBitmapOf(ImageLoader.this, url, rawBitmap);
                                    return;
                                }
                                // The fallback hands the original url, not realUrl, to Glide.
                                // get() blocks this OkHttp worker until Glide finishes or fails.
                                Future<Bitmap> bitmapFuture = Glide.with(context).asBitmap().load(url).submit();
                                try {
                                    rawBitmap = bitmapFuture.get();
                                } catch (Throwable throwable) {
                                    rawBitmap = null;
                                    throwable.printStackTrace();
                                }
                                if (rawBitmap != null) {
                                    notifyBitmapOf(ImageLoader.this, url, rawBitmap);
                                    return;
                                } else {
                                    notifyFailureOf(ImageLoader.this, url, StringDecoder.decodeString(new byte[]{}, 15));
                                    return;
                                }
                            }
                            // The options now carry the chosen inSampleSize with the bounds-only
                            // flag cleared, so this decode returns a reduced bitmap.
                            ByteArrayInputStream sampledStream = new ByteArrayInputStream(bitmapBuffer);
                            sampledBitmap = BitmapFactory.decodeStream(sampledStream, null, options);
                            sampledStream.close();
                            if (sampledBitmap != null) {
                                LogUtil.logInfo(StringDecoder.decodeString(new byte[]{}, 247), XorDecoder.decodeXor(new byte[]{}, 76));
                                // Recompression starts at quality 90 and overwrites the disk entry
                                // for url. The callbacks receive sampledBitmap itself.
                                compressOf(ImageLoader.this, context, 90, url, sampledBitmap);
                                if (sampledBitmap != null) {
                                    notifyBitmapOf(ImageLoader.this, url, sampledBitmap);
                                    return;
                                }
                            }
                            notifyFailureOf(ImageLoader.this, url, StringDecoder.decodeString(new byte[]{}, 15));
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                            notifyFailureOf(ImageLoader.this, url, StringDecoder.decodeString(new byte[]{}, 230) + throwable.getMessage());
                        }
                    }

                });
            } catch (Throwable error) {
                // Reached when building the request throws, for example when OkHttp rejects a
                // malformed URL with IllegalArgumentException. The url is already in
                // pendingCallbacks, so its callbacks are told.
                notifyFileReady(url, XorDecoder.decodeXor(new byte[]{}, 67) + error.getMessage());
            }
        }
    }

    /**
     * 直接检测cache
     */
    public final void checkMemoryCache(final String url, ImageCallback callback) {
        // With a saved path, a BitmapLoadTask on TaskExecutor takes the url and callback. Without
        // one, onError runs at once on the caller's thread.
        if (memoryCache != null) {
            String path = memoryCache.get(url);
            if (path != null) {
                TaskExecutor.getInstance().execute(new BitmapLoadTask(this, url, callback));
                return;
            }
        }
        callback.onError(url, StringDecoder.decodeString(new byte[]{}, 46));
    }

    public final boolean isCached(String url) {
        // A path whose file was deleted or no longer decodes counts as not cached, so loadImage
        // downloads it again. Each call decodes the whole file.
        if (memoryCache.get(url) != null) {
            Bitmap bitmap = BitmapFactory.decodeFile(memoryCache.get(url));
            if (bitmap != null) {
                return true;
            }
        }
        return false;
    }

    public boolean isUrl(String url) {
        // The pattern is compiled on every call. find() accepts a match anywhere in the string,
        // not only a full match.
        Pattern pattern = Pattern.compile(XorDecoder.decodeXor(new byte[]{}, 114));
        if (pattern.matcher(url).find()) {
            return true;
        } else {
            return false;
        }
    }

    public final void saveToDisk(Context context, String key, byte[] bitmapBuffer) {
        // ensureDirectory runs first, so with an empty cache any older files in this directory are
        // deleted before the new one is written.
        File directory = context.getDir(XorDecoder.decodeXor(new byte[]{}, 170), Context.MODE_PRIVATE);
        ensureDirectory(directory);
        try {
            // The file name is a hash of the key, so saving the same URL again overwrites one file
            // and the cache entry keeps the same path.
            String name = HashUtil.hash(key);
            File file = new File(directory.getAbsolutePath(), name);
            LogUtil.logInfo(StringDecoder.decodeString(new byte[]{}, 52), XorDecoder.decodeXor(new byte[]{}, 0) + file.getAbsolutePath());
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(bitmapBuffer);
            LogUtil.logInfo(StringDecoder.decodeString(new byte[]{}, 147), StringDecoder.decodeString(new byte[]{}, 5) + formatFileSize(file.length()));
            fileOutputStream.flush();
            fileOutputStream.close();
            // The cache is updated only after the write and close succeed. On IOException the
            // previous entry, if any, stays.
            memoryCache.put(key, file.getAbsolutePath());
        } catch (IOException e) {
            LogUtil.logInfo(StringDecoder.decodeString(new byte[]{}, 90), StringDecoder.decodeString(new byte[]{}, 78) + e.getMessage());
        }
    }

    /**
     * Creates the directory if it is missing. When it exists while the cache is empty, its files
     * are deleted, since no cache entry could point to them.
     */
    public final void ensureDirectory(File directory) {
        if (!directory.exists()) {
            directory.mkdirs();
        } else if (memoryCache.size() == 0) {
            File[] files = directory.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Forwarder used by the download callback; it returns the same bitmap compressBitmap returns.
     */
    public static Bitmap compressOf(ImageLoader imageLoader, Context context, int quality, String key, Bitmap bitmap) {
        return imageLoader.compressBitmap(context, quality, key, bitmap);
    }

    public final Bitmap compressBitmap(Context context, int quality, String key, Bitmap bitmap) {
        Bitmap result = bitmap;
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // Opaque bitmaps go through the JPEG quality loop. Bitmaps with alpha stay PNG, for
            // which Android ignores the quality argument.
            if (!bitmap.hasAlpha()) {
                LogUtil.logInfo(StringDecoder.decodeString(new byte[]{}, 107), StringDecoder.decodeString(new byte[]{}, 130));
                Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                // Quality 90 always compresses once; afterwards quality drops by 5 while the output is over 80 KB
                for (; outputStream.toByteArray().length > 80 * 1024 && quality > 5 || quality == 90; quality -= 5) {
                    outputStream.reset();
                    bitmap.compress(format, quality, outputStream);
                }
            } else {
                LogUtil.logInfo(XorDecoder.decodeXor(new byte[]{}, 31), XorDecoder.decodeXor(new byte[]{}, 245));
                Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
                bitmap.compress(format, quality, outputStream);
                // PNG output over 80 KB is shrunk by decoding again with a sample size for at most
                // 65536 pixels. For example, a 1024x1024 image gives sqrt(16) = 4, so it decodes
                // to 256x256.
                if (outputStream.toByteArray().length > 80 * 1024) {
                    LogUtil.logInfo(StringDecoder.decodeString(new byte[]{}, 29), XorDecoder.decodeXor(new byte[]{}, 101) + formatFileSize((long) outputStream.toByteArray().length));
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(new ByteArrayInputStream(outputStream.toByteArray()), null, options);
                    options.inSampleSize = calculatePowerOf2SampleSize(options, -1, 64 * 1024);
                    options.inJustDecodeBounds = false;
                    // RGB_565 halves memory per pixel but drops the alpha channel, so the
                    // re-encoded PNG is opaque.
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    // Only the returned result changes; the bitmap passed in is left as it was.
                    result = BitmapFactory.decodeStream(new ByteArrayInputStream(outputStream.toByteArray()), null, options);
                    outputStream.reset();
                    result.compress(format, quality, outputStream);
                }
            }
            // Whatever bytes the stream holds last are saved under key, replacing any earlier file
            // for it.
            saveToDisk(context, key, outputStream.toByteArray());
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String formatFileSize(long size) {
        // Sizes are binned by powers of 1024: 1024, 1048576 and 1073741824 bytes. For example,
        // 1536 bytes falls in the second band, so 1.5 is formatted and the second unit suffix is
        // added.
        DecimalFormat df = new DecimalFormat(XorDecoder.decodeXor(new byte[]{}, 133));
        String fileSizeString = XorDecoder.decodeXor(new byte[]{}, 119);
        // Zero returns the preset string without going through the decimal format.
        if (size == 0) {
            return fileSizeString;
        }
        if (size < 1024) {
            fileSizeString = df.format((double) size) + StringDecoder.decodeString(new byte[]{}, 150);
        } else if (size < 1048576) {
            fileSizeString = df.format((double) size / 1024) + XorDecoder.decodeXor(new byte[]{}, 220);
        } else if (size < 1073741824) {
            fileSizeString = df.format((double) size / 1048576) + XorDecoder.decodeXor(new byte[]{}, 78);
        } else {
            fileSizeString = df.format((double) size / 1073741824) + XorDecoder.decodeXor(new byte[]{}, 153);
        }
        return fileSizeString;
    }

    /**
     * Sample size bounded by the minimum side length and the maximum pixel count; -1 disables a bound.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int minSideLength,
                                            int maxNumOfPixels) {
        // Raw height and width of image
        double bitmapWidth = options.outWidth;
        double bitmapHeight = options.outHeight;

        // Calculate inSampleSize
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math
                .sqrt(bitmapWidth * bitmapHeight / maxNumOfPixels));
        // upperBound is the largest sample that keeps both sides at or above minSideLength. For
        // example, 100 on 2000x1500 gives min(20, 15) = 15. Without a side limit, 128 is used.
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(
                Math.floor(1.0 * bitmapWidth / minSideLength),
                Math.floor(1.0 * bitmapHeight / minSideLength));

        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }

        int inSampleSize = 1;
        // With both limits given and the bounds overlapping, the side-based upperBound wins. With
        // no limits the result is 1.
        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            inSampleSize = 1;
        } else if (minSideLength == -1) {
            // If the bounds pass could not decode, outWidth is 0, lowerBound becomes 0, and 0 is
            // returned here.
            inSampleSize = lowerBound;
        } else {
            inSampleSize = upperBound;
        }
        return inSampleSize;
    }

    public static int calculatePowerOf2SampleSize(BitmapFactory.Options options, int minSideLength,
                                                  int maxNumOfPixels) {
        int sampleSize = calculateInSampleSize(options, minSideLength, maxNumOfPixels);
        int roundedSize = 1;
        // Results up to 8 round up to a power of two, for example 3 to 4 and 5 to 8. Larger ones
        // round up to a multiple of 8, for example 9 to 16 and 17 to 24. A 0 from the step above
        // becomes 1.
        if (sampleSize <= 8) {
            while (roundedSize < sampleSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = ((sampleSize + 7) / 8) * 8;
        }
        return roundedSize;
    }

    /**
     * Decodes at full size and returns null for undecodable data. The local variable holds the
     * bitmap strongly once it has been taken from the soft reference.
     */
    public static Bitmap decodeBitmap(byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        InputStream is = new ByteArrayInputStream(data);
        SoftReference<Bitmap> softRef = new SoftReference<Bitmap>(BitmapFactory.decodeStream(
                is, null, options));
        Bitmap bitmap = softRef.get();
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public final void notifyFileReady(final String url, final String message) {
        // Only a URL still pending gets a report, so a second report for a URL already answered is
        // dropped.
        if (pendingCallbacks.containsKey(url)) {
            HandlerHelper.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    CopyOnWriteArraySet<ImageCallback> callbacks = pendingCallbacks.get(url);
                    if (callbacks != null) {
                        if (callbacks.size() > 0) {
                            for (ImageCallback callback : callbacks) {
                                callback.onError(url, message);
                            }
                            // The set is cleared and the URL removed on the main thread, after
                            // every callback in it has run.
                            callbacks.clear();
                        }
                    }
                    removePending(url);
                }
            });
        }
    }

    public final void notifyBitmap(final String url, final Bitmap bitmap) {
        if (pendingCallbacks.containsKey(url)) {
            HandlerHelper.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    CopyOnWriteArraySet<ImageCallback> callbacks = pendingCallbacks.get(url);
                    if (callbacks != null) {
                        if (callbacks.size() > 0) {
                            for (ImageCallback callback : callbacks) {
                                try {
                                    // Each callback gets its own mutable RGB_565 copy, so
                                    // callbacks can keep or change their bitmap separately. The
                                    // copy drops alpha.
                                    Bitmap bitmapCopy = bitmap.copy(Bitmap.Config.RGB_565, true);
                                    if (bitmapCopy != null) {
                                        callback.onLoaded(url, bitmapCopy);
                                    } else {
                                        callback.onError(url, XorDecoder.decodeXor(new byte[]{}, 66));
                                    }
                                } catch (Exception e) {
                                    callback.onError(url, StringDecoder.decodeString(new byte[]{}, 171));
                                }
                            }
                            callbacks.clear();
                            // The source bitmap is recycled after copying, so only the copies stay
                            // usable. This runs only when the set was not empty.
                            if (bitmap != null && !bitmap.isRecycled()) {
                                bitmap.recycle();
                            }
                        }
                    }
                    removePending(url);
                }
            });
        }
    }

    public final void removePending(String url) {
        pendingCallbacks.remove(url);
    }

    /**
     * Results reported through the notify methods arrive on the main thread, but checkMemoryCache
     * calls onError directly on the caller's thread. onLoaded receives a bitmap copy that belongs
     * to that callback.
     */
    public interface ImageCallback {
        void onLoaded(String url, Bitmap bitmap);

        void onError(String url, String message);
    }
}
