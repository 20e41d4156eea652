/*
 * Passes a click on to onDebouncedClick only when more than 300 ms have passed since the last
 * click it passed on. Clicks that come sooner are dropped.
 */
package com.vivo.mobilead.listener;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {

    private long intervalMillis = 300L;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > intervalMillis) {
            onDebouncedClick(v);
            lastClickTime = currentTime;
        }
    }

    public abstract void onDebouncedClick(View v);
}
