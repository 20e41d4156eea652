package com.vivo.unionsdk;

/**
 * Tells the game's own activities from the SDK's pages: the SDK follows the game's activity in front,
 * not the login, pay or web pages that it opens over it.
 */
public final class ActivityClassFilter {

    private static final String[] SDK_PACKAGES = {"com.vivo.unionsdk.", "com.vivo.sdkplugin."};

    private ActivityClassFilter() {
    }

    /** True for a game activity (any class outside the SDK's packages). */
    public static boolean matches(String className) {
        if (className == null) {
            return false;
        }
        for (String sdkPackage : SDK_PACKAGES) {
            if (className.startsWith(sdkPackage)) {
                return false;
            }
        }
        return true;
    }
}
