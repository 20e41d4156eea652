package com.launcher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import app.reporting.AppController;

import java.io.File;

/**
 * The app's store and package helpers: the channel and features that the manifest's meta-data name,
 * the market page of a package (the game's own to rate it), and the launch and install of packages.
 */
public final class AppLauncher {
    private static final String META_CHANNEL = "channel";
    private static final String META_FEATURES = "features";

    private AppLauncher() {
    }

    private static Context context() {
        return AppController.getInstance().getContext();
    }

    /** The manifest meta-data value of name, or "" when it has none. */
    public static String meta(String name) {
        try {
            Context c = context();
            ApplicationInfo info = c.getPackageManager()
                    .getApplicationInfo(c.getPackageName(), PackageManager.GET_META_DATA);
            Bundle data = info.metaData;
            Object value = data == null ? null : data.get(name);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getChannel() {
        return meta(META_CHANNEL);
    }

    public static String getFeatures() {
        return meta(META_FEATURES);
    }

    /** The package whose market page rates the game: the game's own. */
    public static String getMarketPackage() {
        return context().getPackageName();
    }

    /** Opens the market's page of a package; false when no market takes it. */
    public static boolean openMarket(Activity activity, String packageName) {
        if (activity == null || packageName == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public static boolean isInstalled(String packageName) {
        try {
            context().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Starts the package's launcher activity. */
    public static boolean launchApp(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent == null) {
            return false;
        }
        activity.startActivity(intent);
        return true;
    }

    /** Hands a downloaded package file to the installer; false when the file is not there. */
    public static boolean installApk(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context().startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
