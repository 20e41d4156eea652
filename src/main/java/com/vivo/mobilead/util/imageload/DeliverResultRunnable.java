/*
 * Hands a disk-cache hit straight to the caller's listener on TaskExecutor, without creating or
 * joining any download task.
 */
package com.vivo.mobilead.util.imageload;

import android.graphics.Bitmap;

import com.vivo.mobilead.util.concurrent.SafeRunnable;
import com.vivo.mobilead.util.imageload.loader.callback.ImageLoadListener;

import java.io.File;

public class DeliverResultRunnable extends SafeRunnable {

    public final ImageLoaderHolder holder;
    public final byte[] bytes;
    public final File file;
    public final Bitmap bitmap;

    public DeliverResultRunnable(ImageLoaderHolder holder, byte[] bytes, File file, Bitmap bitmap) {
        this.holder = holder;
        this.bytes = bytes;
        this.file = file;
        this.bitmap = bitmap;
    }

    @Override public void safelyRun() {
        ImageLoadListener listener = holder.listener;
        if (listener != null) {
            // Bytes or a file are set only when the url took the file-type path; only when both
            // are null is the bitmap passed on as it is.
            if (bytes == null && file == null) {
                listener.onBitmapLoaded(holder.url, bitmap);
            } else {
                listener.onFileLoaded(holder.url, bytes, file);
            }
        }
    }
}
