package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The account client's service, as the game's SDK binds it (a binder interface): it registers the game's
 * callbacks and takes the game's commands. The client app itself is not part of this program.
 */
public interface ExecuteServiceAIDL extends IInterface {

    void registerCallBack(String packageName, IAccountCallBack accountCallBack, IPayAndRechargeCallBack payCallBack,
                          int orientation, ISinglePayCallBack singlePayCallBack) throws RemoteException;

    void registerClient(IClient client, String packageName, int clientType, int clientVersion, int sdkVersion) throws RemoteException;

    void registerProcessDeath(IBinder token, String packageName) throws RemoteException;

    void doCommand(int commandKey, String jsonArg, String packageName, int sdkVersion) throws RemoteException;

    boolean checkApkAbility(String packageName, String ability, String extra) throws RemoteException;

    abstract class Stub extends Binder implements ExecuteServiceAIDL {
        static final String DESCRIPTOR = "com.vivo.plugin.aidl.ExecuteServiceAIDL";
        static final int TRANSACTION_registerCallBack = FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_registerClient = FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_registerProcessDeath = FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_doCommand = FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_checkApkAbility = FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /** The service behind a binder: the local object in this process, else a proxy that calls across. */
        public static ExecuteServiceAIDL asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ExecuteServiceAIDL) {
                return (ExecuteServiceAIDL) local;
            }
            return new Proxy(binder);
        }

        private static final class Proxy implements ExecuteServiceAIDL {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private Parcel call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply;
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }

            private static Parcel start() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            private static IBinder binder(IInterface callback) {
                return callback == null ? null : callback.asBinder();
            }

            @Override
            public void registerCallBack(String packageName, IAccountCallBack accountCallBack, IPayAndRechargeCallBack payCallBack,
                                         int orientation, ISinglePayCallBack singlePayCallBack) throws RemoteException {
                Parcel data = start();
                data.writeString(packageName);
                data.writeStrongBinder(binder(accountCallBack));
                data.writeStrongBinder(binder(payCallBack));
                data.writeInt(orientation);
                data.writeStrongBinder(binder(singlePayCallBack));
                call(TRANSACTION_registerCallBack, data).recycle();
            }

            @Override
            public void registerClient(IClient client, String packageName, int clientType, int clientVersion, int sdkVersion) throws RemoteException {
                Parcel data = start();
                data.writeStrongBinder(binder(client));
                data.writeString(packageName);
                data.writeInt(clientType);
                data.writeInt(clientVersion);
                data.writeInt(sdkVersion);
                call(TRANSACTION_registerClient, data).recycle();
            }

            @Override
            public void registerProcessDeath(IBinder token, String packageName) throws RemoteException {
                Parcel data = start();
                data.writeStrongBinder(token);
                data.writeString(packageName);
                call(TRANSACTION_registerProcessDeath, data).recycle();
            }

            @Override
            public void doCommand(int commandKey, String jsonArg, String packageName, int sdkVersion) throws RemoteException {
                Parcel data = start();
                data.writeInt(commandKey);
                data.writeString(jsonArg);
                data.writeString(packageName);
                data.writeInt(sdkVersion);
                call(TRANSACTION_doCommand, data).recycle();
            }

            @Override
            public boolean checkApkAbility(String packageName, String ability, String extra) throws RemoteException {
                Parcel data = start();
                data.writeString(packageName);
                data.writeString(ability);
                data.writeString(extra);
                Parcel reply = call(TRANSACTION_checkApkAbility, data);
                try {
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                }
            }
        }
    }
}
