/*
 * Methodless binder type returned by OpenIdStub.asInterface and stored by HeytapConnection.
 */
package com.reyun.tracking.oaid.aidl;

import android.os.IInterface;

public interface OpenIdInterface extends IInterface {
}
