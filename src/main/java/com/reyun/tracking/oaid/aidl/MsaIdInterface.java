/*
 * Binder interface with one call that returns an identifier string.
 */
package com.reyun.tracking.oaid.aidl;

import android.os.IInterface;

public interface MsaIdInterface extends IInterface {
    public String getMsaId();
}
