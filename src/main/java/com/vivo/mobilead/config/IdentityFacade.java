/*
 * Static entry points for callers. Each getter first checks platform support and returns null if
 * the lookup is unsupported. Otherwise it gets the shared manager, creating it with this context
 * on first use, and calls the matching fetch method, which can block its caller for up to two
 * seconds.
 */
package com.vivo.mobilead.config;

import android.content.Context;

/**
 * 功能:设备信息读取工具类
 */
public class IdentityFacade {
    /**
     * Null also comes back when the worker found no value, or when context is null and no context
     * has been stored yet, so null does not mean only "unsupported".
     */
    public static String getFirstId(Context context) {
        IdentityManager instanceIfAvailable = IdentityManager.getInstanceIfAvailable(context);
        if (instanceIfAvailable == null) {
            return null;
        }
        return instanceIfAvailable.fetchFirstId();
    }

    public static String getSecondId(Context context) {
        IdentityManager instanceIfAvailable = IdentityManager.getInstanceIfAvailable(context);
        if (instanceIfAvailable == null) {
            return null;
        }
        return instanceIfAvailable.fetchSecondId();
    }

    public static String getFourthId(Context context) {
        IdentityManager instanceIfAvailable = IdentityManager.getInstanceIfAvailable(context);
        if (instanceIfAvailable == null) {
            return null;
        }
        return instanceIfAvailable.fetchFourthId();
    }
}
