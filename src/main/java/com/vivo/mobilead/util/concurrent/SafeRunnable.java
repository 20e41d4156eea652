/*
 * Runs the subclass's safelyRun and discards any Throwable it throws, so a failing task never
 * propagates out of run.
 */
package com.vivo.mobilead.util.concurrent;

public abstract class SafeRunnable implements Runnable {
    public static final String TAG = null;

    public SafeRunnable() {
    }

    @Override
    public void run() {
        try {
            this.safelyRun();
        } catch (Throwable throwable) {
            // any failure of the task is swallowed
        }
    }

    public abstract void safelyRun();
}
