package com.vivo.mobilead.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.vivo.mobilead.manager.FPSetting;

/** The network as the ad requests see it; the sums are {@link NetUtils}'s. */
public class NetworkUtils {

    public static int getNetworkType(Context context) {
        return NetUtils.getNetType(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetUtils.isNetworkAvailable(context);
    }

    public static boolean isNetworkUnavailable(Context context) {
        return !NetUtils.isNetworkAvailable(context);
    }

    /** Whether the server's request control forbids requests on this network (bit 1: none on mobile data). */
    public static boolean isRequestRestricted(Context context) {
        int type = getNetworkType(context);
        return type == 0 || (type != 1 && FPSetting.getInstance().getReqCtl() != -1 && (FPSetting.getInstance().getReqCtl() & 1) == 0);
    }

    /** The operator: 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 another or none. */
    public static int getIspType(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String op = tm == null ? null : tm.getSimOperator();
            if (op == null) return 0;
            if (op.startsWith("46000") || op.startsWith("46002") || op.startsWith("46007")) return 1;
            if (op.startsWith("46001") || op.startsWith("46006")) return 2;
            if (op.startsWith("46003") || op.startsWith("46005") || op.startsWith("46011")) return 3;
        } catch (Exception e) {
            return 0;
        }
        return 0;
    }
}
