package com.vivo.ad.secureappstore;

import android.content.Context;
import android.content.SharedPreferences;

public class AppStoreSecure {

    /**
     * 开启调试模式
     */
    public static void enableDebug() {
        HideSecureValueManager.enableDebug();
    }

    /**
     * 获取随机数
     * @param context context
     * @return 随机数
     */
    public static String getValue(Context context) {
        return getValue(context, null);
    }

    /**
     * 获取随机数
     * @param context context
     * @param sharedPreferences 私有 sp
     * @return 随机数
     */
    public static String getValue(Context context, SharedPreferences sharedPreferences) {
        context = context.getApplicationContext();
        return HideSecureValueManager.generate(context, sharedPreferences);
    }
}
