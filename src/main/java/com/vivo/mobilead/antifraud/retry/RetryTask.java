/*
 * Sends one queued report to the target chosen by its index. run reads the task held by the base
 * class and stops quietly when the index falls outside the manager's target list. Otherwise it
 * hands the payload, params, target and callback to ReportManager.submit, and any exception,
 * including a missing task, ends the run without reaching the caller.
 */
package com.vivo.mobilead.antifraud.retry;

import renbezo.codec.XorDecoder;

import com.vivo.mobilead.antifraud.threads.BaseTask;

import android.util.Log;

public final class RetryTask extends BaseTask<ReportManager.Task>{

    private ReportManager manager;

    public RetryTask(ReportManager mgr, boolean parallel, int timeout, boolean retry,
                     long maxTime, boolean delay) {
        // Only timeout and maxTime reach the base task; the other flags are fixed here.
        super(true, timeout, true, maxTime, false);
        this.manager = mgr;
    }

    @Override
    public final void run() {
        ReportManager.Task currentTask = this.task;
        try {
            if (currentTask == null) {
                throw new Exception(XorDecoder.decodeXor(new byte[]{}, 0x8c));
            }
            // 索引超出列表范围则退出
            if (currentTask.index >= ReportManager.getTargets(manager).size()) {
                return;
            }

            ReportManager mgr = this.manager;
            ReportManager.submit(mgr, currentTask.payload, currentTask.params,
                    ReportManager.getTargets(mgr).get(currentTask.index), currentTask.callback);
        } catch (Exception e) {
            Log.getStackTraceString(e);
        }
    }
}
