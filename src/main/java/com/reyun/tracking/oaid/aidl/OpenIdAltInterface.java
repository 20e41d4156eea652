/*
 * Methodless binder type that OpenIdAltStub.asInterface hands out.
 */
package com.reyun.tracking.oaid.aidl;

import android.os.IInterface;

public interface OpenIdAltInterface extends IInterface {
}
