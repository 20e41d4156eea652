package com.vivo.mobilead.util;

import com.bytedance.sdk.openadsdk.TTAdManager;

/** The Pangle SDK under the name the express ad wrapper uses; see {@link TTAdManagerHolder}. */
public class TtSdkHelper {

    public static boolean isInitialized() {
        return TTAdManagerHolder.isInit();
    }

    public static TTAdManager getAdManager() {
        return TTAdManagerHolder.get();
    }
}
