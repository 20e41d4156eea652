/*
 * Client side of the ZuiDeviceIdInterface binder protocol. Each method writes the interface token
 * and adds a package name where the call takes one. It then sends a fixed code (1 getOaid, 2
 * getVaid, 3 isSupported, 4 getOaidByPackage, 5 getAaid) and reads the reply header and value.
 * These codes and write orders must stay in step with ZuiDeviceIdStub.onTransact. Caught failures
 * are printed and yield null, or false for isSupported.
 */
package com.reyun.tracking.oaid.aidl;

import android.os.IBinder;
import android.os.Parcel;

public class ZuiDeviceIdProxy implements ZuiDeviceIdInterface {
    private IBinder remote;

    public ZuiDeviceIdProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public String getOaid() {
        String result = null;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
            // This is a token-only request; the stub answers code 1 with the getOaid string.
            remote.transact(1, data, reply, 0);
            reply.readException();
            result = reply.readString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Parcels are recycled in finally, so both return to the pool on success or exception.
            reply.recycle();
            data.recycle();
        }
        return result;
    }

    @Override
    public String getOaidByPackage(String pkgName) {
        String result = null;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
            // pkgName goes after the token because the stub reads it right after enforceInterface.
            data.writeString(pkgName);
            remote.transact(4, data, reply, 0);
            reply.readException();
            result = reply.readString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            reply.recycle();
            data.recycle();
        }
        return result;
    }

    @Override
    public IBinder asBinder() {
        return null;
    }

    @Override
    public String getVaid() {
        String result = null;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
            // Same token-only shape as getOaid, sent with code 2.
            remote.transact(2, data, reply, 0);
            reply.readException();
            result = reply.readString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            reply.recycle();
            data.recycle();
        }
        return result;
    }

    @Override
    public String getAaid(String pkgName) {
        String result = null;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
            // The package name is written before transact code 5, which the stub routes to
            // getAaid.
            data.writeString(pkgName);
            remote.transact(5, data, reply, 0);
            reply.readException();
            result = reply.readString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            reply.recycle();
            data.recycle();
        }
        return result;
    }

    @Override
    public boolean isSupported() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // Stays false when the call fails, so a failure reads as unsupported.
        boolean result = false;

        try {
            data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
            int supported = 0;
            remote.transact(3, data, reply, 0);
            reply.readException();
            // Decodes the stub's int: 0 gives false and any other value gives true, for example 1
            // from a supported service.
            int returnValue = reply.readInt();
            if (returnValue == 0) {
                supported = 0;
            } else {
                supported = 1;
            }
            if (supported != 0) {
                result = true;
            }
        } catch (Throwable t) {

        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }
}
