package com.vivo.unionsdk.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.open.MiitIds;

/** The device as the SDK's requests describe it. */
public final class Device {

    private Device() {
    }

    /** The device id, "" when the phone state may not be read (as on Android 10 and later for apps). */
    public static String getImei(Context context) {
        try {
            String id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return id == null ? "" : id;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getProductName() {
        return Build.MODEL;
    }

    public static IdInfo getDeviceAvalidIds(Context context) {
        return MiitIds.getDeviceAvalidIds(context);
    }
}
