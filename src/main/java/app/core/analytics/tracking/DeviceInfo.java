/*
 * Keeps one process-wide record of device and app identity, filled in by collectDeviceInfo from
 * DeviceInfoSource, ReportManager and android.os.Build. The String fields start empty, except
 * configKey and networkType, which hold decoded defaults. Callers that read fields before
 * collection see those starting values. The brand and model getters return collected copies. The
 * other getters query DeviceInfoSource, CacheManager, KeyValueStore, JsonSettings or
 * DeviceIdManager afresh on each call and never touch the fields.
 */
package app.core.analytics.tracking;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.os.Build;
import android.text.TextUtils;

import app.network.CacheManager;
import analytics.report.ReportManager;
import app.assetcache.KeyValueStore;
import device.identity.DeviceIdManager;

import com.settings.JsonSettings;
import com.device.DeviceInfoSource;

import java.util.Locale;

public class DeviceInfo {


    public String adId = "";
    public String uuid = "";
    public String dailyFlag = "";
    public String operatorName = "";
    public String appKey = "";
    public String appKeyOrOverride = "";
    public String appChannel = "";
    public String versionName = "";
    public String configKey = XorDecoder.decodeString(new byte[]{}, 255);
    public String osVersion = "";
    public String deviceBrand = "";
    public String deviceModel = "";
    public String networkType = StringDecoder.decodeString(new byte[]{}, 175);
    public String packageName = "";

    /**
     * Public and static, so it can also be replaced directly; getInstance builds it lazily on
     * first use.
     */
    public static DeviceInfo instance = null;
    public static DeviceInfo getInstance() {
        if( instance == null)
        {
            instance = new DeviceInfo();
        }
        return instance;
    }

    /**
     * Each call overwrites the fields from fresh reads; adId and configKey keep their earlier
     * values.
     */
    public void collectDeviceInfo() {
        uuid = DeviceInfoSource.getOrCreateUuid();
        dailyFlag = ReportManager.getInstance().getDailyFlag();
        operatorName = DeviceInfoSource.getOperatorName();
        appKey = DeviceInfoSource.getAppKey();
        appKeyOrOverride = DeviceInfoSource.getAppKeyOrOverride();
        appChannel = DeviceInfoSource.getAppChannel();
        versionName = DeviceInfoSource.getVersionName();
        // Holds the user-visible release string, for example "13", not the numeric SDK level.
        osVersion = android.os.Build.VERSION.RELEASE;
        deviceBrand = android.os.Build.BRAND;
        deviceModel = android.os.Build.MODEL;
        packageName = DeviceInfoSource.getPackageName();
        int nt = DeviceInfoSource.getNetworkType();
        // A network type of exactly 2 selects one decoded label; any other int selects the other.
        networkType = (nt == 2) ? StringDecoder.decodeString(new byte[]{}, 68) : XorDecoder.decodeString(new byte[]{}, 58);
    }

    /**
     * Returns the collected field, so it stays empty until collectDeviceInfo has run.
     */
    public String getDeviceBrand() {
        return deviceBrand;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public int statusCodeLen = 0;

    public String getGaid() {
        return DeviceInfoSource.getOrFetchAdId();
    }

    public String getAndroidId() {
        return DeviceInfoSource.getCachedAndroidId();
    }

    public int getStoredCount() {
        return DeviceInfoSource.getStoredCount();
    }

    public String getStoredKey() {
        return CacheManager.getInstance().getStoredKey();
    }

    public String getAppKeyForGet() {
        return DeviceInfoSource.getAppKeyForGet();
    }

    public String getServiceHost() {
        return DeviceInfoSource.getServiceHost();
    }

    public String getStoredToken() {
        return KeyValueStore.getString(StringDecoder.decodeString(new byte[]{}, 44), "");
    }

    public int getStoredInt() {
        return KeyValueStore.getInt(XorDecoder.decodeString(new byte[]{}, 65), 0);
    }

    public String getSerial() {
        return DeviceInfoSource.getOrFetchSerial();
    }

    public String getSimOperator() {
        // String.valueOf turns the operator code into text on every call.
        return String.valueOf(DeviceInfoSource.getSimOperatorCode());
    }

    public String getCountryCode() {
        return JsonSettings.getValue(StringDecoder.decodeString(new byte[]{}, 238));
    }

    public String getStoredOs() {
        return KeyValueStore.getString(StringDecoder.decodeString(new byte[]{}, 204), "");
    }
    /**
     * A stored value wins; if it is missing or empty, the default Locale's country is used
     * instead, for example "US" under en_US. That country can itself be "" when the locale has no
     * region.
     */
    public String getCountry2() {
        String key = XorDecoder.decodeString(new byte[]{}, 118);
        String cc = KeyValueStore.getString(key, "");
        if (TextUtils.isEmpty(cc)) {
            cc = Locale.getDefault().getCountry();
        }
        return cc;
    }
    public String getOverrideString() {
        // Reads ReportManager's context field at call time, as getUmengZid also does.
        return DeviceInfoSource.getStoredOverrideString(ReportManager.getInstance().context);
    }

    public String getStoredTokenThree() {
        return DeviceInfoSource.getStoredTokenThree();
    }

    public String getStoredAltTwo() {
        return DeviceInfoSource.getStoredAltTwo();
    }

    public String getHashedId() {
        return DeviceIdManager.getInstance().getHashedDeviceId();
    }

    public String getNumericId() {
        return DeviceInfoSource.getCachedNumericId();
    }

    public String getUmengZid() {
        return CacheManager.getInstance().getUmengZid(ReportManager.getInstance().context);
    }

    public String getWifiSsid() {
        return DeviceInfoSource.getWifiSsid();
    }
}
