/*
 * Shows an ad icon view in a transparent popup window placed at pixel offsets over the owning
 * activity, lets the user drag it, and tracks whether that activity is in the foreground. The
 * constructor takes a requested position and registers lifecycle callbacks that set hasFocus on
 * the owner's resume and pause. showFloatIcon builds a FloaticonView, wires in the caller's
 * listeners plus an internal drag listener, and shows the popup. Drag events add to the stored
 * offsets and move the window, so getBounds reports the current position. Only forceDismiss closes
 * the window, because dismiss does nothing.
 */
package com.vivo.mobilead.unified.base.view;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.PopupWindow;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.unified.base.callback.ExposureListener;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.util.DensityUtils;

import java.io.File;

public class FloatIconPopupWindow extends PopupWindow {
    /**
     * Same value as the 14dp gap in showFloatIcon's default position, which uses the literal
     * rather than this constant.
     */
    public static final int RIGHT_MARGIN = 14;
    private Activity context;
    private FloaticonView floaticonView;
    /**
     * Starts true, so hasFocus reports true before any pause or resume event arrives.
     */
    private boolean hasFocus = true;
    /**
     * Pixel offsets from the window's top-left corner; a negative value from the constructor makes
     * showFloatIcon choose a default position.
     */
    private int offsetX;
    private int offsetY;

    public FloatIconPopupWindow(Activity context, int requestX, int requestY) {
        super(context);
        this.context = context;
        this.offsetX = requestX;
        this.offsetY = requestY;
        // The popup does not take input focus, so the activity keeps receiving key events.
        setFocusable(false);
        // -2 is WRAP_CONTENT for both sizes, so the window fits the icon view.
        setWidth(-2);
        setHeight(-2);
        // A ColorDrawable of 0 is fully transparent, so only the icon view is drawn.
        setBackgroundDrawable(new ColorDrawable(0));
        // Registered on the Application, so the callbacks fire for every activity; the handlers
        // below compare against the owner before changing hasFocus.
        this.context.getApplication().registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
    }

    // only forceDismiss() really closes the window
    @Override // android.widget.PopupWindow
    public void dismiss() {
    }

    public void forceDismiss() {
        super.dismiss();
    }

    private FloaticonView.DragListener dragListener = new FloaticonView.DragListener() {
        @Override // com.vivo.mobilead.unified.base.view.FloaticonView.DragListener
        public void onDrag(float offsetX, float offsetY) {
            // Each drag delta is added, then the sum is truncated to int, so a fraction is lost
            // per event: an offset of 100 moved by 2.7 becomes 102.
            FloatIconPopupWindow.this.offsetX = (int) (FloatIconPopupWindow.this.offsetX + offsetX);
            FloatIconPopupWindow.this.offsetY = (int) (FloatIconPopupWindow.this.offsetY + offsetY);
            FloatIconPopupWindow floatIconPopupWindow = FloatIconPopupWindow.this;
            // Passing -1 for width and height keeps the window's current size and only moves it.
            floatIconPopupWindow.update(floatIconPopupWindow.offsetX, FloatIconPopupWindow.this.offsetY, -1, -1);
        }
    };
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityResumed(Activity activity) {
            if (activity.equals(FloatIconPopupWindow.this.context)) {
                FloatIconPopupWindow.this.hasFocus = true;
            }
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityPaused(Activity activity) {
            if (activity.equals(FloatIconPopupWindow.this.context)) {
                FloatIconPopupWindow.this.hasFocus = false;
            }
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityDestroyed(Activity activity) {
            // This runs for whichever activity is destroyed, not only the owner, and after it
            // hasFocus no longer changes.
            FloatIconPopupWindow.this.context.getApplication().unregisterActivityLifecycleCallbacks(this);
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityStarted(Activity activity) {
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityStopped(Activity activity) {
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    };

    /**
     * Left and top are the stored offsets; right and bottom add the view's laid-out size, which is
     * 0 before layout. Before showFloatIcon the result is an empty rect at the requested point,
     * which may be negative.
     */
    public Rect getBounds() {
        if (this.floaticonView != null) {
            int left = this.offsetX;
            return new Rect(left, this.offsetY, this.floaticonView.getWidth() + left, this.offsetY + this.floaticonView.getHeight());
        }
        int left = this.offsetX;
        return new Rect(left, this.offsetY, left, this.offsetY);
    }

    /**
     * True when the owner's last lifecycle event was a resume, or when no event has arrived yet.
     */
    public boolean hasFocus() {
        return this.hasFocus;
    }

    /**
     * Does nothing unless showFloatIcon has run and the popup is still showing; itemData must be
     * non-null, since its logo, text and tag are read.
     */
    public void refreshFloatIcon(ADItemData itemData, Bitmap preloadIconBitmap, byte[] preloadSplashBytes, File preloadFile) {
        FloaticonView floaticonView = this.floaticonView;
        if (floaticonView != null && isShowing()) {
            floaticonView.renderView(preloadIconBitmap, preloadSplashBytes, preloadFile, itemData.getAdLogo(), itemData.getAdText(), itemData.getTag());
        }
    }

    /**
     * Each call builds a fresh FloaticonView and replaces the content, so only the listeners
     * passed to this call apply to the icon shown.
     */
    public void showFloatIcon(ADItemData itemData, Bitmap preloadIconBitmap, byte[] preloadSplashBytes, File preloadFile, View.OnClickListener closeListener, OnADWidgetItemClickListener widgetItemClickListener, ExposureListener exposureListener) {
        FloaticonView floaticonView = new FloaticonView(this.context);
        this.floaticonView = floaticonView;
        floaticonView.setCloseListener(closeListener);
        this.floaticonView.setWidgetClickListener(widgetItemClickListener);
        this.floaticonView.setDragListener(this.dragListener);
        this.floaticonView.setExposureListener(exposureListener);
        this.floaticonView.renderView(preloadIconBitmap, preloadSplashBytes, preloadFile, itemData.getAdLogo(), itemData.getAdText(), itemData.getTag());
        setContentView(this.floaticonView);
        // no valid position requested: place the icon near the right edge, a quarter down the screen
        if (this.offsetX < 0 || this.offsetY < 0) {
            // Both offsets are replaced even when only one was negative. For example, with a
            // 1080x2400 px screen where dip2px gives 42 px for 14dp and 180 px for 60dp, the icon
            // lands at offsetX 1080 - 42 - 180 = 858 and offsetY 600.
            DisplayMetrics dm = this.context.getResources().getDisplayMetrics();
            this.offsetY = dm.heightPixels / 4;
            this.offsetX = (dm.widthPixels - DensityUtils.dip2px(this.context, 14.0f)) - DensityUtils.dip2px(this.context, 60.0f);
        }
        // 51 is Gravity.TOP | Gravity.LEFT, so the offsets count from the top-left corner; the
        // decor view supplies the window the popup attaches to.
        showAtLocation(this.context.getWindow().getDecorView(), 51, this.offsetX, this.offsetY);
    }
}
