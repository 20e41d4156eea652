package com.vivo.unionsdk.open;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.vivo.unionsdk.cache.ExtendedIdInfo;

/** Reads the device ids from the MIIT id service once; later calls get the same ids. */
public final class MiitIds {

    private static volatile IdInfo ids;

    private MiitIds() {
    }

    public static IdInfo getDeviceAvalidIds(Context context) {
        if (ids == null && context != null) {
            synchronized (MiitIds.class) {
                if (ids == null) {
                    MdidSdkHelper.InitSdk(context, false, new IIdentifierListener() {
                        @Override
                        public void OnSupport(boolean isSupport, IdSupplier supplier) {
                            ids = supplier == null ? new ExtendedIdInfo("", "", "")
                                    : new ExtendedIdInfo(supplier.getOAID(), supplier.getVAID(), "");
                        }
                    });
                }
            }
        }
        return ids;
    }
}
