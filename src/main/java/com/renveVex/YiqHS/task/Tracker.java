/*
 * Event tracker built on BaseTracker, with one shared INSTANCE. Its native methods take event
 * names, labels, reasons or string maps. Its public, mutable fields hold counters, timing values,
 * a list of timestamps and a small int buffer.
 */
package com.renveVex.YiqHS.task;

import tracking.BaseTracker;

import android.support.util.hVqkmd;

import java.util.ArrayList;
import java.util.Map;

public class Tracker extends BaseTracker {
    public static final Tracker INSTANCE;

    public int state = 0;
    public int mode = 0;
    /**
     * The length is fixed at 16; the array reference is final, but its elements can change.
     */
    public final int[] buffer = new int[16];
    public int flags = 0;
    public ArrayList<Long> timestamps = new ArrayList<>();
    public long startTime;
    public int sessionId;
    public int retryCount;

    static {
        hVqkmd.classes2Init0(458);
        // Created right after the hVqkmd call in the same block, so INSTANCE is set once class
        // initialization finishes; being final, it is never reassigned.
        INSTANCE = new Tracker();
    }

    public static native Tracker O0OOoOO();

    public native void O0O0o0o(String eventName, Map<String, String> properties);

    public native void OOoOOO0(String eventName);

    public native void oO0OO0(String label);

    public native void a();

    public native void oOooo0(Map<String, String> properties);

    public native void ooOOO(String reason);

    public native void ooo0Oo0(String reason);

    public final native boolean a(String code);

    public final native void b();

    public final native void o0oOOO();
}
