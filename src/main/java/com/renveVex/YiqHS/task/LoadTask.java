/*
 * Runnable that bundles a DataSource, an Item, a Helper and an Ad, all final and set at
 * construction, for the native run. The constructor's placement argument is kept in the field
 * named request.
 */
package com.renveVex.YiqHS.task;

import android.support.util.hVqkmd;

public class LoadTask implements Runnable {

    public final DataSource source;
    public final Item request;
    public final Helper builder;
    public final Ad callback;

    static {
        hVqkmd.classes2Init0(266);
    }

    public LoadTask(DataSource source, Item placement, Helper builder, Ad callback) {
        this.source = source;
        this.request = placement;
        this.builder = builder;
        this.callback = callback;
    }

    @Override
    public native void run();
}
