/*
 * Shows an install hint in a Dialog with cancel and confirm buttons, plus a countdown that
 * confirms automatically. The constructor builds the hint view, wires both buttons to the
 * HintOnListener and then to dismiss, and schedules the first tick one second later on the UI
 * thread. The countdown therefore starts at construction, not at show. Each tick decrements the
 * shared counter and updates the confirm label until the counter reaches zero, then calls autoSure
 * and dismisses. dismiss, and cancelling the dialog, remove the pending tick. show and dismiss act
 * only when the context is an Activity that is not finishing.
 */
package com.vivo.mobilead.unified.base.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewUtils;
import com.vivo.mobilead.util.thread.ThreadUtils;

import java.util.concurrent.atomic.AtomicInteger;

public class InstallHintDialog {

    /**
     * Number of one-second ticks before autoSure fires, and the counter's starting value.
     */
    public static final int COUNTDOWN_TIME = 3;
    private Dialog mDialog;
    private InstallHintView mHintView;
    private Context mContext;
    private HintOnListener mHintOnListener;
    /**
     * The counter is shared by every tick and never reset, so an instance counts down only once.
     */
    private AtomicInteger mAtomicInteger = new AtomicInteger(COUNTDOWN_TIME);


    public InstallHintDialog(Context context) {
        this.mContext = context;
        mHintView = new InstallHintView(context);
        mHintView.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHintOnListener != null) {
                    mHintOnListener.cancel();
                }
                dismiss();
            }
        });
        mHintView.setSureClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHintOnListener != null) {
                    mHintOnListener.clickSure();
                }
                dismiss();
            }
        });
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (mDialog.getWindow() != null) {
            mDialog.getWindow().setBackgroundDrawable(ViewUtils.dynamicDrawable(context));
        }

        mDialog.setContentView(mHintView, new ViewGroup.LayoutParams(DensityUtils.dip2px(context, 304),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // A touch outside the dialog cancels it, and the cancel listener below stops the countdown
        // without calling any HintOnListener method.
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                ThreadUtils.uiRemove(mRunnable);
            }
        });


        // With COUNTDOWN_TIME 3, the ticks at one and two seconds show 2 and 1, and the tick at
        // three seconds reaches 0 and auto-confirms.
        ThreadUtils.uiExecute(mRunnable, 1000);
    }


    public void dismiss() {
        ThreadUtils.uiRemove(mRunnable);
        // The pending tick is removed before this check, so the countdown stops even when the
        // dialog itself is not dismissed because the context is not a live Activity.
        if (mDialog != null && mContext != null && mContext instanceof Activity
                && !((Activity) mContext).isFinishing()) {
            mDialog.dismiss();
        }
    }

    public void setIcon(String icon) {
        if (mHintView != null) {
            mHintView.setIcon(icon);
        }
    }

    /**
     * Each callback reads this field when it runs, so a listener set after construction still
     * receives later clicks and autoSure.
     */
    public void setOnClickListener(HintOnListener onClickListener) {
        mHintOnListener = onClickListener;
    }


    public void show() {
        if (mDialog != null && !mDialog.isShowing() && mContext != null && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            mDialog.show();
        }
    }

    public interface HintOnListener {

        void cancel();

        void clickSure();

        void autoSure();
    }


    /**
     * Field initializers run before the constructor body, so this runnable is already non-null
     * when the constructor schedules it.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // The counter is decremented before display. For example, the first tick turns 3 into
            // 2 and shows 2.
            int value = mAtomicInteger.decrementAndGet();
            if (value > 0) {
                if (mHintView != null) {
                    mHintView.setTvSure(mAtomicInteger.get());
                }
                ThreadUtils.uiExecute(mRunnable, 1000L);
            } else {
                if (mHintOnListener != null) {
                    mHintOnListener.autoSure();
                }
                dismiss();
            }
        }
    };

}
