/*
 * Binder client for a service that answers two questions: the OAID string and whether it is
 * supported. asInterface chooses between an in-process implementation and a Proxy that forwards
 * calls over the binder. Each Proxy method writes an interface token, transacts under its own
 * code, checks the reply for a remote exception and decodes the result. When transact returns
 * false, the call goes to the static defaultImpl if one has been set.
 */
package com.vivo.mobilead.oaid.aidl.basic;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OaidService extends IInterface {
    String getOAID() throws RemoteException;

    boolean isSupport() throws RemoteException;

    public abstract static class Stub extends Binder implements OaidService {
        public static OaidService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                // A null binder yields null. A local object implementing OaidService is returned
                // directly, and anything else gets a new Proxy.
                IInterface iin = obj.queryLocalInterface(XorDecoder.decodeXor(new byte[]{}, 181));
                return iin != null && iin instanceof OaidService ? (OaidService) iin : new OaidService.Stub.Proxy(obj);
            }
        }

        public static OaidService getDefaultImpl() {
            return OaidService.Stub.Proxy.defaultImpl;
        }

        public static class Proxy implements OaidService {
            /**
             * Static, so one value serves all proxies of this interface. It stays null unless
             * assigned, and while null there is no fallback.
             */
            public static OaidService defaultImpl;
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
                    _data.writeInterfaceToken(StringDecoder.decodeString(new byte[]{}, 62));
                    // Code 1 is getOAID here, and the service must number its methods the same
                    // way.
                    if (!this.remote.transact(1, _data, _reply, 0) && OaidService.Stub.getDefaultImpl() != null) {
                        _result = OaidService.Stub.getDefaultImpl().getOAID();
                        return _result;
                    }

                    _reply.readException();
                    // readString yields null when the service wrote a null string, so callers
                    // should not assume a value.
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
                    _data.writeInterfaceToken(XorDecoder.decodeXor(new byte[]{-21, -124, -23, -57, -67, -56, -95, -113, -21, -114, -8, -111, -14, -105, -2, -102, -23, -116, -2, -120, -31, -126, -25, -55, -128, -60, -95, -41, -66, -35, -72, -47, -75, -4, -110, -26, -125, -15, -105, -10, -107, -16}, 136));
                    // isSupport uses code 3 here, not 2 as in AltOaidService, so the two proxies
                    // are not interchangeable.
                    if (!this.remote.transact(3, _data, _reply, 0) && OaidService.Stub.getDefaultImpl() != null) {
                        _result = OaidService.Stub.getDefaultImpl().isSupport();
                        return _result;
                    }

                    _reply.readException();
                    // A nonzero int means supported: 1 gives true and 0 gives false.
                    _result = _reply.readInt() != 0;
                } finally {
                    // Runs on every exit, including the defaultImpl return, so both pooled parcels
                    // are always released.
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }
        }
    }
}
