/*
 * Service-side dispatcher for the ZuiDeviceIdInterface protocol. onTransact checks the token,
 * reads any package name, calls the abstract method and writes the result, mirroring
 * ZuiDeviceIdProxy code for code.
 */
package com.reyun.tracking.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ZuiDeviceIdStub extends Binder implements ZuiDeviceIdInterface {

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                // enforceInterface throws when the caller's token differs, so no method runs on a
                // mismatched parcel.
                data.enforceInterface("com.zui.deviceidservice.IDeviceidInterface");
                String asusOaid = this.getOaid();
                // The no-exception header goes first because the proxy calls readException before
                // reading the value.
                reply.writeNoException();
                reply.writeString(asusOaid);
                return true;
            case 2:
                data.enforceInterface("com.zui.deviceidservice.IDeviceidInterface");
                String asusVaid = this.getVaid();
                reply.writeNoException();
                reply.writeString(asusVaid);
                return true;
            case 3:
                data.enforceInterface("com.zui.deviceidservice.IDeviceidInterface");
                boolean result = this.isSupported();
                // A boolean travels as an int: true writes 1 and false writes 0, and the proxy
                // turns nonzero back into true.
                int returnValue = 0;
                reply.writeNoException();
                if (result) {
                    returnValue = 1;
                } else {
                    returnValue = 0;
                }
                reply.writeInt(returnValue);
                return true;
            case 4:
                data.enforceInterface("com.zui.deviceidservice.IDeviceidInterface");
                // Read order must match the proxy, which writes the package name right after the
                // token.
                String pkgName = data.readString();
                String id = this.getOaidByPackage(pkgName);
                reply.writeNoException();
                reply.writeString(id);
                return true;
            case 5:
                data.enforceInterface("com.zui.deviceidservice.IDeviceidInterface");
                String pkgNameAadid = data.readString();
                String asusAaid = this.getAaid(pkgNameAadid);
                reply.writeNoException();
                reply.writeString(asusAaid);
                return true;
            // Answers the platform's descriptor query without a token check.
            case IBinder.INTERFACE_TRANSACTION:
                reply.writeString("com.zui.deviceidservice.IDeviceidInterface");
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
