/*
 * Client side of a Binder interface that asks another process for an OAID string and whether that
 * lookup is supported. asInterface turns an IBinder into an AltOaidService and wraps remote
 * objects in a Proxy. Each Proxy method packs an interface token into a Parcel, sends it under a
 * fixed transaction code and unpacks the reply. A static defaultImpl, shared by all proxies,
 * answers calls when transact reports false.
 */
package com.vivo.mobilead.oaid.aidl.alt;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface AltOaidService extends IInterface {
    String getOaid() throws RemoteException;

    boolean isSupport() throws RemoteException;

    public abstract static class Stub extends Binder implements AltOaidService {
        /**
         * Returns null for a null binder. An object in the same process that already implements
         * the interface is returned as is; otherwise each call makes a new Proxy.
         */
        public static AltOaidService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(StringDecoder.decodeString(new byte[]{}, 84));
                return iin != null && iin instanceof AltOaidService ? (AltOaidService) iin : new AltOaidService.Stub.Proxy(obj);
            }
        }

        public static AltOaidService getDefaultImpl() {
            return AltOaidService.Stub.Proxy.defaultImpl;
        }

        public static class Proxy implements AltOaidService {
            /**
             * Null until assigned and read through getDefaultImpl by every Proxy of this
             * interface, so setting it affects all of them.
             */
            public static AltOaidService defaultImpl;
            private IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public boolean isSupport() throws RemoteException {
                // Both parcels come from the system pool and are handed back in the finally block,
                // including on the early return through defaultImpl.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                boolean _result;
                try {
                    _data.writeInterfaceToken(XorDecoder.decodeXor(new byte[]{38, 73, 36, 10, 127, 16, 116, 29, 110, 64, 47, 95, 58, 84, 48, 85, 35, 74, 41, 76, 98, 3, 106, 14, 98, 76, 3, 115, 22, 120, 60, 89, 47, 70, 37, 64, 9, 109, 8, 102, 18, 123, 29, 116, 17, 99, 48, 85, 39, 81, 56, 91, 62}, 69));
                    // Code 2 selects isSupport on the service side and must match its numbering.
                    // If transact reports false and a defaultImpl exists, the answer comes from
                    // it. With no defaultImpl, the reply is read anyway.
                    if (!this.remote.transact(2, _data, _reply, 0) && AltOaidService.Stub.getDefaultImpl() != null) {
                        _result = AltOaidService.Stub.getDefaultImpl().isSupport();
                        return _result;
                    }

                    // Rethrows any exception the service wrote into the reply before the result is
                    // read.
                    _reply.readException();
                    // The service sends the boolean as an int: 1 gives true, 0 gives false, and
                    // any other nonzero value also gives true.
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public String getOaid() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                String _result;
                try {
                    _data.writeInterfaceToken(XorDecoder.decodeXor(new byte[]{}, 6));
                    // Follows the same flow as isSupport but uses code 1 and reads a String, which
                    // is null if the service wrote null.
                    if (!this.remote.transact(1, _data, _reply, 0) && AltOaidService.Stub.getDefaultImpl() != null) {
                        _result = AltOaidService.Stub.getDefaultImpl().getOaid();
                        return _result;
                    }

                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }
        }
    }
}
