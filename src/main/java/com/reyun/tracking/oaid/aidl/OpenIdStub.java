package com.reyun.tracking.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * A stub for IOpenID.
 */
public abstract class OpenIdStub extends Binder implements OpenIdInterface {

    /**
     * Cast an IBinder object into an IOpenID interface, generating
     * a proxy if needed.
     */
    public static OpenIdInterface asInterface(IBinder obj) {
        // A null binder gives null, never a proxy.
        if (obj == null) {
            return null;
        }
        try {
            IInterface iInterface = obj.queryLocalInterface("com.heytap.openid.IOpenID");
            // A local implementation in the same process is used directly; otherwise calls go
            // through a proxy.
            if (iInterface != null && iInterface instanceof OpenIdInterface) {
                return (OpenIdInterface) iInterface;
            }
            return new OpenIdProxy(obj);
        } catch (Throwable th) {
            return null;
        }
    }

}
