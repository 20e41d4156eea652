package com.vivo.mobilead.util;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The Kuaishou (outside network) SDK as the ad wraps use it: usable once {@link #init} ran with an app
 * id. The stand-in SDK gives no bidding token, so the map is empty.
 */
public class KSAdManagerHolder {
    private static volatile String appId;

    public static void init(Context context, String id) {
        appId = id;
    }

    public static boolean isInit() {
        return appId != null && !appId.isEmpty();
    }

    public static Map<String, String> getSdkToken(String posId) {
        return new HashMap<>();
    }
}
