/*
 * AdSizer that holds a CardHost and gives back an int for a given Ad from the native O0O0o0o.
 */
package com.adsdk.core.ui.impl;

import android.support.util.hVqkmd;

import com.adsdk.core.task.Ad;

public class ItemSizer implements AdSizer {

    public final CardHost holder;

    static {
        hVqkmd.classes2Init0(546);
    }

    public ItemSizer(CardHost holder) {
        this.holder = holder;
    }

    @Override
    public native int O0O0o0o(Ad ad);
}
