package com.vivo.mobilead.unified.base.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vivo.mobilead.util.DensityUtils;

/**
 * A short tip in the middle of the ad's screen (e.g. "loading"), shown until hide().
 */
public class TipView extends TextView {
    private final PopupWindow popup;

    public TipView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        int pad = DensityUtils.dip2px(context, 12);
        setPadding(pad, pad / 2, pad, pad / 2);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(DensityUtils.dip2px(context, 8));
        setBackground(bg);
        popup = new PopupWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void show(String text) {
        setText(text);
        Context context = getContext();
        if (context instanceof Activity && !((Activity) context).isFinishing() && !popup.isShowing()) {
            popup.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    public void hide() {
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }
}
