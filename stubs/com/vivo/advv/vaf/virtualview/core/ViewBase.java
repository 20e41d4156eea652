package com.vivo.advv.vaf.virtualview.core;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the outside virtual-view engine (com.vivo.advv): only the members this project calls. */
public abstract class ViewBase {
    public interface IBuilder {
        ViewBase build(VafContext context, ViewCache viewCache);
    }

    public static final int VISIBLE = 1;
    public static final int INVISIBLE = 0;
    public static final int GONE = 2;

    protected VafContext mContext;
    protected ViewCache mViewCache;
    protected View __mNative;
    protected float mScaleFactor = 1.0f;
    protected int mGravity;
    protected int mBorderTopLeftRadius;
    protected int mBorderTopRightRadius;
    protected int mBorderBottomLeftRadius;
    protected int mBorderBottomRightRadius;
    protected int mVisibility = VISIBLE;
    protected String mName;
    protected String mAction;
    protected String mActionParam;
    protected boolean mAutoDL;
    protected int mAutoDimX;
    protected int mAutoDimY;
    protected Paint mShaderPaint;
    protected final List<ViewBase> mSubViews = new ArrayList<>();

    public ViewBase(VafContext context, ViewCache viewCache) {
        this.mContext = context;
        this.mViewCache = viewCache;
    }

    public View getNativeView() {
        return __mNative;
    }

    public void addView(ViewBase child) {
        mSubViews.add(child);
    }

    public void setName(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public ViewBase findViewBaseByName(String name) {
        if (name != null && name.equals(mName)) {
            return this;
        }
        for (ViewBase child : mSubViews) {
            ViewBase found = child.findViewBaseByName(name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Template visibility (VISIBLE 1, INVISIBLE 0, GONE 2) or an android View constant, mirrored to the native view. */
    public void setVisibility(int visibility) {
        mVisibility = visibility;
        if (__mNative != null) {
            __mNative.setVisibility(decideFinalVisibility());
        }
    }

    public int getVisibility() {
        return mVisibility;
    }

    public int decideFinalVisibility() {
        switch (mVisibility) {
            case VISIBLE:
            case View.VISIBLE:
                return View.VISIBLE;
            case GONE:
            case View.GONE:
                return View.GONE;
            default:
                return View.INVISIBLE;
        }
    }

    public String getAction() {
        return mAction;
    }

    public String getActionParam() {
        return mActionParam;
    }

    public boolean isAutoDL() {
        return mAutoDL;
    }

    public void setBackgroundImg(Bitmap bitmap) {
        if (__mNative != null && bitmap != null) {
            __mNative.setBackground(new BitmapDrawable(__mNative.getResources(), bitmap));
        }
    }

    public void setShaderPaint(Paint paint) {
        mShaderPaint = paint;
    }

    public void setAutoDimX(int x) {
        mAutoDimX = x;
    }

    public void setAutoDimY(int y) {
        mAutoDimY = y;
    }

    public boolean isRtl() {
        return __mNative != null && __mNative.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public int rp2px(int rp) {
        return mContext == null ? rp : mContext.getViewManager().rp2px(rp);
    }

    public int rp2px(float rp) {
        return mContext == null ? Math.round(rp) : mContext.getViewManager().rp2px(rp);
    }

    public boolean setAttribute(int key, int value) {
        return false;
    }

    public boolean setAttribute(int key, float value) {
        return false;
    }

    public boolean setAttribute(int key, String value) {
        return false;
    }

    public boolean setRPAttribute(int key, int value) {
        return false;
    }

    public boolean setRPAttribute(int key, float value) {
        return false;
    }

    public boolean setPXAttribute(int key, int value) {
        return false;
    }

    public void onParseValueFinished(float scaleFactor) {
        mScaleFactor = scaleFactor;
        setVisibility(mVisibility);
    }

    public void reset() {
        mSubViews.clear();
    }
}
