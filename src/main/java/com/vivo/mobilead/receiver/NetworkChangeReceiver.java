/*
 * Restarts the ad task manager once, on the first broadcast that arrives while NetworkUtils
 * reports a network type other than 0. Later broadcasts are logged and ignored.
 */
package com.vivo.mobilead.receiver;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.mobilead.manager.AdTaskManager;
import com.vivo.mobilead.manager.SdkContextManager;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetworkUtils;

public class NetworkChangeReceiver extends BroadcastReceiver {

    /**
     * Per-instance flag, set only after a restart, so broadcasts seen with type 0 leave it false
     * and a later one can still trigger.
     */
    private boolean handled = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.d(StringDecoder.decode(new byte[]{}, 64), StringDecoder.decode(new byte[]{}, 247));
        if(handled) {
            LogUtil.e(XorDecoder.decode(new byte[]{}, 57), XorDecoder.decode(new byte[]{}, 59));
            return;
        }
        // Uses the SDK's stored context, not the context passed with the broadcast.
        Context ctx = SdkContextManager.getInstance().getContext();
        int network = NetworkUtils.getNetworkType(ctx);
        if(network != 0) {
            LogUtil.d(XorDecoder.decode(new byte[]{}, 240), StringDecoder.decode(new byte[]{}, 166));
            handled = true;
            // Stop comes before start, so the manager is restarted rather than started on top of a
            // running run.
            AdTaskManager.getInstance().stop();
            AdTaskManager.getInstance().start();
        }
    }

}
