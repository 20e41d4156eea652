/*
 * Defines a virtual-view node whose native widget is a NativeProgressImpl progress bar. A color
 * attribute is stored and applied immediately, and onParseValueFinished applies the stored color
 * again; setProgress forwards values straight to the widget.
 */
package com.vivo.mobilead.unified.base.dynamic.view;

import app.util.decode.StringDecoder;

import android.graphics.Color;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

public class NProgress extends NativeViewBase {
    private NativeProgressImpl mProgress;
    public static class Builder implements ViewBase.IBuilder {
        public static final int VIEW_ID = 8004;

        @Override
        public ViewBase build(VafContext context, ViewCache cache) {
            return new NProgress(context, cache);
        }
    }
    /**
     * The default color is parsed once per instance and stays in use until a color attribute
     * replaces it.
     */
    private int mProgressColor = Color.parseColor(StringDecoder.decode(new byte[]{}, 185));
    public NProgress(VafContext context, ViewCache cache) {
        super(context, cache);
        mProgress = new NativeProgressImpl(context.forViewConstruction());
        __mNative = mProgress;
    }

    @Override
    public void onParseValueFinished(float scale) {
        super.onParseValueFinished(scale);
        mProgress.setProgressColor(mProgressColor);
    }

    @Override
    public boolean setAttribute(int key, int value) {
        boolean ret = super.setAttribute(key, value);
        if (ret) {
            return true;
        }
        if (94842723 == key) { // color
            // Stored so onParseValueFinished can reapply it after parsing.
            mProgressColor = value;
            mProgress.setProgressColor(value);
        }  else {
            return false;
        }
        return true;
    }

    public void setProgress(float value) {
        // The value is passed through unchanged, without clamping here.
        mProgress.setProgress(value);
    }

    @Override
    public void reset() {
        // Only the base state is reset; the progress color and value are left as they are.
        super.reset();
    }
}
