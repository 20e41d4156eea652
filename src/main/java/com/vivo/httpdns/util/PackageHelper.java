/*
 * Reads this app's package identity and manifest data through Context and PackageManager, and
 * reformats package names. Package name, meta-data, version code and version name are kept in
 * plain static fields after the first successful lookup, so later calls skip PackageManager; there
 * is no locking. getVersionCode and getVersionName share the private getPackageInfo, and
 * getMetaData goes through getApplicationInfo. The remaining methods compare a given name with the
 * app's own package and then shorten or rewrite it.
 */
package com.vivo.httpdns.util;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;
import com.vivo.httpdns.log.HttpDnsLogger;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

/**
 * 场景：提供一些与package相关的辅助方法的类
 */
public class PackageHelper {
    public static final String DEFAULT_PACKAGE = null;
    private static final String TAG = null;

    /**
     * Caches are filled lazily and never cleared.
     */
    private static String cachedPackageName;
    private static String cachedVersionCode;
    private static String cachedVersionName;
    private static Bundle cachedMetaData;

    /**
     * 获取包名
     */
    public static String getPackageName(Context context) {
        // The context is queried again while the cache is empty, so an empty name is never kept.
        if (TextUtils.isEmpty(cachedPackageName)) {
            cachedPackageName = context.getPackageName();
        }
        return cachedPackageName;
    }

    /**
     * 获取ApplicationInfo
     */
    @Nullable
    public static ApplicationInfo getApplicationInfo(Context context) {
        String packageName = context.getPackageName();
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                // GET_META_DATA is needed for ApplicationInfo.metaData to be filled; without it
                // getMetaData would always see null.
                return packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            }
        } catch (PackageManager.NameNotFoundException e) {
            if (HttpDnsLogger.isVerboseLog) {
                HttpDnsLogger.error(StringDecoder.decodeString(new byte[]{}, 45), StringDecoder.decodeString(new byte[]{}, 172), e);
            }
        }

        return null;
    }

    /**
     * 获取APPLICATION节点的meta-data
     */
    @Nullable
    public static Bundle getMetaData(Context context) {
        if (context == null) {
            return null;
        }

        // A null result is not cached, so the next call queries again. A found Bundle is returned
        // as the same shared instance to every caller.
        if (cachedMetaData == null) {
            ApplicationInfo applicationInfo = getApplicationInfo(context);
            cachedMetaData = (applicationInfo != null) ? applicationInfo.metaData : null;
        }

        return cachedMetaData;
    }

    @Nullable
    private static PackageInfo getPackageInfo(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            return (packageManager != null) ? packageManager.getPackageInfo(context.getPackageName(), 0) : null;
        } catch (PackageManager.NameNotFoundException e) {
            if (HttpDnsLogger.isVerboseLog) {
                HttpDnsLogger.error(StringDecoder.decodeString(new byte[]{}, 179), XorDecoder.decodeXor(new byte[]{}, 253), e);
            }
        }
        return null;
    }

    /**
     * 获取VersionCode
     */
    public static String getVersionCode(Context context) {
        if (context == null) {
            return XorDecoder.decodeXor(new byte[]{}, 208);
        }

        // Unlike the meta-data cache, a failed lookup is cached here too. Missing PackageInfo
        // stores the string "-1", and that value is returned from then on.
        if (cachedVersionCode == null) {
            PackageInfo packageInfo = getPackageInfo(context);
            cachedVersionCode = String.valueOf((packageInfo != null) ? packageInfo.versionCode : -1);
        }

        return cachedVersionCode;
    }

    /**
     * 获取VersionName
     */
    public static String getVersionName(Context context) {
        if (context == null) {
            return StringDecoder.decodeString(new byte[]{}, 169);
        }

        if (cachedVersionName == null) {
            PackageInfo packageInfo = getPackageInfo(context);
            // A null or empty versionName falls back to a fixed string, which is cached just like
            // a real name.
            if (packageInfo != null && !TextUtils.isEmpty(packageInfo.versionName)) {
                cachedVersionName = packageInfo.versionName;
            } else {
                cachedVersionName = StringDecoder.decodeString(new byte[]{}, 140);
            }
        }

        return cachedVersionName;
    }

    /**
     * Keeps the tail of a name split by a pattern. Three or fewer segments return the last one;
     * four or five keep the segments from index 2; six or more keep the last three. The kept
     * segments are rejoined with a joiner string. For five segments s0 to s4 the result is s2, s3
     * and s4 joined; for seven it is s4 to s6.
     */
    private static String shortenPackageName(String fullName) {
        if (TextUtils.isEmpty(fullName)) {
            return "";
        }

        String[] nameSegments = fullName.split(XorDecoder.decodeXor(new byte[]{}, 183));
        int length = nameSegments.length;
        // split drops trailing empty strings, so input made only of separators yields zero
        // segments and is returned unchanged.
        if (length <= 0) {
            return fullName;
        }

        if (length <= 3) {
            return nameSegments[length - 1];
        }

        int start = length >= 6 ? length - 3 : 2;
        String name = "";
        for (int i = start; i < length; i++) {
            name += nameSegments[i];
            if (i != length - 1) {
                name += XorDecoder.decodeXor(new byte[]{}, 136);
            }
        }

        return name;
    }

    /**
     * 与当前应用包名不同时返回缩短后的包名
     */
    public static String getShortPackageName(Context context, String packageName) {
        // Without a context the own-package check can't run, so the name is shortened even if it
        // is the app's own package.
        if (context == null) {
            return shortenPackageName(packageName);
        }

        if (TextUtils.isEmpty(packageName) || context.getPackageName().equals(packageName)) {
            return "";
        }

        return shortenPackageName(packageName);
    }


    /**
     * 为空时返回当前应用包名
     */
    public static String resolvePackageName(Context context, String sdkPkgName) {
        // A null or empty name falls back to this app's package name. The context must be non-null
        // on that path.
        if (TextUtils.isEmpty(sdkPkgName)) {
            return context.getPackageName();
        }

        return sdkPkgName;
    }

    public static String normalizePackageName(Context context, String pkgNameSrc) {
        // Empty input and the app's own package both become an empty string before the pattern
        // replacement runs.
        String pkgNameNew = (!TextUtils.isEmpty(pkgNameSrc) && !pkgNameSrc.equals(context.getPackageName())) ? pkgNameSrc : "";
        return pkgNameNew.replaceAll(XorDecoder.decodeXor(new byte[]{}, 214), StringDecoder.decodeString(new byte[]{}, 162));
    }
}
