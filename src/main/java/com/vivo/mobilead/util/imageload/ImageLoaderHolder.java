/*
 * Carries one load request through cache lookup, download and delivery on a TaskExecutor2 thread.
 * A disk hit is delivered directly through DeliverResultRunnable. On a miss it either attaches the
 * listener to a running task via the loader's handler, or starts a new ImageLoadTask. In that case
 * it blocks up to 10 s on the task's Future, notifies every listener, and finally posts
 * RemoveTaskRunnable.
 */
package com.vivo.mobilead.util.imageload;

import renbezo.codec.StringDecoder;

import android.graphics.Bitmap;
import android.os.Build;

import com.vivo.mobilead.cache3.DiskCache;
import com.vivo.mobilead.model.LoadResult;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.TaskExecutor;
import com.vivo.mobilead.util.TaskExecutor2;
import com.vivo.mobilead.util.concurrent.SafeRunnable;
import com.vivo.mobilead.util.imageload.loader.callback.ImageLoadListener;

import java.io.File;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class ImageLoaderHolder extends SafeRunnable {

    public final ImageLoader imageLoader;
    public final String url;
    public final ImageLoadListener listener;

    public ImageLoaderHolder(ImageLoader imageLoader,
                             String url,
                             ImageLoadListener listener) {
        this.imageLoader = imageLoader;
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void safelyRun() {
        // Chooses whether the cache is read as a File or bytes instead of a Bitmap; url is
        // non-empty here because ImageLoader.load returns early on empty urls.
        boolean isFileType = this.url.endsWith(StringDecoder.decodeString(new byte[]{},73));
        Bitmap bitmap = null;
        File file = null;
        byte[] bytes = null;
        if (isFileType) {
            if (Build.VERSION.SDK_INT >= 28) {
                file = DiskCache.getInstance().getFile(url);
            } else {
                bytes = DiskCache.getInstance().getBytes(url);
            }
        } else {
            bitmap = DiskCache.getInstance().getBitmap(url);
        }

        // All three still null means the disk cache had nothing for this url.
        if (bitmap == null && bytes == null && file == null) {
            // A task for this url is already running: attach the listener to it
            ImageLoadTask getTask = (ImageLoadTask) ImageLoader.getTaskCache().get(url);
            // A null listener never attaches, so loadImage() while a task exists starts a second
            // task and overwrites the map entry for this url.
            if (getTask != null && listener != null) {
                ImageLoader.getHandler(imageLoader).post(new AttachListenerRunnable(this));
            } else {
                final ImageLoadTask task = new ImageLoadTask.Builder(url).setListener(listener).build();
                // The task is registered before submission so later requests for the same url find
                // it and attach instead of downloading again.
                ImageLoader.getTaskCache().put(url, task);
                Future loadFuture = TaskExecutor2.submit(task);
                try {
                    // The 10000 ms timeout bounds how long this thread blocks. On timeout or any
                    // other exception the catch reports code 402110, and the submitted task keeps
                    // running.
                    LoadResult result = (LoadResult) loadFuture.get(10000, TimeUnit.MILLISECONDS);
                    if(result.error == null) {
                        // A separate suffix check here picks notifyFile over notifyBitmap.
                        if (!url.endsWith(StringDecoder.decodeString(new byte[]{},181))) {
                            task.notifyBitmap(result.bitmap);
                        } else {
                            task.notifyFile(result.bytes, result.file);
                        }
                    } else {
                        task.notifyError(result.error);
                    }
                } catch (Exception e) {
                    if (task != null) {
                        task.notifyError(new VivoAdError(StringDecoder.decodeString(new byte[]{},189),402110));
                    }
                } finally {
                    // 把任务从缓存中移除
                    ImageLoader.getHandler(imageLoader).post(new RemoveTaskRunnable(this));
                }
            }
        } else {
            // The cache-hit path never reads or writes taskCache.
            TaskExecutor.getInstance().execute(new DeliverResultRunnable(this, bytes, file, bitmap));
        }
    }
}
