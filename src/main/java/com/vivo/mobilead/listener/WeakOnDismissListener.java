/*
 * Forwards dialog dismiss events to a weakly held listener, so the dialog does not keep that
 * listener reachable; once it is collected, events are dropped.
 */
package com.vivo.mobilead.listener;

import android.content.DialogInterface;

import java.lang.ref.WeakReference;

public class WeakOnDismissListener<T extends DialogInterface.OnDismissListener> implements DialogInterface.OnDismissListener {
    public WeakReference<T> reference;

    public WeakOnDismissListener(T listener) {
        this.reference = new WeakReference<>(listener);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (reference.get() != null) {
            reference.get().onDismiss(dialog);
        }
    }
}
