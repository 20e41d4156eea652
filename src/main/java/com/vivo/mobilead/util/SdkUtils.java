package com.vivo.mobilead.util;

/** Whether an outside network's SDK is ready for the feed ads. */
public class SdkUtils {

    public static boolean isKsSdkReady() {
        return KSAdManagerHolder.isInit();
    }
}
