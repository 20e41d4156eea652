/*
 * Sends an identifier request with package name, signature and id type over a binder, and returns
 * the string reply or null on failure.
 */
package com.reyun.tracking.oaid.aidl;

import android.os.IBinder;
import android.os.Parcel;

/**
 * A proxy implement of IOpenID.
 */
public class OpenIdProxy implements OpenIdInterface {

    public IBinder remote;

    public OpenIdProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    public String getIdWithArgs(String packageName, String sign, String idType) {
        String result = null;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The token, then the three strings in parameter order, must precede the transact
            // call; readException surfaces a remote error as an exception.
            data.writeInterfaceToken("com.heytap.openid.IOpenID");
            data.writeString(packageName);
            data.writeString(sign);
            data.writeString(idType);
            this.remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            reply.readException();
            result = reply.readString();
        } catch (Exception e) {
            // Errors are printed and result stays null.
            e.printStackTrace();
        } finally {
            data.recycle();
            reply.recycle();
        }
        return result;
    }

}
