package com.android.boot;

import app.sdk.check.ClassChecker;

/** Whether the libraries that the app checks for are in the runtime (any of ClassChecker's classes loads). */
public final class LibUtil {
    public static final Companion Companion = new Companion();

    private LibUtil() {
    }

    public static final class Companion {
        private Companion() {
        }

        public boolean isEnabled() {
            return ClassChecker.INSTANCE.checkClasses();
        }
    }
}
