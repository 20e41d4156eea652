package com.vivo.sdkplugin.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.unionsdk.utils.DensityUtil;

/** The plug-in's dialog, built in code: a title, a text, and one or two buttons under it. */
public class DialogLayout extends LinearLayout {

    public enum LayoutStyle {
        TWO_BUTTONS,
        SINGLE_BUTTON
    }

    private final TextView titleView;
    private final TextView contentView;
    private final TextView leftButton;
    private final TextView rightButton;

    public DialogLayout(Context context) {
        this(context, LayoutStyle.TWO_BUTTONS);
    }

    public DialogLayout(Context context, LayoutStyle style) {
        super(context);
        setOrientation(VERTICAL);
        int padding = dp(20);
        setPadding(padding, padding, padding, dp(12));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(12));
        setBackground(background);

        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        contentView = new TextView(context);
        contentView.setTextColor(Color.DKGRAY);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        LayoutParams contentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentParams.topMargin = dp(12);
        contentParams.bottomMargin = dp(16);
        addView(contentView, contentParams);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(HORIZONTAL);
        leftButton = button(context, Color.rgb(0xE0, 0xE0, 0xE0), Color.BLACK);
        rightButton = button(context, Color.rgb(0x41, 0x6C, 0xF6), Color.WHITE);
        LayoutParams left = new LayoutParams(0, dp(40), 1f);
        left.rightMargin = dp(8);
        buttons.addView(leftButton, left);
        buttons.addView(rightButton, new LayoutParams(0, dp(40), 1f));
        if (style == LayoutStyle.SINGLE_BUTTON) {
            leftButton.setVisibility(View.GONE);
        }
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private TextView button(Context context, int color, int textColor) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(textColor);
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(dp(20));
        button.setBackground(shape);
        return button;
    }

    private int dp(float value) {
        return DensityUtil.dip2px(getContext(), value);
    }

    public ViewGroup.LayoutParams getDefaultLayoutParams() {
        return new ViewGroup.LayoutParams(getResources().getDisplayMetrics().widthPixels * 4 / 5,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    public TextView getContentView() {
        return contentView;
    }

    public TextView getLeftButton() {
        return leftButton;
    }

    public TextView getRightButton() {
        return rightButton;
    }
}
