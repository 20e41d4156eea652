package com.vivo.mobilead.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.BatteryManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;

import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.manager.VivoAdHelper;

/** The device and media app facts that ad requests and reports carry. */
public class DeviceInfo {
    private static volatile DeviceInfo sInstance;
    private final Context context;

    private DeviceInfo(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static DeviceInfo getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DeviceInfo.class) {
                if (sInstance == null) {
                    sInstance = new DeviceInfo(context);
                }
            }
        }
        return sInstance;
    }

    private DisplayMetrics metrics() {
        return context.getResources().getDisplayMetrics();
    }

    public int getScreenWidth() {
        return metrics().widthPixels;
    }

    public int getScreenHeight() {
        return metrics().heightPixels;
    }

    public float getScreenDensity() {
        return metrics().density;
    }

    public int getDpi() {
        return metrics().densityDpi;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public int getNetworkType() {
        return NetUtils.getNetType(context);
    }

    public String getPackageName() {
        return context.getPackageName();
    }

    public String getAppName() {
        try {
            return String.valueOf(context.getPackageManager().getApplicationLabel(context.getApplicationInfo()));
        } catch (Exception e) {
            return "";
        }
    }

    public int getAppVersionCode() {
        return PackageUtil.getVerCode();
    }

    public String getAppVersionName() {
        return PackageUtil.getVerName();
    }

    public String getVaid() {
        return FPSetting.getInstance().getVaid();
    }

    /** 1 where a vaid was read, else 0. */
    public int getVaidState() {
        return getVaid().isEmpty() ? 0 : 1;
    }

    public static int getDeviceWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getDeviceHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static float getDeviceDensity() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    public static int getPPI() {
        return Resources.getSystem().getDisplayMetrics().densityDpi;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getPortraitScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return Math.min(dm.widthPixels, dm.heightPixels);
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isWindowModeFreeForm(Activity activity) {
        return activity != null && activity.getResources().getConfiguration().toString().contains("freeform");
    }

    public static String getSysVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getPkgName() {
        Context context = VivoAdHelper.from().getContext();
        return context == null ? "" : context.getPackageName();
    }

    public static long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    /** The battery's level in percent, or "" where it cannot be read. */
    public static String getBattery(Context context) {
        try {
            Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (intent == null) return "";
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            return level < 0 || scale <= 0 ? "" : String.valueOf(level * 100 / scale);
        } catch (Exception e) {
            return "";
        }
    }

    public static int getScreenBrightness(Context context) {
        try {
            return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            return -1;
        }
    }

    public static int[] getLeftTop(View view) {
        int[] location = new int[2];
        if (view != null) view.getLocationOnScreen(location);
        return location;
    }

    public static int[] getRightBottom(View view) {
        int[] location = getLeftTop(view);
        if (view != null) {
            location[0] += view.getWidth();
            location[1] += view.getHeight();
        }
        return location;
    }

    public static int getTopY(View view) {
        return getLeftTop(view)[1];
    }

    /** The media app's own package facts. */
    public static class PackageUtil {

        private static PackageInfo info() {
            Context context = VivoAdHelper.from().getContext();
            try {
                return context == null ? null : context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (Exception e) {
                return null;
            }
        }

        public static int getVerCode() {
            PackageInfo info = info();
            return info == null ? 0 : info.versionCode;
        }

        public static String getVerName() {
            PackageInfo info = info();
            return info == null ? "" : info.versionName;
        }

        public static long getFirstInstallTime() {
            PackageInfo info = info();
            return info == null ? 0 : info.firstInstallTime;
        }

        public static long getLastUpdateTime() {
            PackageInfo info = info();
            return info == null ? 0 : info.lastUpdateTime;
        }
    }
}
