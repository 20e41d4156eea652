/*
 * Binder client for a service that reports an OAID and whether it is supported. Its two calls are
 * numbered in reverse of OaidService: getOAID goes out as transaction 3 and isSupport as
 * transaction 1. asInterface returns an in-process implementation when the binder has one and
 * otherwise wraps it in a Proxy. Each Proxy call obtains two Parcels, writes an interface token,
 * transacts, rethrows any remote exception and decodes the reply. When transact returns false, it
 * falls back to the shared static defaultImpl.
 */
package com.vivo.mobilead.oaid.aidl.full;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface FullOaidService extends IInterface {
    String getOAID() throws RemoteException;

    boolean isSupport() throws RemoteException;

    abstract class Stub extends Binder implements FullOaidService {
        public static FullOaidService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                // queryLocalInterface finds an object only when the service lives in this process,
                // and then no Parcels are used at all.
                IInterface iin = obj.queryLocalInterface(XorDecoder.decodeXor(new byte[]{}, 56));
                return iin != null && iin instanceof FullOaidService ? (FullOaidService) iin : new FullOaidService.Stub.Proxy(obj);
            }
        }

        public static FullOaidService getDefaultImpl() {
            return FullOaidService.Stub.Proxy.defaultImpl;
        }

        public static class Proxy implements FullOaidService {
            /**
             * Shared by every Proxy of FullOaidService and null until set. While it is null, a
             * false transact result still goes on to read the reply.
             */
            public static FullOaidService defaultImpl;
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
                    _data.writeInterfaceToken(XorDecoder.decodeXor(new byte[]{}, 79));
                    // Code 3 must match the number the service assigns to getOAID.
                    if (!this.remote.transact(3, _data, _reply, 0) && FullOaidService.Stub.getDefaultImpl() != null) {
                        _result = FullOaidService.Stub.getDefaultImpl().getOAID();
                        return _result;
                    }

                    _reply.readException();
                    // The reply carries the identifier as a String, which is null when the service
                    // wrote null.
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public boolean isSupport() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                boolean _result;
                try {
                    // The service checks the token written here to confirm that the caller targets
                    // this interface.
                    _data.writeInterfaceToken(StringDecoder.decodeString(new byte[]{112, 99, 113, 110, 105, 101, 105, 98, 55, 112, 50, 122, 51, 113, 51, 77, 52, 114, 72, 69, 116, 77, 83, 111, 122, 97, 68, 70, 113, 57, 43, 43, 122, 76, 88, 120, 117, 80, 122, 83, 109, 57, 43, 50, 48, 112, 80, 54, 110, 118, 75, 55, 49, 97, 72, 69, 116, 116, 67, 120, 48, 114, 99, 61, 10}, 198));
                    if (!this.remote.transact(1, _data, _reply, 0) && FullOaidService.Stub.getDefaultImpl() != null) {
                        _result = FullOaidService.Stub.getDefaultImpl().isSupport();
                        return _result;
                    }

                    _reply.readException();
                    // Decoded from an int, so any nonzero value, for example 1, yields true, and 0
                    // yields false.
                    _result = _reply.readInt() != 0;
                } finally {
                    // Both parcels return to the pool in finally, whether the method returns
                    // normally, through defaultImpl or by exception.
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }
        }
    }
}
