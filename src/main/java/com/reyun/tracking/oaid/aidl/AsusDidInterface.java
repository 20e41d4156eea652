/*
 * Marker binder interface for the AsusDidProxy client; it declares no methods.
 */
package com.reyun.tracking.oaid.aidl;

import android.os.IInterface;

public interface AsusDidInterface extends IInterface {}
