package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** How the account client tells an older game SDK the login's outcome (a binder interface). */
public interface IAccountCallBack extends IInterface {

    void loginResult(String openId, String userId, String token) throws RemoteException;

    void loginCancel() throws RemoteException;

    void updateCancel() throws RemoteException;

    abstract class Stub extends Binder implements IAccountCallBack {
        static final String DESCRIPTOR = "com.vivo.plugin.aidl.IAccountCallBack";
        static final int TRANSACTION_loginResult = FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_loginCancel = FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_updateCancel = FIRST_CALL_TRANSACTION + 2;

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
                case TRANSACTION_loginResult:
                    data.enforceInterface(DESCRIPTOR);
                    loginResult(data.readString(), data.readString(), data.readString());
                    break;
                case TRANSACTION_loginCancel:
                    data.enforceInterface(DESCRIPTOR);
                    loginCancel();
                    break;
                case TRANSACTION_updateCancel:
                    data.enforceInterface(DESCRIPTOR);
                    updateCancel();
                    break;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
            reply.writeNoException();
            return true;
        }
    }
}
