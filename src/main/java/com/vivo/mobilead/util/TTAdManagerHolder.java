package com.vivo.mobilead.util;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import java.util.HashMap;
import java.util.Map;

/**
 * The Pangle (outside network) SDK as the ad wraps use it: usable once {@link #init} ran with an app id.
 * Its bidding tokens: the stand-in SDK gives none, so the map is empty.
 */
public class TTAdManagerHolder {
    private static volatile String appId;

    public static void init(Context context, String id) {
        appId = id;
    }

    public static boolean isInit() {
        return appId != null && !appId.isEmpty();
    }

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static Map<String, String> getSdkToken(String posId, int adType) {
        return new HashMap<>();
    }

    public static Map<String, String> getSdkToken(AdSlot adSlot, int adType) {
        return new HashMap<>();
    }
}
