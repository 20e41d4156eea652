/*
 * Shows a dialog asking the user to confirm opening another app, named by its package, with cancel
 * and confirm buttons. The outer class owns an Android Dialog whose content is the nested
 * OpenAppView: a vertical white layout with a bold hint over a row of cancel text, a thin divider
 * and confirm text. Both buttons dismiss the dialog, and confirm then passes the package name to
 * CommonHelper.activeOpenApp. show and dismiss only act when the stored context is an Activity
 * that is not finishing.
 */
package com.vivo.mobilead.unified.base.view;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewUtils;

public class OpenAppDialog {
    private Context context;
    private Dialog dialog;
    private OpenAppView openAppView;
    private String pkgName;

    public OpenAppDialog(Context context, String appName, final String pkgName) {
        this.context = context;
        this.pkgName = pkgName;
        this.dialog = new Dialog(context);
        // Feature 1 is Window.FEATURE_NO_TITLE; it must be requested before setContentView, or
        // Android throws when content has already been added.
        this.dialog.requestWindowFeature(1);
        this.openAppView = new OpenAppView(context, appName);
        this.dialog.setContentView(this.openAppView);
        Window window = this.dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(ViewUtils.dynamicDrawable(context));
            WindowManager.LayoutParams attributes = window.getAttributes();
            if (attributes != null) {
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                // The width is fixed at 328dp converted to pixels, and the height wraps the
                // content.
                attributes.width = DensityUtils.dip2px(context, 328.0f);
                window.setAttributes(attributes);
            }
        }
        // Taps outside do not close the dialog, so it closes through the two buttons or the back
        // key.
        this.dialog.setCanceledOnTouchOutside(false);
        this.openAppView.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenAppDialog.this.dismiss();
            }
        });
        this.openAppView.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismiss runs first and can be skipped if the Activity is finishing; the app is
                // still opened either way.
                OpenAppDialog.this.dismiss();
                CommonHelper.activeOpenApp(pkgName);
            }
        });
    }

    /**
     * Guarded like show: with a non-Activity context, or once the Activity is finishing, nothing
     * is dismissed.
     */
    public void dismiss() {
        if (this.dialog != null) {
            Context context = this.context;
            if (context != null && (context instanceof Activity) && !((Activity) context).isFinishing()) {
                this.dialog.dismiss();
            }
        }
    }

    /**
     * The isShowing check makes repeated calls harmless, and the Activity check avoids showing on
     * a window that is going away.
     */
    public void show() {
        Dialog dialog2 = this.dialog;
        if (dialog2 != null && !dialog2.isShowing()) {
            Context context = this.context;
            if (context != null && (context instanceof Activity) && !((Activity) context).isFinishing()) {
                this.dialog.show();
            }
        }
    }

    /**
     * Built in code rather than from XML; only the (Context, String) constructor fills it with
     * children.
     */
    public static class OpenAppView extends LinearLayout {
        private static final String HINT_MORE = null;
        private static final String HINT = null;
        private LinearLayout llConfirm;
        private String appHint;
        private TextView tvCancel;
        private TextView tvConfirm;
        private TextView tvHint;

        public OpenAppView(Context context) {
            this(context, null, 0);
        }

        /**
         * A null or empty appName selects a fixed hint; otherwise the app name is formatted into a
         * template. initView runs only here, so the other constructors leave an empty layout with
         * null child views.
         */
        public OpenAppView(Context context, String appName) {
            this(context);
            if (TextUtils.isEmpty(appName)) {
                this.appHint = StringDecoder.decode(new byte[]{}, 61);
            } else {
                this.appHint = String.format(StringDecoder.decode(new byte[]{}, 121), new Object[]{appName});
            }
            initView(context);
        }

        public OpenAppView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public OpenAppView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        private void initView(Context context) {
            // Orientation 1 is vertical, and color -1 is 0xFFFFFFFF, opaque white.
            setOrientation(1);
            setBackgroundColor(-1);
            this.tvHint = new TextView(context);
            this.llConfirm = new LinearLayout(context);
            this.llConfirm.setOrientation(0);
            this.tvCancel = new TextView(context);
            this.tvConfirm = new TextView(context);
            // Unit 1 is dip, so the hint text is 18dp, unscaled by the user's font size.
            this.tvHint.setTextSize(1, 18.0f);
            this.tvHint.setTextColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 129)));
            this.tvHint.setIncludeFontPadding(false);
            this.tvHint.setTypeface(Typeface.DEFAULT_BOLD);
            // The same 26.67dp value pads left and right; the top gets 32dp and the bottom 20dp.
            int dip2px = DensityUtils.dip2px(context, 26.67f);
            this.tvHint.setPadding(dip2px, DensityUtils.dip2px(context, 32.0f), dip2px, DensityUtils.dip2px(context, 20.0f));
            this.tvHint.setGravity(Gravity.CENTER);
            this.tvHint.setText(this.appHint);
            // Long app names are cut to two lines ending in an ellipsis.
            this.tvHint.setMaxLines(2);
            this.tvHint.setEllipsize(TextUtils.TruncateAt.END);
            addView(this.tvHint);
            addView(this.llConfirm);
            // One params object is shared by both buttons: MATCH_PARENT with weight 1 gives each
            // an equal share of the row left beside the 1dp divider. Editing it later changes
            // both.
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1.0f;
            // 17.3dp of vertical padding above and below each button's text sets the row height.
            int dip2px2 = DensityUtils.dip2px(context, 17.3f);
            this.tvCancel.setTextSize(1, 16.0f);
            this.tvCancel.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 32)));
            this.tvCancel.setIncludeFontPadding(false);
            this.tvCancel.setText(StringDecoder.decode(new byte[]{}, 69));
            this.tvCancel.setGravity(Gravity.CENTER);
            this.tvCancel.setPadding(0, dip2px2, 0, dip2px2);
            this.llConfirm.addView(this.tvCancel, layoutParams);
            View view = new View(context);
            view.setBackgroundColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 12)));
            // The divider is 1dp wide and 20dp tall; gravity 80 is Gravity.BOTTOM, and the 16dp
            // bottom margin lifts it off the row's bottom edge.
            LayoutParams layoutParams2 = new LayoutParams(DensityUtils.dip2px(context, 1.0f), DensityUtils.dip2px(context, 20.0f));
            layoutParams2.gravity = 80;
            layoutParams2.bottomMargin = DensityUtils.dip2px(context, 16.0f);
            this.llConfirm.addView(view, layoutParams2);
            this.tvConfirm.setTextSize(1, 16.0f);
            this.tvConfirm.setTextColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 189)));
            this.tvConfirm.setIncludeFontPadding(false);
            this.tvConfirm.setText(StringDecoder.decode(new byte[]{}, 192));
            this.tvConfirm.setGravity(Gravity.CENTER);
            this.tvConfirm.setPadding(0, dip2px2, 0, dip2px2);
            this.llConfirm.addView(this.tvConfirm, layoutParams);
        }

        /**
         * The null check covers views built without initView, where the buttons do not exist.
         */
        public void setCancelListener(OnClickListener listener) {
            TextView textView = this.tvCancel;
            if (textView != null) {
                textView.setOnClickListener(listener);
            }
        }

        public void setConfirmListener(OnClickListener listener) {
            TextView textView = this.tvConfirm;
            if (textView != null) {
                textView.setOnClickListener(listener);
            }
        }
    }
}
