package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** The game's side of the command channel, as the account client calls it back (a binder interface). */
public interface IClient extends IInterface {

    void doCommandCallback(int commandKey, String data) throws RemoteException;

    abstract class Stub extends Binder implements IClient {
        static final String DESCRIPTOR = "com.vivo.plugin.aidl.IClient";
        static final int TRANSACTION_doCommandCallback = FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_doCommandCallback) {
                data.enforceInterface(DESCRIPTOR);
                doCommandCallback(data.readInt(), data.readString());
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }
}
