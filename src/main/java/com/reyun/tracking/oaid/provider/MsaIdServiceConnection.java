/*
 * Puts the binder delivered on connect into owner.queue; a failed put is only printed, and
 * disconnect events change nothing.
 */
package com.reyun.tracking.oaid.provider;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class MsaIdServiceConnection implements ServiceConnection {

    public final MsaIdOaidProvider owner;

    public MsaIdServiceConnection(MsaIdOaidProvider oaidUtils) {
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
