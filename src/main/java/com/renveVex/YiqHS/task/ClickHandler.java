/*
 * Click listener built from a DataSource, which the constructor does not store; each click goes to
 * the native onClick.
 */
package com.renveVex.YiqHS.task;

import android.support.util.hVqkmd;
import android.view.View;

public class ClickHandler implements View.OnClickListener {

    static {
        hVqkmd.classes2Init0(117);
    }

    public ClickHandler(DataSource source) {
    }

    @Override
    public native void onClick(View v);
}
