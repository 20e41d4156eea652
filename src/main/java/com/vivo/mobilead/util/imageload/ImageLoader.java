/*
 * Singleton entry point that rejects empty urls and otherwise hands each request to TaskExecutor2
 * as an ImageLoaderHolder. It owns a HandlerThread whose Handler runs listener attachment and task
 * removal. The static taskCache maps each url to its running ImageLoadTask, which lets concurrent
 * requests for one url share a download.
 */
package com.vivo.mobilead.util.imageload;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.TaskExecutor;
import com.vivo.mobilead.util.TaskExecutor2;
import com.vivo.mobilead.util.concurrent.SafeRunnable;
import com.vivo.mobilead.util.imageload.loader.callback.ImageLoadListener;

import java.util.concurrent.ConcurrentHashMap;

public class ImageLoader {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed loader.
     */
    private static volatile ImageLoader instance;
    private HandlerThread thread = new HandlerThread(StringDecoder.decodeString(new byte[]{},21));
    private Handler handler;

    private static ConcurrentHashMap<String, ImageLoadTask> taskCache = new ConcurrentHashMap<String, ImageLoadTask>();

    /**
     * The thread must be started before getLooper is called, or the Handler would have no looper
     * to bind to.
     */
    private ImageLoader() {
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * Returned as a raw map, so callers cast its values back to ImageLoadTask.
     */
    public static ConcurrentHashMap getTaskCache() {
        return taskCache;
    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    public static Handler getHandler(ImageLoader loader) {
        return loader.handler;
    }

    public void loadImage(final String url) {
        load(url, null);
    }

    public void load(final String url, final ImageLoadListener listener) {
        // For an empty or null url, error 40219 is delivered asynchronously on TaskExecutor and
        // nothing loads; with a null listener nothing happens at all.
        if (TextUtils.isEmpty(url)) {
            TaskExecutor.getInstance().execute(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    if (listener != null) {
                        listener.onError(new VivoAdError(XorDecoder.decodeXor(new byte[]{},43),40219));
                    }
                }
            });
            return;
        }
        TaskExecutor2.execute(new ImageLoaderHolder(this, url, listener));
    }

}
