/*
 * Shows a one-off tip in a TipDialog with the given title and message. The dialog is sized and
 * placed the same way as the privacy dialog. Its dismiss button calls the confirm listener and
 * then closes it. Nothing is saved, so each showTip2 call opens a new dialog. Set the listener
 * before showing the dialog.
 */
package com.galdavik.views;

import decrypt.StringDecryptorA;
import decrypt.StringDecryptorB;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.galdavik.utils.ResUtils;

/**
 * 提示对话框
 *
 */
public class TipHelper {

    private Context act;
    private OnSweetClickListener mConfirmClickListener;
    private OnSweetClickListener mCancelClickListener;


    public TipHelper(Context context) {
        this.act = context;
    }

    public void showTip(String title, String message) {
    }

    public void showTip2(String title, String message) {
        // TipDialog sets its content view in its constructor, so the views can be found before
        // show.
        final Dialog dialog = new TipDialog(act);
        final TextView tvTitle = dialog.findViewById(ResUtils.getId(act.getApplicationContext(), StringDecryptorB.decrypt(new byte[]{}, 10)));
        final TextView tvMessage1 = (TextView) dialog.findViewById(ResUtils.getId(act.getApplicationContext(), StringDecryptorA.decrypt(new byte[]{}, 230)));
        final TextView tvDismiss = (TextView) dialog.findViewById(ResUtils.getId(act.getApplicationContext(), StringDecryptorA.decrypt(new byte[]{}, 5)));
        dialog.show();

        tvTitle.setText(title);
        tvMessage1.setHighlightColor(Color.TRANSPARENT); // 防止点击时背景色变灰
        // LinkMovementMethod extends the scrolling movement method, so a long message can scroll
        // inside the TextView.
        tvMessage1.setMovementMethod(LinkMovementMethod.getInstance());
        tvMessage1.setText(message);

        // 设置大小
        Display display = ((WindowManager) act.getSystemService(StringDecryptorB.decrypt(new byte[]{}, 197))).getDefaultDisplay();
        // For a 1080x1920 display, the dialog gets width 864 and y -288, moving it up from its
        // default position.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) (display.getWidth() * 0.8);
        lp.y = -(int) (display.getHeight() * 0.15);
        dialog.getWindow().setAttributes(lp);

        tvDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, while the dialog is still on screen.
                if (mConfirmClickListener != null) {
                    mConfirmClickListener.onClick();
                }
                dialog.dismiss();
            }
        });

    }

    public TipHelper setCancelClickListener(OnSweetClickListener oSweetClickListener) {
        mCancelClickListener = oSweetClickListener;
        return TipHelper.this;
    }

    /**
     * Returns this so the setter can be chained before showTip2.
     */
    public TipHelper setConfirmClickListener(OnSweetClickListener oSweetClickListener) {
        mConfirmClickListener = oSweetClickListener;
        return TipHelper.this;
    }

    public static interface OnSweetClickListener {
        public void onClick();
    }
}
