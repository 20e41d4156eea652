package com.reyun.tracking.oaid.provider;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.reyun.tracking.oaid.OaidResultListener;
import com.reyun.tracking.oaid.aidl.ZuiDeviceIdInterface;

public class ZuiOaidProvider {
    public ZuiDeviceIdInterface service;
    private Context context;
    public ServiceConnection connection = new ZuiServiceConnection(this);

    public ZuiOaidProvider(Context context) {
        this.context = context;
    }

    /**
     * Binds the service and reads the id only if the binder has already arrived; otherwise the
     * listener is not called. Either way the binding is released before it returns.
     */
    public void fetchOaid(OaidResultListener listener) {
        try {
            this.context.getPackageName();
            Intent intent = new Intent();
            intent.setClassName("com.zui.deviceidservice", "com.zui.deviceidservice.DeviceidService");
            if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                // service is set by the connection callback, which normally runs later, so it is
                // usually still null here.
                try {
                    if (service != null) {
                        String oaid = service.getOaid();
                        if (listener != null) {
                            listener.onResult(oaid, false);
                        }
                    }
                } finally {
                    context.unbindService(connection);
                    service = null;
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
