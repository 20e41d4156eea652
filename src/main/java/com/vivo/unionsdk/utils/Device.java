package com.vivo.unionsdk.utils;

import android.content.Context;
import android.os.Build;

import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.open.MiitIds;

/** The device as the SDK's requests describe it. */
public final class Device {

    private Device() {
    }

    /** The IMEI is not readable by apps since Android 10: empty. */
    public static String getImei(Context context) {
        return "";
    }

    public static String getProductName() {
        return Build.MODEL;
    }

    public static IdInfo getDeviceAvalidIds(Context context) {
        return MiitIds.getDeviceAvalidIds(context);
    }
}
