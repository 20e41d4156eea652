package sdk.runtime.core.anim;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** The network facts that an analytics event carries. */
public final class DebugLog {
    private DebugLog() {
    }

    /** Whether the active network is Wi-Fi; false without a network or the permission to read it. */
    public static boolean isWifi(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
        } catch (SecurityException e) {
            return false;
        }
    }
}
