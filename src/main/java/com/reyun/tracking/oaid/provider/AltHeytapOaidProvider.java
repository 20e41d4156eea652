package com.reyun.tracking.oaid.provider;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.reyun.tracking.oaid.OaidResultListener;
import com.reyun.tracking.oaid.aidl.OpenIdAltInterface;
import com.reyun.tracking.oaid.aidl.OpenIdAltProxy;

/**
 * Reads the OAID from the open-id service in com.coloros.mcs: binds it, waits for the connection to set
 * {@link #service}, and asks it for the "OUID" of this package.
 */
public class AltHeytapOaidProvider {
    private final Context context;
    public volatile OpenIdAltInterface service;
    public final AltHeytapConnection connection = new AltHeytapConnection(this);

    public AltHeytapOaidProvider(Context context) {
        this.context = context;
    }

    public void fetchOaid(OaidResultListener listener) {
        Intent intent = new Intent("action.com.heytap.openid.OPEN_ID_SERVICE");
        intent.setComponent(new android.content.ComponentName("com.coloros.mcs", "com.heytap.openid.IdentifyService"));
        try {
            if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                listener.onFailure("open id service not found");
                return;
            }
            long end = SystemClock.uptimeMillis() + 3000;
            while (service == null && SystemClock.uptimeMillis() < end) {
                SystemClock.sleep(50);
            }
            OpenIdAltInterface s = service;
            if (s instanceof OpenIdAltProxy) {
                listener.onResult(((OpenIdAltProxy) s).getIdWithArgs(context.getPackageName(), null, "OUID"), false);
            } else {
                listener.onFailure("open id service not connected");
            }
            context.unbindService(connection);
        } catch (Throwable t) {
            listener.onFailure(String.valueOf(t.getMessage()));
        }
    }
}
