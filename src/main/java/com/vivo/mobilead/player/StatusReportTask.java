/*
 * Passes the LoadTask's two stored values to the loader's error listener through onError with an
 * empty message. DelayedStatusTask creates this task only after checking that the listener is
 * non-null.
 */
package com.vivo.mobilead.player;

import com.vivo.mobilead.util.concurrent.SafeRunnable;

/**
 * 将加载任务的两个参数回调给加载器的监听者
 */
public class StatusReportTask extends SafeRunnable {
    public final DelayedStatusTask delayedTask;

    public StatusReportTask(DelayedStatusTask delayedTask) {
        this.delayedTask = delayedTask;
    }

    @Override
    public void safelyRun() {
        // The message argument is always the empty string; only the two stored values carry
        // information.
        VideoAdLoader.getErrorListener(delayedTask.loadTask.loader).onError(delayedTask.loadTask.firstValue,
                delayedTask.loadTask.secondValue, "");
    }
}
