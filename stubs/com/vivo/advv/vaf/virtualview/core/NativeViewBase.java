package com.vivo.advv.vaf.virtualview.core;

import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;

/** Stand-in for the outside virtual-view engine (com.vivo.advv): only the members this project calls. */
public abstract class NativeViewBase extends ViewBase implements IView {
    public NativeViewBase(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
    }

    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        if (__mNative != null) {
            __mNative.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void comLayout(int l, int t, int r, int b) {
        if (__mNative != null) {
            __mNative.layout(l, t, r, b);
        }
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureComponent(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onComLayout(boolean changed, int l, int t, int r, int b) {
        comLayout(l, t, r, b);
    }

    @Override
    public int getComMeasuredWidth() {
        return __mNative == null ? 0 : __mNative.getMeasuredWidth();
    }

    @Override
    public int getComMeasuredHeight() {
        return __mNative == null ? 0 : __mNative.getMeasuredHeight();
    }
}
