/*
 * Stores OpenIdStub.asInterface of the connected binder, possibly null, in owner.service, and
 * clears that field when the service disconnects.
 */
package com.reyun.tracking.oaid.provider;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.reyun.tracking.oaid.aidl.OpenIdStub;

public class HeytapConnection implements ServiceConnection {

    public final HeytapOaidProvider owner;

    public HeytapConnection(HeytapOaidProvider oaidUtils) {
        this.owner = oaidUtils;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // asInterface gives null if conversion throws, so readers of service must check it.
        owner.service = OpenIdStub.asInterface(service);

    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        owner.service = null;
    }

}
