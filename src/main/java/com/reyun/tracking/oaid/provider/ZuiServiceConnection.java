/*
 * Wraps the connected binder in a ZuiDeviceIdProxy and stores it in owner.service, which
 * ZuiOaidProvider.fetchOaid reads and resets to null after unbinding. Disconnect events are
 * ignored.
 */
package com.reyun.tracking.oaid.provider;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.reyun.tracking.oaid.aidl.ZuiDeviceIdProxy;

public class ZuiServiceConnection implements ServiceConnection {
    public final ZuiOaidProvider owner;

    public ZuiServiceConnection(ZuiOaidProvider zuiOaidProvider) {
        this.owner = zuiOaidProvider;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        owner.service = new ZuiDeviceIdProxy(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }
}
