/*
 * Client-side proxy that fetches an OAID string from a bound remote service with one transaction.
 */
package com.reyun.tracking.oaid.aidl;

import android.os.IBinder;
import android.os.Parcel;

public class SamsungDeviceIdProxy implements SamsungDeviceIdInterface {
    private IBinder remote;

    public SamsungDeviceIdProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public String getOaid() {
        String result = null;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
            // Code 1 carries only the token as payload; the reply holds an exception header, then
            // the string.
            remote.transact(1, data, reply, 0);
            reply.readException();
            result = reply.readString();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // This runs after both success and a caught failure, which leaves result null.
        reply.recycle();
        data.recycle();

        return result;
    }
}
