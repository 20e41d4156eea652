/*
 * Wraps a platform Dialog around a CloseView and forwards its left and right button taps to a
 * DialogAreaClickListener as area codes 501 and 502, then dismisses itself. The constructor builds
 * the whole dialog. The listener is read at tap time, so a listener set after construction still
 * receives taps. Showing and dismissing both require the context to be an Activity that is not
 * finishing.
 */
package com.vivo.mobilead.unified.base.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.unified.base.callback.ActionClickListener;
import com.vivo.mobilead.unified.base.view.dialog.VDialog;
import com.vivo.mobilead.unified.base.view.dialog.coordinate.CoordinateInfo;
import com.vivo.mobilead.unified.base.view.dialog.listener.DialogAreaClickListener;
import com.vivo.mobilead.util.ViewUtils;

public class CloseDialog implements VDialog<ADItemData> {

    /**
     * Kept so show and dismiss can check, each time they are called, whether it is a live
     * Activity.
     */
    private Context context;
    private DialogAreaClickListener mDialogAreaClickListener;
    private Dialog dialog;

    public CloseDialog(Context context) {
        this.context = context;
        CloseView view = new CloseView(context);
        view.setActionClickListener(new ActionClickListener() {
            @Override
            public void onLeftClick(CoordinateInfo coordinateInfo, Constants.TriggerAction triggerAction) {
                // A missing listener is allowed: the tap still closes the dialog, it just reports
                // nothing.
                if (mDialogAreaClickListener != null) {
                    mDialogAreaClickListener.onAreaClickListener(501, coordinateInfo, triggerAction);
                }
                dismiss();
            }

            @Override
            public void onRightClick(CoordinateInfo coordinateInfo, Constants.TriggerAction triggerAction) {
                if (mDialogAreaClickListener != null) {
                    mDialogAreaClickListener.onAreaClickListener(502, coordinateInfo, triggerAction);
                }
                dismiss();
            }
        });
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(ViewUtils.dynamicDrawable(context));
        }
        dialog.setContentView(view);
        // Outside touches do not cancel the dialog, so from touch it closes only through the
        // CloseView buttons.
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void bindData(ADItemData data) {

    }

    @Override
    public void setAreaClickListener(DialogAreaClickListener listener) {
        mDialogAreaClickListener = listener;
    }

    @Override
    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        if (dialog != null) {
            dialog.setOnDismissListener(listener);
        }
    }

    @Override
    public void setShowListener(DialogInterface.OnShowListener listener) {
        if (dialog != null) {
            dialog.setOnShowListener(listener);
        }
    }

    @Override
    public void show() {
        // The isShowing check turns repeated show calls into no-ops. With a non-Activity context
        // the dialog is never shown.
        if (dialog != null && !dialog.isShowing() && context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public void dismiss() {
        // Unlike show there is no isShowing check. With a finishing or non-Activity context the
        // call does nothing, including when a button tap calls it.
        if (dialog != null && context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog.dismiss();
        }
    }
}
