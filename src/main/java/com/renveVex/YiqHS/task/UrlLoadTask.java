/*
 * Runnable that captures a Loader, an Ad and a URL string at construction for the native run. The
 * Ad is held in the field named listener.
 */
package com.renveVex.YiqHS.task;

import android.support.util.hVqkmd;

public class UrlLoadTask implements Runnable {

    public final Loader loader;
    public final Ad listener;
    public final String url;

    static {
        hVqkmd.classes2Init0(354);
    }

    public UrlLoadTask(Loader loader, Ad listener, String url) {
        this.loader = loader;
        this.listener = listener;
        this.url = url;
    }

    @Override
    public native void run();
}
