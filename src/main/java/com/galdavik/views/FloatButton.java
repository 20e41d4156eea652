/*
 * Shows an inflated layout as a floating window added straight to the WindowManager, which the
 * user can drag by its image view or tap. The constructor inflates the view and makes this object
 * the image's touch listener. show attaches the view with top-left-anchored layout params. onTouch
 * then moves it by rewriting those params, or reports a tap to the listener given to
 * setOnClickListener. Dragging only works between show and hide, because only then does the view
 * carry WindowManager.LayoutParams.
 */
package com.galdavik.views;

import decrypt.StringDecryptorA;
import decrypt.StringDecryptorB;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import logging.LogUtil;

public class FloatButton implements View.OnTouchListener {
    /**
     * Log tag that show uses when it logs the device model.
     */
    private String TAG = StringDecryptorB.decrypt(new byte[]{}, 171);

    private WindowManager mWindowManager;
    private View mFloatView;
    private ImageView mImageView;
    /**
     * Read once in the constructor. Raw touch Y counts from the top of the screen, so onTouch
     * subtracts this value before using it as the window's y.
     */
    private int mStatusBarHeight;
    private Context mContext;
    /**
     * Press point of the current gesture, set only on ACTION_DOWN. The drag threshold therefore
     * measures total distance from the press, not distance from the last move.
     */
    private float mLastX;
    private float mLastY;
    /**
     * Set once a move passes the threshold. ACTION_UP reads it to choose between a drag and a tap.
     */
    private boolean isMove;
    private View.OnClickListener mClickListener;

    public FloatButton(Context context, int resId, int imgViewId) {
        this.mContext = context;
        // Kept for the whole life of the object; show, updateViewPosition and hide all go through
        // it.
        mWindowManager = (WindowManager) context.getSystemService(StringDecryptorA.decrypt(new byte[]{}, 209));
        mStatusBarHeight = getStatusBarHeight();
        // Inflating with a null root leaves the view with no layout params until show attaches it.
        mFloatView = LayoutInflater.from(mContext).inflate(resId, null);
        mImageView = mFloatView.findViewById(imgViewId);
        // Only the image view listens for touches, so only it drags and taps.
        mImageView.setOnTouchListener(this);
    }

    /**
     * Looks up a dimension by resource name. getIdentifier returns 0 when no such resource exists,
     * and then the height stays 0 and drags get no offset.
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = mContext.getResources().getIdentifier(StringDecryptorA.decrypt(new byte[]{}, 169), StringDecryptorB.decrypt(new byte[]{}, 153), StringDecryptorA.decrypt(new byte[]{}, 232));
        if (resourceId > 0) {
            result = mContext.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private void updateViewPosition(int x, int y) {
        // This cast relies on show having attached the view with WindowManager.LayoutParams.
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) mFloatView.getLayoutParams();
        params.x = x;
        params.y = y;
        mWindowManager.updateViewLayout(mFloatView, params);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every action returns true. The view therefore keeps receiving the MOVE and UP events of
        // a gesture it started.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getRawX();
                mLastY = event.getRawY();
                // Half alpha gives feedback while pressed; ACTION_UP restores it to full.
                mImageView.setAlpha(0.5f);
                isMove = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The view's top-left corner goes to the finger's raw position. For example, raw
                // (300, 500) with a 60 px status bar gives x 300 and y 440.
                int updateX = (int) event.getRawX();
                int updateY = (int) event.getRawY() - mStatusBarHeight;
                float differX = event.getRawX() - mLastX;
                float differY = event.getRawY() - mLastY;
                // A drag starts once the finger has moved more than 10 px on either axis from the
                // press. A wobble of dx 8 and dy 6 leaves the view in place, and the release
                // counts as a tap.
                if (Math.abs(differX) > 10 || Math.abs(differY) > 10) {
                    updateViewPosition(updateX, updateY);
                    isMove = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                mImageView.setAlpha(1f);
                // No drag in this gesture, so it counts as a tap and the listener receives the
                // touched image view.
                if (!isMove) {
                    mClickListener.onClick(v);
                }
                break;
        }
        return true;
    }

    /**
     * 显示float
     */
    public void show(int positionX, int positionY) {
        // Each show builds fresh params, so a position set by an earlier drag is not kept.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        final String model = Build.MODEL;
        LogUtil.log(TAG, StringDecryptorB.decrypt(new byte[]{}, 42) + model);
        // TYPE_APPLICATION_OVERLAY is used only for one fixed model name, compared
        // case-insensitively. Every other device gets TYPE_APPLICATION.
        if (model.equalsIgnoreCase(StringDecryptorB.decrypt(new byte[]{}, 217))) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        }
        params.format = PixelFormat.RGBA_8888;
        // FLAG_NOT_FOCUSABLE keeps key input going to the windows behind the button.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // With LEFT|TOP gravity, x and y are offsets from the top-left corner, the same frame
        // onTouch uses.
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.x = positionX;
        params.y = positionY;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Pair each show with one hide, since a view can be attached to the WindowManager only
        // once at a time.
        mWindowManager.addView(mFloatView, params);
    }

    public ImageView getmImageView() {
        return mImageView;
    }

    /**
     * 隐藏
     */
    public void hide() {
        // The view must currently be attached by show.
        mWindowManager.removeView(mFloatView);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        mClickListener = listener;
    }

}
