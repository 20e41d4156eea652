package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fy.cjyxlm.vivo.R;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.util.DensityUtils;

/**
 * Body of InstallHintDialog: the app's icon, the hint, a cancel button and an install button that counts down.
 */
public class InstallHintView extends LinearLayout {
    private final ImageView iconView;
    private final Button cancelButton;
    private final Button sureButton;

    public InstallHintView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = DensityUtils.dip2px(context, 16);
        setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(DensityUtils.dip2px(context, 12));
        setBackground(bg);

        int iconSize = DensityUtils.dip2px(context, 48);
        iconView = new ImageView(context);
        iconView.setBackgroundColor(Color.LTGRAY);
        addView(iconView, new LayoutParams(iconSize, iconSize));
        TextView hint = new TextView(context);
        hint.setText(R.string.install_hint);
        hint.setTextColor(Color.BLACK);
        hint.setGravity(Gravity.CENTER);
        addView(hint, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(HORIZONTAL);
        cancelButton = new Button(context);
        cancelButton.setText(R.string.cancel);
        sureButton = new Button(context);
        buttons.addView(cancelButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(sureButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setTvSure(InstallHintDialog.COUNTDOWN_TIME);
    }

    public void setCancelClickListener(OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }

    public void setSureClickListener(OnClickListener listener) {
        sureButton.setOnClickListener(listener);
    }

    public void setIcon(String iconUrl) {
        Bitmap icon = TextUtils.isEmpty(iconUrl) ? null : MaterialHelper.from().getBitmap(iconUrl);
        if (icon != null) {
            iconView.setImageBitmap(icon);
        }
    }

    /** Seconds left before the install starts by itself. */
    public void setTvSure(int seconds) {
        sureButton.setText(getContext().getString(R.string.install_now, seconds));
    }
}
