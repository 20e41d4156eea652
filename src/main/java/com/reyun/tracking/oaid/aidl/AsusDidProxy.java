/*
 * Client-side binder proxy that asks a remote service for an OAID string.
 */
package com.reyun.tracking.oaid.aidl;

import android.os.IBinder;
import android.os.Parcel;

public final class AsusDidProxy implements AsusDidInterface {
    private IBinder remote;

    public AsusDidProxy(IBinder remote) {
        this.remote = remote;
    }

    public String getOaid() {
        String result = null;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            // The token goes first, then the fixed call code; readException rethrows any remote
            // error before the string is read.
            data.writeInterfaceToken("com.asus.msa.SupplementaryDID.IDidAidlInterface");
            remote.transact(IBinder.FIRST_CALL_TRANSACTION + 2, data, reply, 0);
            reply.readException();
            result = reply.readString();
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            data.recycle();
            reply.recycle();
        }
        return result;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
