/*
 * Runs on the loader's handler thread to join a caller's listener to the running download for the
 * same url, or starts a fresh load when that task has already left the task cache.
 */
package com.vivo.mobilead.util.imageload;

import com.vivo.mobilead.util.concurrent.SafeRunnable;

public class AttachListenerRunnable extends SafeRunnable {

    public final ImageLoaderHolder holder;

    public AttachListenerRunnable(ImageLoaderHolder holder) {
        this.holder = holder;
    }

    @Override public void safelyRun() {
        ImageLoadTask getTask = (ImageLoadTask) ImageLoader.getTaskCache().get(holder.url);
        if (getTask != null) {
            getTask.addListener(holder.listener);
        } else {
            // 如果没有就只能再调用一次 load 重新加载一次...了
            holder.imageLoader.load(holder.url, holder.listener);
        }
    }

}
