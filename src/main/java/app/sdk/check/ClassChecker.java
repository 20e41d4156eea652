package app.sdk.check;

import app.assetcache.LogUtil;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

/**
 * Checks whether any of the listed classes can be loaded at runtime.
 */
public final class ClassChecker {

    public static final ClassChecker INSTANCE = new ClassChecker();

    /** Class names to probe. */
    public static final ArrayList<String> CLASS_NAMES =
            CollectionsKt.arrayListOf(new String[]{});

    public final void logMessage(String message) {
        LogUtil.logDebugMessage(
                renbezo.codec.StringDecoder.decodeString(new byte[0], 227),
                message
        );
    }

    /**
     * Attempts {@link Class#forName} on each listed class name.
     *
     * @return {@code true} if any listed class is found, {@code false} otherwise.
     */
    public final boolean checkClasses() {
        for (String className : CLASS_NAMES) {
            try {
                Class.forName(className);
                return true; // At least one listed class was found
            } catch (ClassNotFoundException e) {
                String errorMsg = e.getMessage();
                if (errorMsg != null) {
                    INSTANCE.logMessage(
                            renbezo.codec.StringDecoder.decodeString(new byte[0], 229) + errorMsg
                    );
                }
            }
        }
        return false;
    }

    /** Returns {@code true} if any listed class can be loaded. */
    public final boolean isAvailable() {
        return checkClasses();
    }
}
