/*
 * Client-side proxy that asks a remote service for an identifier chosen by package, signature and
 * id type.
 */
package com.reyun.tracking.oaid.aidl;

import android.os.IBinder;
import android.os.Parcel;

public class OpenIdAltProxy implements OpenIdAltInterface {

    public IBinder remote;

    public OpenIdAltProxy(IBinder remote) {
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
            // The token comes first, then packageName, sign and idType in this order. Code 1
            // equals IBinder.FIRST_CALL_TRANSACTION, the same code OpenIdProxy sends.
            data.writeInterfaceToken("com.heytap.openid.IOpenID");
            data.writeString(packageName);
            data.writeString(sign);
            data.writeString(idType);
            remote.transact(1, data, reply, 0);
            reply.readException();
            result = reply.readString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            data.recycle();
            reply.recycle();
        }
        return result;
    }

}
