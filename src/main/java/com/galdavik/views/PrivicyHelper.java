/*
 * Asks the user to accept the privacy text, and asks again whenever the app version code differs
 * from the one stored at the last acceptance. check reads the stored flag and version through
 * SpUtils. If either is missing or out of date it opens the dialog; otherwise it calls the confirm
 * listener at once. In the dialog, two substrings of the message become colored, larger, clickable
 * links that open the user agreement and privacy policy through GameManager. The dismiss button
 * runs the confirm listener, closes the dialog and stores the acceptance. Set the listener before
 * check.
 */
package com.galdavik.views;

import decrypt.StringDecryptorA;
import decrypt.StringDecryptorB;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import OOooo.oO0O0o0.ui.GameManager;
import com.galdavik.utils.AppUtils;
import com.galdavik.utils.ResUtils;
import com.galdavik.utils.SpUtils;

import logging.LogUtil;

/**
 * 隐私政策显示
 */
public class PrivicyHelper {

    private Context act;
    /**
     * These statics are shared by every instance and are refreshed on each check.
     */
    private static boolean isCheckPrivacy;
    private static String SP_PRIVACY = "sp_privacy";
    private static String SP_VERSION_CODE = "sp_version_code";
    /**
     * Set only by check. The dismiss handler stores it, so a showPrivacy without an earlier check
     * stores the last checked value, or 0.
     */
    private static long currentVersionCode;
    private static long versionCode;

    public PrivicyHelper(Context context) {
        this.act = context;
    }

    private OnSweetClickListener mConfirmClickListener;
    private OnSweetClickListener mCancelClickListener;

    public void check() {
        currentVersionCode = AppUtils.getAppVersionCode(act);
        // If nothing is stored, the default is 0L. The cast means the stored value must be a Long.
        versionCode = (long) SpUtils.get(act, SP_VERSION_CODE, 0L);
        isCheckPrivacy = (boolean) SpUtils.get(act, SP_PRIVACY, false);
        // Example: a user accepted at version 12 and the app is now 13. The flag is true but 12
        // differs from 13, so the dialog is shown again.
        if (!isCheckPrivacy || versionCode != currentVersionCode) {
            showPrivacy();
            return;
        }
        if (mConfirmClickListener != null) {
            mConfirmClickListener.onClick();
        }
    }

    public void showPrivacy() {
        LogUtil.log(StringDecryptorA.decrypt(new byte[]{}, 62), StringDecryptorB.decrypt(new byte[]{}, 142));
        showPrivacy(true);
    }

    public void showPrivacy(boolean cancel) {
        LogUtil.log(StringDecryptorA.decrypt(new byte[]{}, 230), StringDecryptorB.decrypt(new byte[]{}, 198));

        // PrivacyDialog sets its content view in its constructor, so the views can be found before
        // show.
        final Dialog dialog = new PrivacyDialog(act);
        final TextView tvPrivacy = dialog.findViewById(ResUtils.getId(act.getApplicationContext(), StringDecryptorB.decrypt(new byte[]{}, 152)));
        final TextView tvMessage1 = (TextView) dialog.findViewById(ResUtils.getId(act.getApplicationContext(), StringDecryptorA.decrypt(new byte[]{}, 255)));
        final TextView tvDismiss = (TextView) dialog.findViewById(ResUtils.getId(act.getApplicationContext(), StringDecryptorB.decrypt(new byte[]{}, 99)));
        dialog.show();

        //显示隐私文字
        String text = act.getResources().getString(ResUtils.getStringId(act.getApplicationContext(), StringDecryptorB.decrypt(new byte[]{}, 61)));

        String linkStr = act.getResources().getString(ResUtils.getStringId(act.getApplicationContext(), StringDecryptorA.decrypt(new byte[]{}, 83)));
        String linkStr2 = act.getResources().getString(ResUtils.getStringId(act.getApplicationContext(), StringDecryptorA.decrypt(new byte[]{}, 253)));

        // Each link spans from pos up to pos plus the link's length within the full message.
        int pos = text.indexOf(linkStr);
        int pos2 = text.indexOf(linkStr2);

        SpannableString ss = new SpannableString(text);
        // 设置高亮
        ss.setSpan(new ForegroundColorSpan(act.getResources().getColor(ResUtils.getColorId(act.getApplicationContext(), StringDecryptorB.decrypt(new byte[]{}, 226)))), pos, pos + linkStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(act.getResources().getColor(ResUtils.getColorId(act.getApplicationContext(), StringDecryptorA.decrypt(new byte[]{}, 2)))), pos2, pos2 + linkStr2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // 18 with dip true sets an 18 dp text size for each link.
        ss.setSpan(new AbsoluteSizeSpan(18, true), pos, pos + linkStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(18, true), pos2, pos2 + linkStr2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // 设置点击事件
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                GameManager.getInstance().openUserAgreement();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, pos, pos + linkStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                GameManager.getInstance().openPrivacyPolicy();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, pos2, pos2 + linkStr2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // The TextView needs LinkMovementMethod before taps on ClickableSpan regions reach their
        // onClick.
        tvPrivacy.setHighlightColor(Color.TRANSPARENT); // 防止点击时背景色变灰
        tvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        tvPrivacy.setText(ss);

        // 设置大小
        Display display = ((WindowManager) act.getSystemService(StringDecryptorB.decrypt(new byte[]{}, 8))).getDefaultDisplay();
        // Width is 80% of the display and the window moves up by 15% of its height. A 1080x1920
        // display gives width 864 and y -288.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) (display.getWidth() * 0.8);
        lp.y = -(int) (display.getHeight() * 0.15);
        dialog.getWindow().setAttributes(lp);

        // The confirm listener runs before the dialog closes and before acceptance is saved. If it
        // throws, nothing is stored and the dialog shows again on the next check.
        tvDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mConfirmClickListener != null) {
                    mConfirmClickListener.onClick();
                }
                dialog.dismiss();
                SpUtils.put(act, SP_VERSION_CODE, currentVersionCode);
                SpUtils.put(act, SP_PRIVACY, true);

            }
        });
    }

    /**
     * Returns this so the setters can be chained before check.
     */
    public PrivicyHelper setCancelClickListener(OnSweetClickListener oSweetClickListener) {
        mCancelClickListener = oSweetClickListener;
        return PrivicyHelper.this;
    }

    public PrivicyHelper setConfirmClickListener(OnSweetClickListener oSweetClickListener) {
        mConfirmClickListener = oSweetClickListener;
        return PrivicyHelper.this;
    }

    /**
     * A no-argument callback used by check and by the dismiss button.
     */
    public static interface OnSweetClickListener {
        public void onClick();
    }
}
