package com.vivo.mobilead.model;

import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;

/** A view made from a virtual-view template, with the context it lives in. */
public class AdViewHolder {
    private VafContext vafContext;
    private View view;

    public AdViewHolder(VafContext vafContext, View view) {
        this.vafContext = vafContext;
        this.view = view;
    }

    public VafContext getVafContext() {
        return vafContext;
    }

    public View getView() {
        return view;
    }

    public void release() {
        view = null;
        vafContext = null;
    }
}
