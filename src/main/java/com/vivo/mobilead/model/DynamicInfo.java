package com.vivo.mobilead.model;

import android.content.Context;
import android.view.View;

import com.vivo.ad.model.ADItemData;
import com.vivo.advv.vaf.framework.VafContext;

/**
 * An ad's dynamic template: the virtual-view context it renders in and the view it made. The
 * virtual-view engine is a stand-in that renders no template, so the view stays null and the callers
 * use their plain layouts.
 */
public class DynamicInfo {
    private VafContext vafContext;
    private View dynamicView;
    private final ADItemData adItemData;
    private final boolean reward;

    public DynamicInfo(Context context, ADItemData adItemData, boolean reward) {
        this.vafContext = context == null ? null : new VafContext(context);
        this.adItemData = adItemData;
        this.reward = reward;
    }

    public VafContext getVafContext() {
        return vafContext;
    }

    public View getDynamicView() {
        return dynamicView;
    }

    public void destroy() {
        dynamicView = null;
        vafContext = null;
    }
}
