/*
 * Builds a comma-free package listing of installed non-system apps, caches a single install check,
 * and tracks when that listing was last collected so callers can limit collection to once per
 * hour. The timestamp is held in memory and mirrored to FPSetting, which is read only while the
 * in-memory value is still zero.
 */
package com.vivo.mobilead.util;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.vivo.mobilead.manager.FPSetting;

import java.util.List;

public class PkgUtil {

    /**
     * One hour in milliseconds, the minimum gap isTimeout enforces.
     */
    private final static int DEFAULT_GET_TIME = 60 * 60 * 1000;
    /**
     * Minus one means not yet computed; once set to 0 or 1 it is returned for every later call,
     * whatever package is passed.
     */
    private static int installStatus = -1;
    private static long getApplistTime = 0L;

    /**
     * A zero in-memory time means nothing was saved this process, so the persisted value from
     * FPSetting is used instead.
     */
    private static long getGetApplistTime() {
        if (PkgUtil.getApplistTime != 0) {
            return PkgUtil.getApplistTime;
        }
        return FPSetting.getInstance().getAppListTime();
    }

    public static int getInstallStatus(Context mContext, String pkg) {
        if (PkgUtil.installStatus != -1) {
            return PkgUtil.installStatus;
        }
        // An empty package name or null context records 0 (not installed) rather than leaving the
        // cache unset.
        if (!TextUtils.isEmpty(pkg) && mContext != null) {
            PackageInfo pkginfo = null;
            try {
                if (mContext.getPackageManager() != null) {
                    pkginfo = mContext.getPackageManager().getPackageInfo(pkg, 0);
                }
            } catch (Exception e) {
            }
            // Any lookup exception leaves pkginfo null, so failures count as not installed.
            if (pkginfo == null) {
                PkgUtil.installStatus = 0;
            } else {
                PkgUtil.installStatus = 1;
            }
            return PkgUtil.installStatus;
        }
        PkgUtil.installStatus = 0;
        return PkgUtil.installStatus;
    }

    public static String getPkgs(Context context) {
        if (context != null && context.getPackageManager() != null) {
            StringBuilder pkgs = new StringBuilder();
            try {
                List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(5);
                if (packageInfos != null && packageInfos.size() > 0) {
                    int count = 0;

                    // Stops after 300 qualifying packages; skipped system or unnamed entries do
                    // not count toward the cap.
                    for (int i = 0; i < packageInfos.size() && count < 300; ++i) {
                        PackageInfo packageInfo = packageInfos.get(i);
                        // skip system applications
                        if (packageInfo != null && (packageInfo.applicationInfo.flags & 1) <= 0) {
                            if (!TextUtils.isEmpty(packageInfo.packageName)) {
                                ++count;
                                if (pkgs.length() == 0) {
                                    pkgs.append(StringDecoder.decode(new byte[]{(byte) 250}, 129));
                                }
                                pkgs.append(packageInfo.packageName);
                                pkgs.append(ByteStringDecoder.decode(new byte[]{(byte) 119, (byte) 119, (byte) 61, (byte) 61, (byte) 10},
                                        239));
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
            // Replaces the final character, the tail of the last appended separator, only when
            // something beyond the prefix was written.
            if (pkgs.length() > 1) {
                pkgs.replace(pkgs.length() - 1, pkgs.length(), StringDecoder.decode(new byte[]{(byte) 86}, 43));
            }
            return pkgs.toString();
        } else {
            return "";
        }
    }

    public static boolean isCanUseAppList() {
        return PrivacyHelper.from().isVivoCanUseApplist();
    }

    public static boolean isTimeout() {
        // For example, saved at time T, a call at T + 3,600,001 ms gives a difference above
        // 3,600,000 and returns true.
        return System.currentTimeMillis() - getGetApplistTime() > (long) DEFAULT_GET_TIME;
    }

    /**
     * Updates memory first so getGetApplistTime stops consulting FPSetting for the rest of the
     * process.
     */
    public static void saveAppListTime(long appListTime) {
        PkgUtil.getApplistTime = appListTime;
        FPSetting.getInstance().saveApplistTime(appListTime);
    }
}
