/*
 * Removes the task for the holder's url from the shared taskCache on the loader's handler thread,
 * so the next miss for that url starts a new task.
 */
package com.vivo.mobilead.util.imageload;

import com.vivo.mobilead.util.concurrent.SafeRunnable;

public class RemoveTaskRunnable extends SafeRunnable {

    public final ImageLoaderHolder holder;

    public RemoveTaskRunnable(ImageLoaderHolder holder) {
        this.holder = holder;
    }

    @Override public void safelyRun() {
        ImageLoader.getTaskCache().remove(holder.url);
    }

}
