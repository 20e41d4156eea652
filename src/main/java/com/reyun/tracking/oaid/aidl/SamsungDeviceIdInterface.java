/*
 * Methodless binder type implemented by SamsungDeviceIdProxy.
 */
package com.reyun.tracking.oaid.aidl;

import android.os.IInterface;

public interface SamsungDeviceIdInterface extends IInterface {
}
