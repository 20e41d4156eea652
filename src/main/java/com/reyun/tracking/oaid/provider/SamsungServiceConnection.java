/*
 * Hands the connected binder to owner.queue, where SamsungOaidProvider.fetchOaid waits in take;
 * put blocks while that one-slot queue still holds an earlier binder. Disconnects are ignored.
 */
package com.reyun.tracking.oaid.provider;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class SamsungServiceConnection implements ServiceConnection {

    public final SamsungOaidProvider owner;

    public SamsungServiceConnection(SamsungOaidProvider oaidUtils) {
        this.owner = oaidUtils;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        try {
            owner.queue.put(service);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
