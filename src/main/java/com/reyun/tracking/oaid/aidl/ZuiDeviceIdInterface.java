/*
 * Five calls, each mapped to one transaction code shared by ZuiDeviceIdProxy and ZuiDeviceIdStub.
 */
package com.reyun.tracking.oaid.aidl;

import android.os.IInterface;

public interface ZuiDeviceIdInterface extends IInterface {
    public String getOaid();

    public String getVaid();

    public String getAaid(String pkgName);

    public boolean isSupported();

    public String getOaidByPackage(String pkgName);
}
