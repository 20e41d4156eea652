/*
 * Binder client for a service with a single call that returns an OAID string. asInterface returns
 * a local implementation when one exists in this process and otherwise a Proxy. The Proxy marshals
 * each call into a Parcel, sends it under transaction code 1 and reads the reply. A shared static
 * defaultImpl takes over when transact returns false.
 */
package com.vivo.mobilead.oaid.aidl.basic;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface BasicOaidService extends IInterface {
    String getOAID() throws RemoteException;

    public abstract static class Stub extends Binder implements BasicOaidService {
        public static BasicOaidService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                // A hit here means the binder lives in this process, so calls skip marshalling.
                // Each miss allocates a fresh Proxy.
                IInterface iin = obj.queryLocalInterface(StringDecoder.decodeString(new byte[]{}, 212));
                return iin != null && iin instanceof BasicOaidService ? (BasicOaidService) iin : new BasicOaidService.Stub.Proxy(obj);
            }
        }

        public static BasicOaidService getDefaultImpl() {
            return BasicOaidService.Stub.Proxy.defaultImpl;
        }

        public static class Proxy implements BasicOaidService {
            public static BasicOaidService defaultImpl;
            private IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public String getOAID() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                String _result;
                try {
                    _data.writeInterfaceToken(XorDecoder.decodeXor(new byte[]{}, 199));
                    // Falls back to defaultImpl only when transact returns false and one has been
                    // set. Otherwise the reply is parsed, and readException rethrows any error the
                    // service reported.
                    if (!this.remote.transact(1, _data, _reply, 0) && BasicOaidService.Stub.getDefaultImpl() != null) {
                        _result = BasicOaidService.Stub.getDefaultImpl().getOAID();
                        return _result;
                    }

                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    // Recycling in finally returns both parcels to the pool on every exit path,
                    // including the fallback return and thrown exceptions.
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }
        }
    }
}
