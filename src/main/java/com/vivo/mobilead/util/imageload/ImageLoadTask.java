/*
 * Downloads one url into the disk cache, reads it back, and passes the result to every listener
 * gathered for that url. call() checks DiskCache first and runs a ValidateRequest only on a miss.
 * It returns a LoadResult holding either an error, a bitmap, or the raw bytes or file. The caller,
 * ImageLoaderHolder, then picks notifyBitmap, notifyFile or notifyError. Each of these posts one
 * callback per listener to TaskExecutor and then clears the list. addListener can be called from
 * the loader's handler thread while the task is live.
 */
package com.vivo.mobilead.util.imageload;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.cache3.DiskCache;
import com.vivo.mobilead.model.LoadResult;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.request.HttpRequestTask;
import com.vivo.mobilead.request.RequestException;
import com.vivo.mobilead.request.ValidateRequest;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.TaskExecutor;
import com.vivo.mobilead.util.concurrent.SafeRunnable;
import com.vivo.mobilead.util.imageload.loader.callback.ImageLoadListener;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

public class ImageLoadTask implements Callable<LoadResult> {

    /**
     * Holds the url and the first listener; both are read through Builder's static getters rather
     * than copied.
     */
    public Builder task;
    /**
     * Listeners waiting on this download. The builder's listener is added first if it is non-null;
     * later ones arrive through addListener.
     */
    public List<ImageLoadListener> listeners;

    public ImageLoadTask(Builder task) {
        this.task = task;
        this.listeners = new Vector<ImageLoadListener>();
        if(Builder.getListener(task) != null) {
            listeners.add(Builder.getListener(task));
        }
    }

    @Override
    public LoadResult call() {
        String url = Builder.getUrl(this.task);
        // A url ending in this suffix is returned as a File or byte array instead of a decoded
        // Bitmap; an empty or null url never takes that path.
        boolean isFileType = !TextUtils.isEmpty(url) && url.endsWith(XorDecoder.decodeXor(new byte[]{},169));
        // On a cache hit the network step is skipped and the result is read straight from
        // DiskCache.
        boolean cached = DiskCache.getInstance().containsBitmap(url);
        LoadResult result = new LoadResult();
        if (!cached) {
            ValidateRequest req = new ValidateRequest(url, null);
            HttpRequestTask downTask = new HttpRequestTask(req);
            try {
                // Only a Result2 with success false counts as a failure; any other response falls
                // through to the cache read below.
                Object response = downTask.requestWithRetry(1);
                if (response instanceof ValidateRequest.Result2 && !((ValidateRequest.Result2) response).success) {
                    // A failed validation and a thrown RequestException both produce error code
                    // 40214, so listeners cannot tell them apart by code.
                    result.error = new VivoAdError(StringDecoder.decodeString(new byte[]{},227), 40214);
                    return result;
                }
            } catch (RequestException ex) {
                String message = XorDecoder.decodeXor(new byte[]{},44) + ex.getMessage();
                LogUtil.error(StringDecoder.decodeString(new byte[]{},242), message);
                result.error = new VivoAdError(StringDecoder.decodeString(new byte[]{},226), 40214);
                return result;
            }
        }

        if (isFileType) {
            // On API 28 and above the cached entry comes back as a File, below it as a byte array;
            // notifyFile passes both fields on, one of them null.
            if (Build.VERSION.SDK_INT >= 28) {
                result.file = DiskCache.getInstance().getFile(url);
            } else {
                result.bytes = DiskCache.getInstance().getBytes(url);
            }
        } else {
            // No error is set here, so whatever getBitmap returns, null included, reaches
            // notifyBitmap and the listeners.
            result.bitmap = DiskCache.getInstance().getBitmap(url);
        }
        return result;
    }

    /**
     * Lets AttachListenerRunnable join a second caller to this task. A listener added after a
     * notify method has cleared the list is not called by this task.
     */
    public void addListener(final ImageLoadListener listener) {
        listeners.add(listener);
    }

    public void notifyBitmap(final Bitmap bitmap) {
        try {
            Iterator iterator = this.listeners.iterator();
            while (iterator.hasNext()) {
                final ImageLoadListener listener = (ImageLoadListener) iterator.next();
                if (listener != null) {
                    // The callback runs on TaskExecutor, not on the loading thread, and reads the
                    // url through the builder when it runs.
                    dispatch(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            listener.onBitmapLoaded(Builder.getUrl(task), bitmap);
                        }
                    });
                }
            }
            // Clearing after dispatch releases the callers' listeners once each has been
            // scheduled.
            this.listeners.clear();
        } catch (Exception ex) {
            String error = ex.getMessage();
            LogUtil.error(StringDecoder.decodeString(new byte[]{},79), error);
        }
    }

    public void notifyFile(final byte[] bytes, final File file) {
        try {
            Iterator iterator = this.listeners.iterator();
            while (iterator.hasNext()) {
                final ImageLoadListener listener = (ImageLoadListener) iterator.next();
                if (listener != null) {
                    dispatch(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            listener.onFileLoaded(Builder.getUrl(task), bytes, file);
                        }
                    });
                }
            }
            this.listeners.clear();
        } catch (Exception ex) {
            String error = ex.getMessage();
            LogUtil.error(XorDecoder.decodeXor(new byte[]{},0), error);
        }
    }

    public void notifyError(final VivoAdError error) {
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            final ImageLoadListener listener = (ImageLoadListener) iterator.next();
            if (listener != null) {
                dispatch(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        listener.onError(error);
                    }
                });
            }
        }
        this.listeners.clear();
    }

    /**
     * All three notify methods go through here, so every listener callback runs on TaskExecutor.
     */
    private void dispatch(SafeRunnable runnable) {
        TaskExecutor.getInstance().execute(runnable);
    }



    /**
     * Builder for ImageLoadTask
     */
    public static class Builder {

        @NonNull
        private String url;

        private ImageLoadListener listener;

        /**
         * The url is set at construction. The listener is optional; if it stays null, the task
         * starts with an empty listener list.
         */
        public Builder(String url){
            setUrl(url);
        }

        public static ImageLoadListener getListener(Builder builder){
            return builder.listener;
        }

        public static String getUrl(Builder builder){
            return builder.url;
        }

        public Builder setUrl(String url){
            this.url = url;
            return this;
        }

        public Builder setListener(ImageLoadListener listener){
            this.listener = listener;
            return this;
        }

        /**
         * The task keeps this builder, so a later setUrl changes the url it loads. A later
         * setListener does not reach the list, which the constructor fills once.
         */
        public ImageLoadTask build(){
            return new ImageLoadTask(this);
        }

    }

}
