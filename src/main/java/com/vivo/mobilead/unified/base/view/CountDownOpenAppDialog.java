/*
 * Shows a bottom-anchored popup over an Activity that counts down and then opens another app by
 * package name. The popup holds an OpenAppView with an icon, a hint, the remaining seconds and a
 * cancel button. A SafeRunnable ticks once per second on the UI thread, decrementing countDown and
 * refreshing the view until it reaches zero; at zero it calls CommonHelper.activeOpenApp and
 * dismisses. OpenAppView reports whether it is actually visible through ShowStatusCallback, which
 * schedules the ticks or cancels them, so the countdown pauses while the popup is hidden. Tapping
 * cancel stops the ticks and dismisses without opening the app.
 */
package com.vivo.mobilead.unified.base.view;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vivo.ad.video.video.DynamicUtil;
import com.vivo.ad.view.RoundImageView;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;

/**
 * 开启应用倒计时弹窗
 */

public class CountDownOpenAppDialog {

    private PopupWindow popupWindow;
    private Context context;
    private OpenAppView openAppView;
    private String pkgName;
    /**
     * Default of 5 seconds. The constructor replaces it only with a positive value.
     */
    private int countDown = 5;

    private SafeRunnable runnable = new SafeRunnable() {
        @Override
        public void safelyRun() {
            // Each run consumes one second before checking, so a start value of 3 gives updates
            // showing 2 and 1, then the app opens on the third tick.
            countDown--;
            if (countDown <= 0) {
                // The pending callback is removed before opening the app, so no further tick can
                // fire after the popup is gone.
                ThreadUtils.cancelUiExecute(runnable);
                CommonHelper.activeOpenApp(pkgName);
                dismiss();
            } else {
                openAppView.updateCountDown(countDown);
                // The runnable reschedules itself, so it keeps running only while this chain is
                // not cancelled.
                ThreadUtils.uiExecute(runnable, 1000);
            }
        }
    };

