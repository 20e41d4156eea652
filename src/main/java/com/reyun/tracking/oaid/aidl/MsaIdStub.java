/*
 * Binder base for local MsaIdInterface implementations; it adds no transaction dispatch.
 */
package com.reyun.tracking.oaid.aidl;

import android.os.Binder;

public abstract class MsaIdStub extends Binder implements MsaIdInterface {
}
