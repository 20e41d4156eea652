/*
 * Debounces clicks: onThreadholdClick runs only when strictly more than threshold milliseconds
 * have passed since the last click it accepted.
 */
package com.vivo.mobilead.listener;

import android.view.View;

public abstract class ThresholdClickListener implements View.OnClickListener {

    private long threshold = 300L;
    private long lastClickTime = 0L;

    public ThresholdClickListener() {
    }

    public ThresholdClickListener(long threshold) {
        this.threshold = threshold;
    }

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        long dis = currentTime - lastClickTime;
        if (dis > threshold) {
            onThreadholdClick(v);
            // Only accepted clicks reset the clock: with 300 ms, taps at 1000, 1200 and 1350 fire
            // at 1000 and 1350.
            lastClickTime = currentTime;
        }
    }

    public abstract void onThreadholdClick(View v);

}
