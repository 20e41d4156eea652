package com.vivo.unionsdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Process;
import android.view.WindowManager;

import java.io.InputStream;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import com.vivo.ic.SystemUtils;
import com.vivo.unionsdk.client.loader.PluginClassLoader;

/** Small helpers of the union SDK: installed app versions, the device, the process. */
public final class Helpers {

    private Helpers() {
    }

    private static PackageInfo packageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            return null;
        }
    }

    /** The version code of an installed app, -1 when it is not installed. */
    public static int getAppVersionCode(Context context, String packageName) {
        PackageInfo info = context == null ? null : packageInfo(context, packageName);
        return info == null ? -1 : info.versionCode;
    }

    public static String getAppVersionName(Context context, String packageName) {
        PackageInfo info = context == null ? null : packageInfo(context, packageName);
        return info == null ? "" : info.versionName;
    }

    /** The calling app as "package:versionCode:versionName". */
    public static String formatPackageVersion(Context context) {
        String packageName = context.getPackageName();
        return packageName + ":" + getAppVersionCode(context, packageName) + ":" + getAppVersionName(context, packageName);
    }

    public static boolean isVivoMobile() {
        return SystemUtils.isVivoPhone();
    }

    /** Whether this SDK runs as a plug-in loaded by the client loader. */
    public static boolean isDynamicEnv() {
        return Helpers.class.getClassLoader() instanceof PluginClassLoader;
    }

    /** Whether this SDK runs built into a third-party app (the game) rather than loaded as a plug-in. */
    public static boolean isThirdApp() {
        return !isDynamicEnv();
    }

    public static boolean isFullScreen(Activity activity) {
        return activity != null
                && (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    public static int stringToInt(String value, int defaultValue) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static boolean stringToBoolean(String value, boolean defaultValue) {
        if ("true".equalsIgnoreCase(value)) {
            return true;
        }
        return "false".equalsIgnoreCase(value) ? false : defaultValue;
    }

    public static void killCurrentProcess() {
        Process.killProcess(Process.myPid());
    }

    public static void openByBrowser(Activity activity, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            LOG.e("Helpers", "no browser for " + url, e);
        }
    }

    /** The SHA-256 (hex) of the certificate that signed an APK file; null when it is unsigned or unreadable. */
    public static String getSignatureSha256(String apkPath) {
        try (JarFile jar = new JarFile(apkPath, true)) {
            byte[] buffer = new byte[8192];
            for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements(); ) {
                JarEntry entry = entries.nextElement();
                if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
                    continue;
                }
                try (InputStream in = jar.getInputStream(entry)) {
                    while (in.read(buffer) != -1) {
                        // certificates are known once the entry is read to its end
                    }
                }
                Certificate[] certificates = entry.getCertificates();
                if (certificates == null || certificates.length == 0) {
                    return null;
                }
                byte[] digest = MessageDigest.getInstance("SHA-256").digest(certificates[0].getEncoded());
                StringBuilder hex = new StringBuilder();
                for (byte b : digest) {
                    hex.append(String.format("%02x", b & 0xff));
                }
                return hex.toString();
            }
        } catch (Exception e) {
            LOG.e("Helpers", "cannot read the signature of " + apkPath, e);
        }
        return null;
    }
}
