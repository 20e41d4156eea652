package com.vivo.unionsdk.utils;

/** Whether the app carries the MIIT device-id SDK (which then needs its supplier configuration among the assets). */
public final class MiitHelper {

    private MiitHelper() {
    }

    public static boolean isOutward() {
        try {
            Class.forName("com.bun.miitmdid.core.MdidSdkHelper", false, MiitHelper.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
