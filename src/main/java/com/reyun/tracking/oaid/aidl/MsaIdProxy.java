/*
 * Client-side proxy for MsaIdInterface that sends one fixed transaction and reads back a string.
 */
package com.reyun.tracking.oaid.aidl;

import android.os.IBinder;
import android.os.Parcel;

public class MsaIdProxy implements MsaIdInterface {
    private IBinder remote;

    public MsaIdProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public String getMsaId() {
        String result = null;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.bun.lib.MsaIdInterface");
            remote.transact(IBinder.FIRST_CALL_TRANSACTION + 2, data, reply, 0);
            reply.readException();
            result = reply.readString();
        } catch (Throwable t) {
        }

        // This runs after both success and a swallowed failure; on failure result stays null and
        // nothing is logged.
        reply.recycle();
        data.recycle();
        return result;
    }

}
