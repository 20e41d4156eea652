/*
 * Fetches an OAID over a bound service synchronously. fetchOaid binds, then waits on the one-slot
 * queue until SamsungServiceConnection puts the binder. It reads the id through
 * SamsungDeviceIdProxy, reports it with tracking limit false, then unbinds.
 */
package com.reyun.tracking.oaid.provider;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.reyun.tracking.oaid.OaidResultListener;
import com.reyun.tracking.oaid.aidl.SamsungDeviceIdProxy;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * 获取三星OAID的方法
 */
public class SamsungOaidProvider {

    private Context context;
    /**
     * Capacity one: a single binder is handed off from the connection callback to the waiting
     * take.
     */
    public final LinkedBlockingQueue queue = new LinkedBlockingQueue(1);
    public ServiceConnection connection = new SamsungServiceConnection(this);

    public SamsungOaidProvider(Context context) {
        this.context = context;
    }

    public void fetchOaid(OaidResultListener listener) {
        try {
            this.context.getPackageManager().getPackageInfo("com.samsung.android.deviceidservice", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent intent = new Intent();
        intent.setClassName("com.samsung.android.deviceidservice", "com.samsung.android.deviceidservice.DeviceIdService");
        // On a false return nothing is unbound and the listener is never called.
        boolean bindSuccess = this.context.bindService(intent, connection , Context.BIND_AUTO_CREATE);
        if (bindSuccess) {
            try {
                // Blocks until onServiceConnected runs; since that callback is delivered on the
                // main thread, this must not run there.
                IBinder b = (IBinder) queue.take();
                String oaid = new SamsungDeviceIdProxy(b).getOaid();
                if (listener != null) {
                    listener.onResult(oaid, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                this.context.unbindService(connection);
            }
        }
    }
}
