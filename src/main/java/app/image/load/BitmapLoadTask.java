/*
 * Loads one bitmap for a key. doInBackground looks up the key's file path in the ImageLoader
 * memory cache mapping and reports onError when the file is missing. Otherwise it decodes the file
 * with BitmapFactory and posts a BitmapDeliveryRunnable to the main Handler, so the callback
 * receives the bitmap on that thread. Any Throwable raised during decoding is reported through
 * onError with a decoded message.
 */
package app.image.load;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;
import app.assetcache.HandlerHelper;
import app.assetcache.LogUtil;
import app.task.Task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Task for loading a single bitmap from the file path stored in the memory cache mapping.
 */
public class BitmapLoadTask extends Task {
    public final String key;
    public final ImageLoader.ImageCallback callback;
    public final ImageLoader imageLoader;

    public BitmapLoadTask(ImageLoader imageLoader, String key, ImageLoader.ImageCallback callback) {
        this.imageLoader = imageLoader;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void doInBackground() {
        // The mapping must already hold a path for key; the same lookup is repeated below for
        // logging and for decoding.
        File file = new File(ImageLoader.getMemoryCache(imageLoader).get(key));
        if (!file.exists()) {
            // Errors are reported on whatever thread runs doInBackground, not posted to the main
            // handler as the success path is.
            callback.onError(key, XorDecoder.decodeXor(new byte[]{}, 200));
            return;
        }
        String logTag = StringDecoder.decodeString(new byte[]{}, 113);
        try {
            LogUtil.logInfo(logTag, XorDecoder.decodeXor(new byte[]{}, 130) + ImageLoader.getMemoryCache(imageLoader).get(key));
            Bitmap bitmap = BitmapFactory.decodeFile(ImageLoader.getMemoryCache(imageLoader).get(key));
            LogUtil.logInfo(StringDecoder.decodeString(new byte[]{}, 159), StringDecoder.decodeString(new byte[]{}, 229) + (bitmap == null));
            LogUtil.logInfo(StringDecoder.decodeString(new byte[]{}, 252), StringDecoder.decodeString(new byte[]{}, 176) + bitmap.getByteCount() + StringDecoder.decodeString(new byte[]{}, 79) + ImageLoader.formatSizeText(bitmap.getByteCount()));
            if (bitmap != null) {
                HandlerHelper.getMainHandler().post(new BitmapDeliveryRunnable(this, bitmap));
            }
        } catch (final Throwable e) {
            callback.onError(key, StringDecoder.decodeString(new byte[]{}, 96));
            e.printStackTrace();
        }
    }
}
