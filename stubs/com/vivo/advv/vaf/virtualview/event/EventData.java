package com.vivo.advv.vaf.virtualview.event;

import android.view.View;

import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

/** Stand-in for the outside virtual-view engine (com.vivo.advv): only the members this project calls. */
public class EventData {
    public ViewBase mVB;
    public View mView;
    public IContainer mContainer;
    public int rawX;
    public int rawY;
    public int x;
    public int y;

    public EventData(ViewBase vb, View view, IContainer container) {
        this.mVB = vb;
        this.mView = view;
        this.mContainer = container;
    }
}
