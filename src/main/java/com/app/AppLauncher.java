package com.app;

/** The app's key and secret of the analytics server, as the manifest's meta-data name them. */
public final class AppLauncher {
    private static final String META_APP_KEY = "app_key";
    private static final String META_APP_SECRET = "app_secret";

    private AppLauncher() {
    }

    public static String getAppKey() {
        return com.launcher.AppLauncher.meta(META_APP_KEY);
    }

    public static String getAppSecret() {
        return com.launcher.AppLauncher.meta(META_APP_SECRET);
    }
}
