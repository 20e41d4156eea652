/*
 * Runnable that holds an Ad and an int flag, both fixed at construction, for the native run to use
 * when the task executes.
 */
package com.renveVex.YiqHS.task;

import android.support.util.hVqkmd;

public class CallbackTask implements Runnable {

    public final Ad adspot;
    public final int isActive;

    static {
        hVqkmd.classes2Init0(618);
    }

    public CallbackTask(Ad adspot, int isActive) {
        this.adspot = adspot;
        this.isActive = isActive;
    }

    @Override
    public native void run();
}
