package com.vivo.mobilead.unified.base.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.view.AdDialog;

/**
 * The app's particulars under an ad card: name, version and developer on one line, and a privacy link that opens
 * the app's privacy text in a dialog (the listener hears it show and go, so a video can pause meanwhile).
 */
public class AdBottomView extends LinearLayout {
    protected final TextView infoText;
    protected final TextView privacyText;
    private AdDialog.AdDialogListener dialogListener;
    private String privacy;

    public AdBottomView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        infoText = new TextView(context);
        infoText.setTextSize(10);
        infoText.setTextColor(Color.GRAY);
        infoText.setGravity(Gravity.CENTER);
        addView(infoText);
        privacyText = new TextView(context);
        privacyText.setTextSize(10);
        privacyText.setTextColor(Color.parseColor("#5C81FF"));
        privacyText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPrivacy();
            }
        });
        addView(privacyText);
    }

    /** @param singleLine the particulars and the link on one row (portrait) or on two */
    public void bind(AdModel adModel, boolean singleLine, String tag) {
        AppInfo appInfo = adModel == null ? null : adModel.getAppInfo();
        if (appInfo == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        setOrientation(singleLine ? HORIZONTAL : VERTICAL);
        StringBuilder sb = new StringBuilder();
        append(sb, appInfo.getAppName());
        append(sb, appInfo.getVersionName());
        append(sb, appInfo.getDeveloper());
        append(sb, tag);
        infoText.setText(sb);
        privacy = appInfo.getPrivacyText();
        privacyText.setText(TextUtils.isEmpty(privacy) ? "" : privacy.split("\n")[0]);
        privacyText.setVisibility(TextUtils.isEmpty(privacy) ? GONE : VISIBLE);
    }

    private static void append(StringBuilder sb, String part) {
        if (!TextUtils.isEmpty(part)) {
            sb.append(sb.length() > 0 ? " | " : "").append(part);
        }
    }

    public void setPermissionDialogListener(AdDialog.AdDialogListener listener) {
        this.dialogListener = listener;
    }

    private void showPrivacy() {
        if (TextUtils.isEmpty(privacy)) {
            return;
        }
        Dialog dialog = new Dialog(getContext());
        TextView text = new TextView(getContext());
        text.setText(privacy);
        text.setBackgroundColor(Color.WHITE);
        text.setTextColor(Color.BLACK);
        dialog.setContentView(text);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (dialogListener != null) {
                    dialogListener.dismiss();
                }
            }
        });
        dialog.show();
        if (dialogListener != null) {
            dialogListener.onShow();
        }
    }
}
