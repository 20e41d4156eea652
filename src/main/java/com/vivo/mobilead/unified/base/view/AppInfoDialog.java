package com.vivo.mobilead.unified.base.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fy.cjyxlm.vivo.R;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.util.AdJumpUtil;
import com.vivo.mobilead.util.DensityUtils;

/**
 * Shown once an ad's app is installed: its icon, name and package, with a button that opens the app.
 */
public class AppInfoDialog extends Dialog {
    protected final Activity activity;
    protected final String packageName;
    protected final int styleType;
    protected final LinearLayout content;
    protected final ImageView iconView;

    public AppInfoDialog(Activity activity, String appName, String iconUrl, String packageName, int styleType) {
        super(activity);
        this.activity = activity;
        this.packageName = packageName;
        this.styleType = styleType;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = DensityUtils.dip2px(activity, 16);
        content.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(DensityUtils.dip2px(activity, 12));
        content.setBackground(bg);

        int iconSize = DensityUtils.dip2px(activity, 56);
        iconView = new ImageView(activity);
        Bitmap icon = TextUtils.isEmpty(iconUrl) ? null : MaterialHelper.from().getBitmap(iconUrl);
        if (icon != null) {
            iconView.setImageBitmap(icon);
        } else {
            iconView.setBackgroundColor(Color.LTGRAY);
        }
        content.addView(iconView, new LinearLayout.LayoutParams(iconSize, iconSize));
        if (appName != null) {
            addText(appName, 16, Color.BLACK);
        }
        addText(packageName, 12, Color.GRAY);

        Button open = new Button(activity);
        open.setText(R.string.open_app);
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdJumpUtil.launchApp(AppInfoDialog.this.packageName);
                dismiss();
            }
        });
        content.addView(open, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(content);
        setCanceledOnTouchOutside(true);
    }

    private void addText(String text, int sizeDp, int color) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setTextSize(sizeDp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        content.addView(tv);
    }

    @Override
    public void show() {
        if (activity != null && !activity.isFinishing()) {
            super.show();
        }
    }
}
