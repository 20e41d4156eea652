/*
 * Turns a raw binder into an OpenIdAltInterface for AltHeytapConnection.
 */
package com.reyun.tracking.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class OpenIdAltStub extends Binder implements OpenIdAltInterface {

    /**
     * Cast an IBinder object into an IOpenID interface,
     * generating a proxy if needed.
     */
    public static OpenIdAltInterface asInterface(IBinder obj) {
        // A null binder and any thrown error both yield null, so callers must check the result.
        if (obj == null) {
            return null;
        }
        try {
            IInterface iInterface = obj.queryLocalInterface("com.heytap.openid.IOpenID");
            // queryLocalInterface returns null for a binder that lives in another process.
            if (iInterface != null && iInterface instanceof OpenIdAltInterface) {
                return (OpenIdAltInterface) iInterface;
            }
            return new OpenIdAltProxy(obj);
        } catch (Throwable th) {
            return null;
        }
    }
}