    public CountDownOpenAppDialog(final Context context, String iconUrl, String appName, String pkgName, int countDown) {
        this.context = context;
        this.pkgName = pkgName;
        // A zero or negative value keeps the default of 5. OpenAppView applies the same rule to
        // the number it displays first.
        if (countDown > 0) {
            this.countDown = countDown;
        }
        popupWindow = new PopupWindow(context);
        GradientDrawable drawable = new GradientDrawable();
        // The background is fully transparent. The visible card is drawn by the content view's own
        // rounded background.
        drawable.setColor(0x00000000);
        popupWindow.setBackgroundDrawable(drawable);
        int orientation = DensityUtils.getOrientation(context);
        // In portrait the popup fills the width. In any other orientation its width is set from
        // DensityUtils.getScreenHeight instead.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            popupWindow.setWidth(DensityUtils.getScreenHeight(context));
        }
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        openAppView = new OpenAppView(context, iconUrl, appName, countDown);
        popupWindow.setContentView(openAppView);
        openAppView.setShowCallback(new ShowStatusCallback() {
            @Override
            public void show() {
                // Ticks resume only while time remains, so becoming visible again after the final
                // tick schedules nothing.
                if (CountDownOpenAppDialog.this.countDown > 0) {
                    ThreadUtils.uiExecute(runnable, 1000);
                }
            }

            @Override
            public void hide() {
                // Hiding only removes the pending tick. countDown keeps its value, so counting
                // continues from there when shown again.
                ThreadUtils.cancelUiExecute(runnable);
            }
        });
        openAppView.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tick is cancelled first so it cannot open the app after the user has
                // declined.
                ThreadUtils.cancelUiExecute(runnable);
                dismiss();
            }
        });

    }


    public void dismiss() {
        // Dismissal happens only when the context is an Activity that is not finishing. In any
        // other case the popup is left as it is.
        if (popupWindow != null && context != null
                && context instanceof Activity && !((Activity) context).isFinishing()) {
            popupWindow.dismiss();
        }
    }

    public void show() {
        if (popupWindow != null && !popupWindow.isShowing()) {
            // Showing needs a live Activity, because the popup is anchored to that Activity's
            // decor view.
            if (context == null || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
                return;
            }
            Window window = ((Activity) context).getWindow();
            if (window != null && window.getDecorView() != null) {
                View decorView = window.getDecorView();
                // Gravity.BOTTOM with zero offsets pins the popup to the bottom edge of the
                // window.
                popupWindow.showAtLocation(decorView, Gravity.BOTTOM, 0, 0);
            }

            // The first tick is scheduled one second after the popup is shown, and only when it
            // was not already showing.
            ThreadUtils.uiExecute(runnable, 1000);
        }
    }


    /**
     * Receives the combined visibility of OpenAppView: show() when it is both drawn on screen and
     * in a visible window, hide() otherwise.
     */
    public interface ShowStatusCallback {
        void show();

        void hide();
    }

    /**
     * Content of the popup. Its views are built only by the four-argument constructor. The
     * framework-style constructors leave every child null, which makes setCancelListener and
     * updateCountDown no-ops.
     */
    public static class OpenAppView extends FrameLayout {


        private LinearLayout llContainer;
        private TextView tvCancel;
        private TextView tvHintEntra;
        private ShowStatusCallback showStatusCallback;
        private String iconUrl;
        private String appHint;
        private String countDownTime;
        /**
         * isShow mirrors isShown() as observed before each draw, and hasFocus mirrors whether the
         * window is VISIBLE. Both start false and are set true at the end of the four-argument
         * constructor.
         */
        private boolean isShow = false;
        private boolean hasFocus = false;
        private static final String HINT = null;
        private static final String HINT_MORE = null;
        private static final String HINT_ENTRA = null;

        public OpenAppView(Context context) {
            this(context, null);
        }

        public OpenAppView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public OpenAppView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        public OpenAppView(Context context, String appUrl, String appName, int countDown) {
            this(context);
            if (TextUtils.isEmpty(appName)) {
                appHint = ByteStringDecoder.decode(new byte[]{}, 93);
            } else {
                appHint = String.format(ByteStringDecoder.decode(new byte[]{}, 97), appName);
            }
            // Zero or negative input displays 5, matching the dialog's default.
            if (countDown > 0) {
                countDownTime = String.valueOf(countDown);
            } else {
                countDownTime = String.valueOf(5);
            }
            iconUrl = appUrl;
            initView(context);
            isShow = true;
            hasFocus = true;
        }

        private void initView(Context context) {
            setBackgroundColor(Color.TRANSPARENT);
            llContainer = new LinearLayout(context);
            llContainer.setOrientation(LinearLayout.HORIZONTAL);
            llContainer.setGravity(Gravity.CENTER_VERTICAL);
            llContainer.setBackground(DynamicUtil.getDynamicDrawable(context, 16, ByteStringDecoder.decode(new byte[]{}, 208)));
            // The card fills the width, with 16dp margins on the left, right and bottom, and 15dp
            // inner padding.
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int margin = DensityUtils.dip2px(context, 16);
            params.leftMargin = margin;
            params.rightMargin = margin;
            params.bottomMargin = margin;
            llContainer.setLayoutParams(params);
            int padding = DensityUtils.dip2px(context, 15);
            llContainer.setPadding(padding, padding, padding, padding);
            addView(llContainer);

            /* 应用Icon */
            ImageView ivIcon = new RoundImageView(context, DensityUtils.dip2px(context, 12));
            LinearLayout.LayoutParams ivLeftParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 46), DensityUtils.dip2px(context, 46));
            ivIcon.setLayoutParams(ivLeftParams);
            // The icon is looked up through MaterialHelper by URL. If no bitmap is returned, an
            // asset drawable is used instead.
            Bitmap bitmap = MaterialHelper.from().getBitmap(iconUrl);
            if (bitmap != null) {
                ivIcon.setImageBitmap(bitmap);
            } else {
                ivIcon.setImageDrawable(AssetsTool.getDrawable(context, ByteStringDecoder.decode(new byte[]{}, 101)));
            }
            llContainer.addView(ivIcon);

            /* 应用名和提示文案 */
            LinearLayout llHintContainer = new LinearLayout(context);
            LinearLayout.LayoutParams llLeftParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llLeftParams.leftMargin = DensityUtils.dip2px(context, 11);
            llLeftParams.rightMargin = DensityUtils.dip2px(context, 11);
            // Weight 1 lets the text column take whatever width the icon and cancel button leave
            // over.
            llLeftParams.weight = 1;
            llHintContainer.setOrientation(LinearLayout.VERTICAL);
            llContainer.addView(llHintContainer, llLeftParams);

            final TextView tvHintTitle = new TextView(context);
            tvHintTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            tvHintTitle.setTextColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 106)));
            tvHintTitle.setIncludeFontPadding(false);
            tvHintTitle.setText(appHint);
            tvHintTitle.setPadding(0, 0, 0, DensityUtils.dip2px(context, 4));
            // Long hints are cut to two lines with an ellipsis at the end.
            tvHintTitle.setMaxLines(2);
            tvHintTitle.setEllipsize(TextUtils.TruncateAt.END);
            llHintContainer.addView(tvHintTitle);

            tvHintEntra = new TextView(context);
            tvHintEntra.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            tvHintEntra.setIncludeFontPadding(false);
            String hint = String.format(StringDecoder.decode(new byte[]{}, 42), countDownTime);
            int hintLength = hint.length();
            SpannableStringBuilder spannable = new SpannableStringBuilder(hint);
            // The first span colors the first countDownTime.length()+1 characters, and the second
            // span colors the rest. For "10" the first three characters get the first color.
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 61))), 0, countDownTime.length() + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 37))), countDownTime.length() + 1, hintLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tvHintEntra.setText(spannable);
            llHintContainer.addView(tvHintEntra);

            /* 取消按钮 */
            tvCancel = new TextView(context);
            int vPadding = DensityUtils.dip2px(context, 6.5f);
            int hPadding = DensityUtils.dip2px(context, 14);
            tvCancel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            tvCancel.setTextColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 34)));
            tvCancel.setIncludeFontPadding(false);
            tvCancel.setText(ByteStringDecoder.decode(new byte[]{}, 91));
            tvCancel.setPadding(hPadding, vPadding, hPadding, vPadding);
            tvCancel.setBackground(DynamicUtil.getDynamicDrawable(context, 13, StringDecoder.decode(new byte[]{}, 72)));
            llContainer.addView(tvCancel);
        }

        public boolean isCurrentShow() {
            // The view counts as shown only when both flags are true, so losing either one pauses
            // the countdown.
            return isShow && hasFocus;
        }


        private void updateStatus() {
            if (showStatusCallback != null) {
                if (isCurrentShow()) {
                    showStatusCallback.show();
                } else {
                    showStatusCallback.hide();
                }
            }
        }

        @Override
        public void onAttachedToWindow() {
            super.onAttachedToWindow();
            // The pre-draw listener is registered only while attached and removed on detach, so it
            // never outlives the window.
            getViewTreeObserver().addOnPreDrawListener(onPreDrawListener);
        }

        @Override
        public void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            getViewTreeObserver().removeOnPreDrawListener(onPreDrawListener);
        }

        private ViewTreeObserver.OnPreDrawListener onPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                boolean currentShow = isCurrentShow();
                boolean isShow = isShown();
                // When the combined state disagrees with isShown(), isShow is refreshed from
                // isShown() and the callback is told the new combined state.
                if (currentShow != isShow) {
                    OpenAppView.this.isShow = isShown();
                    updateStatus();
                }
                // Returning true lets the frame draw normally. The listener only observes.
                return true;
            }
        };

        @Override
        public void onWindowVisibilityChanged(int visibility) {
            super.onWindowVisibilityChanged(visibility);
            // Any value other than VISIBLE, such as INVISIBLE or GONE, counts as having no focus.
            // The callback fires only on an actual change.
            boolean focus = visibility == VISIBLE;
            if (focus != hasFocus) {
                hasFocus = focus;
                updateStatus();
            }
        }

        public void setCancelListener(OnClickListener listener) {
            // A null listener or views that were never built leave the cancel button unchanged.
            if (tvCancel != null && listener != null) {
                tvCancel.setOnClickListener(listener);
            }
        }

        public void setShowCallback(ShowStatusCallback showStatusCallback) {
            this.showStatusCallback = showStatusCallback;
        }

        /**
         * Rebuilds the whole hint with the same two-span split as initView, using the new number.
         * For 3 the first two characters get the first color.
         */
        public void updateCountDown(int countDownTime) {
            if (tvHintEntra != null) {
                String countDownText = "" + countDownTime;
                String hint = String.format(StringDecoder.decode(new byte[]{}, 17), "" + countDownTime);
                int hintLength = hint.length();
                SpannableStringBuilder spannable = new SpannableStringBuilder(hint);
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 70))), 0, countDownText.length() + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 20))), countDownText.length() + 1, hintLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tvHintEntra.setText(spannable);
            }
        }
    }
}
