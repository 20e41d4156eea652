/*
 * Wraps a ColorLayer as the native view of a virtual-view node, so a template attribute can drive
 * its background colour and code can set its alpha. The colour lives in bgColor. setAttribute
 * replaces it and pushes it to the layer at once, and onParseValueFinished pushes it again, so the
 * last value set is the one shown.
 */
package com.vivo.mobilead.unified.base.interaction.lottie;

import renbezo.codec.StringDecoder;

import android.graphics.Color;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

public class ColorView extends NativeViewBase {

    /**
     * Default used until the colour attribute arrives; Color.parseColor throws
     * IllegalArgumentException for text it cannot parse, which would abort construction.
     */
    private int bgColor = Color.parseColor(StringDecoder.decodeString(new byte[]{}, 161));

    private ColorLayer bgLayer;

    public ColorView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        bgLayer = new ColorLayer(context.forViewConstruction());
        this.__mNative = bgLayer;
    }

    public void setAlpha(float alpha) {
        bgLayer.applyAlpha(alpha);
    }

    @Override
    public void onParseValueFinished(float layoutScaleCursor) {
        super.onParseValueFinished(layoutScaleCursor);

        bgLayer.applyColor(bgColor);
    }

    @Override
    public void reset() {
        super.reset();
    }

    @Override
    public boolean setAttribute(int attr, int value) {
        // Base-class attributes are handled first; only keys the superclass rejects reach the
        // colour check, and any other key returns false.
        if (super.setAttribute(attr, value)) {
            return true;
        }

        if (94842723 == attr) {
            bgColor = value;
            bgLayer.applyColor(value);
        } else {
            return false;
        }
        return true;
    }

    public static class ColorViewBuilder implements ViewBase.IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache viewCache) {
            return new ColorView(context, viewCache);
        }
    }
}
