package com.vivo.mobilead.lottie;

import android.os.Trace;

/**
 * Marks the sections of animation work in the system trace.
 */
public final class LottieLog {
    private LottieLog() {
    }

    public static void beginSection(String section) {
        Trace.beginSection(section == null || section.isEmpty() ? "lottie" : section);
    }

    public static void endSection(String section) {
        Trace.endSection();
    }
}
