package com.vivo.mobilead.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's network: 0 none, 1 wifi, 2 2g, 3 3g, 4 4g, 5 5g, 6 another mobile network.
 */
public class NetUtils {

    public static int getNetType(Context context) {
        if (context == null) {
            return 0;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return 0;
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return 1;
            }
            switch (info.getSubtype()) {
                case 1: case 2: case 4: case 7: case 11:
                    return 2;
                case 3: case 5: case 6: case 8: case 9: case 10: case 12: case 14: case 15:
                    return 3;
                case 13:
                    return 4;
                case 20:
                    return 5;
                default:
                    return 6;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        return getNetType(context) != 0;
    }

    public static boolean isConnectNull(Context context) {
        return getNetType(context) == 0;
    }
}
