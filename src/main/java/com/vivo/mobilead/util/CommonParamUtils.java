/*
 * A lazily created singleton that collects device and app parameters once, when it is built. These
 * include package name and version, version codes of two other packages, screen size, a locale
 * string, system version, battery level, brightness and timestamps. Most getters return these
 * cached values. Screen brightness and battery level are read again from DeviceInfo on each call.
 * An exception during collection is logged, and the remaining fields keep their defaults.
 */
package com.vivo.mobilead.util;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

public class CommonParamUtils {
    private static final String TAG = null;
    private static CommonParamUtils mInstance;
    private Context mContext;
    private String mAppPackageName;
    private int mAppVersion;
    private int mAppstoreVersion;
    private int gamecenterVersion;
    private String mAndroidId;
    private String mScreensize;
    private String mLanguage;

    public String getAppPackageName() {
        return mAppPackageName;
    }

    public int getAppVersion() {
        return mAppVersion;
    }

    public String getSysVersion() {
        return sysVersion;
    }

    private String sysVersion;

    public String getAppVersionName() {
        return appVersionName;
    }

    private String appVersionName;

    public int getAppstoreVersion() {
        return mAppstoreVersion;
    }

    public int getGameCenterVersion() {
        return gamecenterVersion;
    }

    public String getScreensize() {
        return mScreensize;
    }

    /**
     * Returns the time in milliseconds at which the instance was built, not the current time.
     */
    public long getCoordTime() {
        return mCoordTime;
    }

    private long mCoordTime;

    public String getLanguage() {
        return mLanguage;
    }

    public int getScreenBrightness() {
        return DeviceInfo.getScreenBrightness(mContext);
    }

    public String getBatteryLevel() {
        return DeviceInfo.getBattery(mContext);
    }

    private String batteryLevel;

    public long getElapsedTime() {
        return elapsedTime;
    }

    private int screenBrightness;
    private long elapsedTime;

    /**
     * Synchronized so that concurrent first calls build a single instance. The context from the
     * first call is kept, and later context arguments are ignored.
     */
    public static synchronized CommonParamUtils getInstance(Context applicationContext) {
        if (mInstance == null) {
            mInstance = new CommonParamUtils(applicationContext);
        }
        return mInstance;
    }

    private CommonParamUtils(Context applicationContext) {
        this.mContext = applicationContext;
        // Fields are filled in order inside one try block, so a failure at any step leaves that
        // field and every later one at null or 0.
        try {
            this.mAppPackageName = this.mContext.getPackageName();

            this.mAppVersion = DeviceInfo.PackageUtil.getVerCode();
            this.appVersionName = DeviceInfo.PackageUtil.getVerName();

            String appPackName = StringDecoder.decode(new byte[]{}, 159);
            this.mAppstoreVersion = CommonHelper.getPackageVersionCode(this.mContext, appPackName);
            this.gamecenterVersion = CommonHelper.getPackageVersionCode(this.mContext, ByteStringDecoder.decode(new byte[]{}, 30));
            String width = String.valueOf(DeviceInfo.getDeviceWidth());
            String height = String.valueOf(DeviceInfo.getDeviceHeight());
            // Width and height are joined with a separator string into one screen-size value.
            this.mScreensize = width + StringDecoder.decode(new byte[]{}, 207) + height;
            mCoordTime = System.currentTimeMillis();

            Locale locale = mContext.getResources().getConfiguration().locale;
            String language = locale.getLanguage();
            String country = locale.getCountry();
            // The language alone when the locale has no country, otherwise language, a separator
            // and country.
            this.mLanguage = TextUtils.isEmpty(country) ? language : language + ByteStringDecoder.decode(new byte[]{}, 71) + country;
            this.screenBrightness = DeviceInfo.getScreenBrightness(mContext);
            this.sysVersion = DeviceInfo.getSysVersion();
            this.batteryLevel = DeviceInfo.getBattery(mContext);
            this.elapsedTime = DeviceInfo.elapsedRealtime();

        } catch (Exception e) {
            VADLog.d(ByteStringDecoder.decode(new byte[]{}, 149), StringDecoder.decode(new byte[]{}, 6), e);
        }
    }


}
