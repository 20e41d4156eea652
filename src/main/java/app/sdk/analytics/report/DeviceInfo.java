package app.sdk.analytics.report;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import app.reporting.AppController;

import com.device.DeviceInfoSource;
import com.launcher.AppLauncher;

import java.io.File;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * The device and app facts that an analytics payload carries, read from the platform when first asked.
 */
public final class DeviceInfo {
    private static DeviceInfo instance;

    private final Context context;
    public String deviceId = "";
    public String simOperator = "";
    public String networkOperator = "";
    public String country = "";
    public String screenMetrics = "";
    public boolean rooted;
    public int sdkVersion = Build.VERSION.SDK_INT;
    public String packageName = "";
    public String buildId = Build.ID;
    public String appChannel = "";
    public String channel = "";
    public String userId = "";
    public String uuid = UUID.randomUUID().toString();
    public String appId = "";
    public boolean locationEnabled;

    private DeviceInfo(Context context) {
        this.context = context;
        packageName = context.getPackageName();
        appId = packageName;
        deviceId = String.valueOf(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony != null) {
            simOperator = String.valueOf(telephony.getSimOperator());
            networkOperator = String.valueOf(telephony.getNetworkOperator());
        }
        country = Locale.getDefault().getCountry();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenMetrics = metrics.widthPixels + "x" + metrics.heightPixels + "@" + metrics.densityDpi;
        rooted = new File("/system/xbin/su").exists() || new File("/system/bin/su").exists();
        appChannel = AppLauncher.getChannel();
        channel = appChannel;
        LocationManager location = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        locationEnabled = location != null && location.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static synchronized DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo(AppController.getInstance().getContext());
        }
        return instance;
    }

    public String getAppName() {
        ApplicationInfo info = context.getApplicationInfo();
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    public String getDeviceBrand() {
        return Build.BRAND;
    }

    public String getScreenInfo() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    public float getScreenDensity() {
        return context.getResources().getDisplayMetrics().density;
    }

    public String getNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network == null || !network.isConnected() ? "none" : network.getTypeName();
    }

    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public String getLocale() {
        return Locale.getDefault().toString();
    }

    public String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    public String getCpuAbi() {
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    public long getRamSize() {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        if (manager != null) {
            manager.getMemoryInfo(memory);
        }
        return memory.totalMem;
    }

    public long getStorageSize() {
        return getTotalDisk();
    }

    public long getTotalDisk() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getTotalBytes();
    }

    public long getFreeDisk() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getAvailableBytes();
    }

    public int getBatteryLevel() {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
    }

    public long getBootTime() {
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

    public long getUptime() {
        return SystemClock.elapsedRealtime();
    }

    /** The Wi-Fi MAC address as the platform hands it to apps (a fixed one since Android 6), "" without Wi-Fi. */
    public String getWifiMac() {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
    }

    public String getAdvertisingId() {
        return DeviceInfoSource.getOrFetchAdId();
    }
}
