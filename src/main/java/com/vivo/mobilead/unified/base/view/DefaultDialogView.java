package com.vivo.mobilead.unified.base.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fy.cjyxlm.vivo.R;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.report.ClickType;
import com.vivo.mobilead.unified.base.view.dialog.DialogContent;
import com.vivo.mobilead.unified.base.view.dialog.callback.DialogActionListener;
import com.vivo.mobilead.unified.base.view.dialog.model.DialogActionInfo;
import com.vivo.mobilead.util.AdFieldUtil;
import com.vivo.mobilead.util.DensityUtils;

/**
 * The reward video's action panel: the ad's icon, title and description, its action button, a button to go on
 * watching and one to close. Each control reports its action (DialogContent.ACTION_*) with where it was touched.
 */
public class DefaultDialogView extends Dialog implements DialogContent<AdModel> {
    protected final LinearLayout content;
    private final ImageView iconView;
    private final TextView titleView;
    private final TextView descView;
    private final AdDownloadView actionButton;
    private DialogActionListener actionListener;
    private int lastRawX;
    private int lastRawY;

    public DefaultDialogView(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        content = new LinearLayout(context) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                lastRawX = (int) ev.getRawX();
                lastRawY = (int) ev.getRawY();
                return false;
            }
        };
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = DensityUtils.dip2px(context, 16);
        content.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(DensityUtils.dip2px(context, 12));
        content.setBackground(bg);

        TextView close = new TextView(context);
        close.setText(R.string.close);
        close.setTextColor(Color.DKGRAY);
        close.setOnClickListener(action(ACTION_CLOSE_PANEL));
        LinearLayout.LayoutParams closeLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        closeLp.gravity = Gravity.END;
        content.addView(close, closeLp);

        int iconSize = DensityUtils.dip2px(context, 56);
        iconView = new ImageView(context);
        iconView.setBackgroundColor(Color.LTGRAY);
        iconView.setOnClickListener(action(ACTION_CARD_CLICK));
        content.addView(iconView, new LinearLayout.LayoutParams(iconSize, iconSize));
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(16);
        titleView.setOnClickListener(action(ACTION_CARD_CLICK));
        content.addView(titleView);
        descView = new TextView(context);
        descView.setTextColor(Color.GRAY);
        descView.setOnClickListener(action(ACTION_CARD_CLICK));
        content.addView(descView);

        actionButton = new AdDownloadView(context);
        actionButton.applyDefaultStyle();
        actionButton.setOnClickListener(action(ACTION_BUTTON));
        content.addView(actionButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        Button resume = new Button(context);
        resume.setText(R.string.back);
        resume.setOnClickListener(action(ACTION_RESUME));
        content.addView(resume, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        Button exit = new Button(context);
        exit.setText(R.string.exit);
        exit.setOnClickListener(action(ACTION_CLOSE_AD));
        content.addView(exit, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(content);
        setCancelable(false);
    }

    private View.OnClickListener action(final int action) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (actionListener != null) {
                    actionListener.onAction(action, new DialogActionInfo(lastRawX, lastRawY), ClickType.NORMAL);
                }
            }
        };
    }

    @Override
    public void bind(AdModel adModel) {
        if (adModel == null) {
            return;
        }
        titleView.setText(AdFieldUtil.getTitle(adModel));
        descView.setText(AdFieldUtil.getDescription(adModel));
        String iconUrl = AdFieldUtil.getIconUrl(adModel);
        Bitmap icon = TextUtils.isEmpty(iconUrl) ? null : MaterialHelper.from().getBitmap(iconUrl);
        if (icon != null) {
            iconView.setImageBitmap(icon);
        }
        actionButton.setText(adModel);
    }

    @Override
    public void setActionListener(DialogActionListener listener) {
        this.actionListener = listener;
    }
}
