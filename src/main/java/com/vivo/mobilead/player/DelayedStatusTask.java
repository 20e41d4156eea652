/*
 * Runs on the loader's handler four seconds after LoadTask finds no network. If the loader has an
 * error listener, it hands a StatusReportTask to TaskExecutor. It then stores the loader's current
 * state in the load report as delayedState and resets counter to 0.
 */
package com.vivo.mobilead.player;

import com.vivo.mobilead.util.TaskExecutor;
import com.vivo.mobilead.util.concurrent.SafeRunnable;

/**
 * 延时状态切换报告任务
 */
public class DelayedStatusTask extends SafeRunnable {
    public final LoadTask loadTask;

    public DelayedStatusTask(LoadTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public void safelyRun() {
        if (VideoAdLoader.getErrorListener(loadTask.loader) != null) {
            TaskExecutor.getInstance().execute(new StatusReportTask(DelayedStatusTask.this));
        }
        VideoAdLoader.getLoadReport(loadTask.loader).delayedState = VideoAdLoader.getState(loadTask.loader) + "";
        VideoAdLoader.getLoadReport(loadTask.loader).counter = 0;
    }
}
