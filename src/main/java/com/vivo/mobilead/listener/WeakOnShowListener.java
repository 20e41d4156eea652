/*
 * Forwards dialog show events to a weakly held listener, so the dialog does not keep that listener
 * reachable; once it is collected, events are dropped.
 */
package com.vivo.mobilead.listener;

import android.content.DialogInterface;

import java.lang.ref.WeakReference;

public class WeakOnShowListener<T extends DialogInterface.OnShowListener> implements DialogInterface.OnShowListener {
    public WeakReference<T> reference;

    public WeakOnShowListener(T listener) {
        this.reference = new WeakReference<>(listener);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (reference.get() != null) {
            reference.get().onShow(dialog);
        }
    }
}
