/*
 * Puts the binder delivered on connect into the BinderQueue owner's queue; a failed put is only
 * printed, and disconnect events are ignored.
 */
package com.reyun.tracking.oaid.provider;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class QueueConnection implements ServiceConnection {
    public final BinderQueue owner;

    public QueueConnection(BinderQueue oaidUtils) {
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
