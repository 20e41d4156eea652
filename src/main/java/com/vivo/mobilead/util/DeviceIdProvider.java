package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.vivo.mobilead.manager.FPSetting;

/** The device id an ad request carries: the device's own where the privacy settings allow it, else the made one. */
public class DeviceIdProvider {
    private static final DeviceIdProvider INSTANCE = new DeviceIdProvider();

    public static DeviceIdProvider getInstance() {
        return INSTANCE;
    }

    public String getDeviceId(int sourceType) {
        String imei = PrivacyHelper.from().getVivoImei();
        return TextUtils.isEmpty(imei) ? FPSetting.getInstance().getGenerateIMEI() : imei;
    }
}
