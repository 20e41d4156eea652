package com.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.assetcache.KeyValueStore;
import app.reporting.AppController;

import com.launcher.AppLauncher;

import java.util.UUID;

/**
 * Where the analytics' device facts come from: the platform, the manifest's meta-data and the values
 * that the app stored before.
 */
public final class DeviceInfoSource {
    private static final String KEY_UUID = "device_uuid";
    private static final String KEY_AD_ID = "device_ad_id";
    private static final String KEY_COUNT = "device_report_count";
    private static final String KEY_APP_KEY = "device_app_key";
    private static final String KEY_OVERRIDE = "device_override";
    private static final String KEY_TOKEN_THREE = "device_token_three";
    private static final String KEY_ALT_TWO = "device_alt_two";
    private static final String KEY_NUMERIC_ID = "device_numeric_id";
    private static final String META_SERVICE_HOST = "report_host";

    /** Network types as getNetworkType gives them. */
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_MOBILE = 1;
    public static final int NETWORK_WIFI = 2;

    private DeviceInfoSource() {
    }

    private static Context context() {
        return AppController.getInstance().getContext();
    }

    public static String getOrCreateUuid() {
        String uuid = KeyValueStore.getString(KEY_UUID, "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            KeyValueStore.putString(KEY_UUID, uuid);
        }
        return uuid;
    }

    public static String getOperatorName() {
        TelephonyManager telephony = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
        return telephony == null ? "" : String.valueOf(telephony.getNetworkOperatorName());
    }

    public static String getSimOperatorCode() {
        TelephonyManager telephony = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
        return telephony == null ? "" : String.valueOf(telephony.getSimOperator());
    }

    public static String getAppKey() {
        return com.app.AppLauncher.getAppKey();
    }

    public static String getAppKeyForGet() {
        return getAppKey();
    }

    /** The app key that the server handed this device, else the manifest's. */
    public static String getAppKeyOrOverride() {
        String stored = KeyValueStore.getString(KEY_APP_KEY, "");
        return TextUtils.isEmpty(stored) ? getAppKey() : stored;
    }

    public static String getAppChannel() {
        return AppLauncher.getChannel();
    }

    public static String getServiceHost() {
        return AppLauncher.meta(META_SERVICE_HOST);
    }

    public static String getPackageName() {
        return context().getPackageName();
    }

    public static String getVersionName() {
        try {
            Context c = context();
            return String.valueOf(c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            return NETWORK_NONE;
        }
        return network.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }

    public static String getOrFetchAdId() {
        return KeyValueStore.getString(KEY_AD_ID, "");
    }

    public static String getCachedAndroidId() {
        String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The device serial, "" where the app may not read it (as on Android 10 and later). */
    public static String getOrFetchSerial() {
        try {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Build.getSerial() : Build.SERIAL;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static int getStoredCount() {
        return KeyValueStore.getInt(KEY_COUNT, 0);
    }

    public static String getStoredOverrideString(Context context) {
        return KeyValueStore.getString(KEY_OVERRIDE, "");
    }

    public static String getStoredTokenThree() {
        return KeyValueStore.getString(KEY_TOKEN_THREE, "");
    }

    public static String getStoredAltTwo() {
        return KeyValueStore.getString(KEY_ALT_TWO, "");
    }

    public static String getCachedNumericId() {
        return KeyValueStore.getString(KEY_NUMERIC_ID, "");
    }

    /** The SSID of the Wi-Fi the device is on, "<unknown ssid>" when none or when the app may not read it. */
    public static String getWifiSsid() {
        WifiManager wifi = (WifiManager) context().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        return info == null ? WifiManager.UNKNOWN_SSID : info.getSSID();
    }
}
