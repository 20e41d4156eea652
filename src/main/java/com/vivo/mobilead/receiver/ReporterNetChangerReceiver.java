/*
 * Broadcast receiver that retries reporting once a connection exists. When PrivacyHelper reports a
 * non-zero connect type, it unregisters the network-change listener through ReportManager and
 * starts the retry. The mHasDeal flag makes that happen at most once per receiver instance, and
 * later deliveries only log a warning.
 */
package com.vivo.mobilead.receiver;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.util.PrivacyHelper;
import com.vivo.mobilead.util.VADLog;

public class ReporterNetChangerReceiver extends BroadcastReceiver {

    private static final String TAG = null;
    /**
     * Set once the retry has started and never reset, so every later broadcast to this instance
     * returns early.
     */
    private boolean mHasDeal = false;

    @Override
    public void onReceive(Context context, Intent intent) {

        VADLog.i(StringDecoder.decode(new byte[]{}, 17), ByteStringDecoder.decode(new byte[]{}, 248));
        if (mHasDeal) {
            VADLog.w(StringDecoder.decode(new byte[]{}, 123), ByteStringDecoder.decode(new byte[]{}, 26));
            return;
        }
        // Zero is treated as not connected and leaves the receiver waiting; any other value
        // triggers the retry.
        if (PrivacyHelper.from().getVivoConnectType() != 0) {
            VADLog.i(StringDecoder.decode(new byte[]{}, 219), StringDecoder.decode(new byte[]{}, 255));
            mHasDeal = true;
            ReportManager.getInstance().unRegisterReporterNetworkChangeListener();
            //开始重试上报
            ReportManager.getInstance().beginToRetryReporter();
        }
    }
}
