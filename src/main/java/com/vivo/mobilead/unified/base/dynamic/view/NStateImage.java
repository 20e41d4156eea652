package com.vivo.mobilead.unified.base.dynamic.view;

import android.graphics.Bitmap;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;

/**
 * Virtual image with two states (e.g. sound on / off): the template names a picture for each,
 * the owner hands in their bitmaps and switches between them.
 */
public class NStateImage extends NativeImage {

    private static final int ATTR_STATE1_SRC = "state1Src".hashCode();
    private static final int ATTR_STATE2_SRC = "state2Src".hashCode();

    public static class Builder implements ViewBase.IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache cache) {
            return new NStateImage(context, cache);
        }
    }

    private String state1Src;
    private String state2Src;
    private Bitmap[] stateBitmaps;

    public NStateImage(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
    }

    @Override
    public boolean setAttribute(int key, String value) {
        if (key == ATTR_STATE1_SRC) {
            state1Src = value;
            return true;
        }
        if (key == ATTR_STATE2_SRC) {
            state2Src = value;
            return true;
        }
        return super.setAttribute(key, value);
    }

    public String getState1Src() {
        return state1Src;
    }

    public String getState2Src() {
        return state2Src;
    }

    public void setStateBitmaps(Bitmap[] bitmaps) {
        this.stateBitmaps = bitmaps;
    }

    public void showState1Src() {
        showState(0);
    }

    public void showState2Src() {
        showState(1);
    }

    private void showState(int index) {
        if (stateBitmaps != null && stateBitmaps.length > index && stateBitmaps[index] != null) {
            setBitmap(stateBitmaps[index]);
        }
    }
}
