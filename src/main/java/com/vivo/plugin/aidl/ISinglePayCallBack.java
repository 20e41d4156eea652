package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** How the account client tells an older game SDK the outcome of a single payment (a binder interface). */
public interface ISinglePayCallBack extends IInterface {

    void payResult(String transNo, boolean success, String resultCode, String extraInfo, String extraData) throws RemoteException;

    abstract class Stub extends Binder implements ISinglePayCallBack {
        static final String DESCRIPTOR = "com.vivo.plugin.aidl.ISinglePayCallBack";
        static final int TRANSACTION_payResult = FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_payResult:
                    data.enforceInterface(DESCRIPTOR);
                    payResult(data.readString(), data.readInt() != 0, data.readString(), data.readString(), data.readString());
                    break;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
            reply.writeNoException();
            return true;
        }
    }
}
