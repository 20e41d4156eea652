/*
 * Builds a two-row block. The upper row shows the app name, developer and a version text. The
 * lower row holds three underlined links, and thin dividers separate the items within each row.
 * Tapping a link opens a PrivacyPermissionDialog. initView builds everything once from the
 * constructor. setDataBg then stores the item and source string and picks one of two colour
 * schemes by isWhiteBg, then fills the upper row from the item's app info. If FiveElementCheckUtil
 * rejects the item, it makes the block invisible instead. setDialogListener must run before a tap
 * for the dialog to receive the listener, since each dialog copies the field when built.
 */
package com.vivo.mobilead.unified.base.view;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.view.PrivacyPermissionDialog;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.FiveElementCheckUtil;

public class EndingElementView4 extends LinearLayout {
    /**
     * Read by showPrivacyDialog on each tap, so it is null in any dialog opened before setDataBg.
     */
    private ADItemData mAdItemData;
    private PrivacyPermissionDialog.OnDialogListener mDialogListener;
    private String mSourceAppend;
    private PrivacyPermissionDialog privacyPermissionDialog;
    private TextView tvAppName;
    private TextView tvDescription;
    private TextView tvDeveloper;
    private TextView tvPermission;
    private TextView tvPrivacy;
    private TextView tvVersion;
    private View viewFirst;
    private View viewFourth;
    private View viewSecond;
    private View viewThird;

    public EndingElementView4(Context context) {
        this(context, null);
    }

    public EndingElementView4(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EndingElementView4(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 1 is LinearLayout.VERTICAL, so the two rows built in initView stack top to bottom.
        setOrientation(1);
        setGravity(Gravity.CENTER);
        initView(context);
    }

    private void initView(Context context) {
        this.tvAppName = new TextView(context);
        this.tvDeveloper = new TextView(context);
        this.tvVersion = new TextView(context);
        this.tvPermission = new TextView(context);
        this.tvPrivacy = new TextView(context);
        this.tvDescription = new TextView(context);
        this.tvAppName.setIncludeFontPadding(false);
        this.tvDeveloper.setIncludeFontPadding(false);
        this.tvVersion.setIncludeFontPadding(false);
        // The version text is a single line capped at 64dp and ends in an ellipsis when longer.
        this.tvVersion.setMaxWidth(DensityUtils.dip2px(context, 64.0f));
        this.tvVersion.setEllipsize(TextUtils.TruncateAt.END);
        this.tvVersion.setSingleLine();
        this.tvPermission.setIncludeFontPadding(false);
        this.tvPrivacy.setIncludeFontPadding(false);
        this.tvDescription.setIncludeFontPadding(false);
        this.tvAppName.setMaxLines(1);
        // With these caps the upper row holds at most 64 + 136 + 64 dp of text plus two 11dp
        // dividers (1dp line and 5dp margins each), 286dp in all.
        this.tvAppName.setMaxWidth(DensityUtils.dip2px(context, 64.0f));
        this.tvAppName.setEllipsize(TextUtils.TruncateAt.END);
        this.tvDeveloper.setMaxLines(1);
        this.tvDeveloper.setMaxWidth(DensityUtils.dip2px(context, 136.0f));
        this.tvDeveloper.setEllipsize(TextUtils.TruncateAt.END);
        this.tvAppName.setTextSize(1, 9.0f);
        this.tvDeveloper.setTextSize(1, 9.0f);
        this.tvVersion.setTextSize(1, 9.0f);
        this.tvPermission.setTextSize(1, 9.0f);
        this.tvPrivacy.setTextSize(1, 9.0f);
        this.tvDescription.setTextSize(1, 9.0f);
        // underline the clickable texts
        this.tvPermission.setPaintFlags(this.tvPermission.getPaintFlags() | 8);
        this.tvPrivacy.setPaintFlags(this.tvPrivacy.getPaintFlags() | 8);
        this.tvDescription.setPaintFlags(this.tvDescription.getPaintFlags() | 8);
        this.tvPermission.setText(StringDecoder.decode(new byte[]{}, 223));
        this.tvPrivacy.setText(StringDecoder.decode(new byte[]{}, 185));
        this.tvDescription.setText(StringDecoder.decode(new byte[]{}, 167));
        this.viewFirst = new View(context);
        this.viewSecond = new View(context);
        this.viewThird = new View(context);
        this.viewFourth = new View(context);
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 16 is Gravity.CENTER_VERTICAL, centring each 10dp divider against its row's text; all
        // four dividers share this one params object.
        lineParams.gravity = 16;
        lineParams.height = DensityUtils.dip2px(context, 10.0f);
        lineParams.width = DensityUtils.dip2px(context, 1.0f);
        lineParams.leftMargin = DensityUtils.dip2px(context, 5.0f);
        lineParams.rightMargin = DensityUtils.dip2px(context, 5.0f);
        LinearLayout llPrivacyFront = new LinearLayout(context);
        llPrivacyFront.setGravity(Gravity.CENTER);
        llPrivacyFront.setOrientation(0);
        llPrivacyFront.addView(this.tvAppName);
        llPrivacyFront.addView(this.viewFirst, lineParams);
        llPrivacyFront.addView(this.tvDeveloper);
        llPrivacyFront.addView(this.viewSecond, lineParams);
        llPrivacyFront.addView(this.tvVersion);
        // Each row is full width with centred gravity, so each row's contents are centred on their
        // own, independent of the other row's width.
        addView(llPrivacyFront, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout llPrivacy = new LinearLayout(context);
        llPrivacy.setGravity(Gravity.CENTER);
        llPrivacy.setOrientation(0);
        llPrivacy.addView(this.tvPrivacy);
        llPrivacy.addView(this.viewThird, lineParams);
        llPrivacy.addView(this.tvPermission);
        llPrivacy.addView(this.viewFourth, lineParams);
        llPrivacy.addView(this.tvDescription);
        LinearLayout.LayoutParams privacyParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A 5dp gap separates the link row from the upper row.
        privacyParams.topMargin = DensityUtils.dip2px(context, 5.0f);
        addView(llPrivacy, privacyParams);
        // As in EndingElementView3, the page index passed to the dialog is 1 for permission, 0 for
        // privacy and 2 for description.
        this.tvPermission.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                EndingElementView4.this.showPrivacyDialog(1);
            }
        });
        this.tvPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                EndingElementView4.this.showPrivacyDialog(0);
            }
        });
        this.tvDescription.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                EndingElementView4.this.showPrivacyDialog(2);
            }
        });
    }

    /**
     * Fills only the upper row; the link texts keep what initView set and sourceAppend is not
     * read. The version text is a decoded prefix joined to getVersionName, so a null version name
     * is rendered as the prefix followed by the word null.
     */
    private void setData(ADItemData data, String sourceAppend) {
        if (data != null && data.getNormalAppInfo() != null) {
            NormalAppInfo info = data.getNormalAppInfo();
            this.tvAppName.setText(info.getName());
            this.tvDeveloper.setText(info.getDeveloper());
            this.tvVersion.setText(ByteStringDecoder.decode(new byte[]{}, 171) + info.getVersionName());
        }
    }

    /**
     * Applies one text colour to all six texts and one divider colour to all four dividers, then
     * fills the upper row; setDataWhiteBg follows the same steps with its own colour strings.
     */
    private void setDataBlackBg(ADItemData data, String sourceAppend) {
        String bgColor = ByteStringDecoder.decode(new byte[]{}, 6);
        this.tvAppName.setTextColor(Color.parseColor(bgColor));
        this.tvDeveloper.setTextColor(Color.parseColor(bgColor));
        this.tvVersion.setTextColor(Color.parseColor(bgColor));
        this.tvPermission.setTextColor(Color.parseColor(bgColor));
        this.tvPrivacy.setTextColor(Color.parseColor(bgColor));
        this.tvDescription.setTextColor(Color.parseColor(bgColor));
        String bgColor2 = StringDecoder.decode(new byte[]{}, 104);
        this.viewFirst.setBackgroundColor(Color.parseColor(bgColor2));
        this.viewSecond.setBackgroundColor(Color.parseColor(bgColor2));
        this.viewThird.setBackgroundColor(Color.parseColor(bgColor2));
        this.viewFourth.setBackgroundColor(Color.parseColor(bgColor2));
        setData(data, sourceAppend);
    }

    /**
     * Differs from setDataBlackBg only in the two colour strings it parses.
     */
    private void setDataWhiteBg(ADItemData data, String sourceAppend) {
        String bgColor = ByteStringDecoder.decode(new byte[]{}, 83);
        this.tvAppName.setTextColor(Color.parseColor(bgColor));
        this.tvDeveloper.setTextColor(Color.parseColor(bgColor));
        this.tvVersion.setTextColor(Color.parseColor(bgColor));
        this.tvPermission.setTextColor(Color.parseColor(bgColor));
        this.tvPrivacy.setTextColor(Color.parseColor(bgColor));
        this.tvDescription.setTextColor(Color.parseColor(bgColor));
        String bgColor2 = ByteStringDecoder.decode(new byte[]{}, 40);
        this.viewFirst.setBackgroundColor(Color.parseColor(bgColor2));
        this.viewSecond.setBackgroundColor(Color.parseColor(bgColor2));
        this.viewThird.setBackgroundColor(Color.parseColor(bgColor2));
        this.viewFourth.setBackgroundColor(Color.parseColor(bgColor2));
        setData(data, sourceAppend);
    }

    /**
     * Creates a fresh dialog per tap from the stored item, source and listener, so later changes
     * to those fields affect only later taps.
     */
    private void showPrivacyDialog(int pos) {
        PrivacyPermissionDialog permissionDialog = new PrivacyPermissionDialog(getContext(), this.mAdItemData, this.mSourceAppend);
        permissionDialog.setDialogListener(this.mDialogListener);
        if (!permissionDialog.isShowing()) {
            permissionDialog.show(pos);
        }
    }

    /**
     * The item and source are stored before the check, so links still hand them to the dialog even
     * when the block is hidden.
     */
    public void setDataBg(ADItemData data, boolean isWhiteBg, String sourceAppend) {
        this.mAdItemData = data;
        this.mSourceAppend = sourceAppend;
        if (FiveElementCheckUtil.shouldShowElement(data)) {
            if (isWhiteBg) {
                setDataWhiteBg(data, sourceAppend);
            } else {
                setDataBlackBg(data, sourceAppend);
            }
        } else {
            // INVISIBLE keeps the block's space in the parent layout. Nothing here sets it back to
            // VISIBLE on a later accepted item.
            setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only later taps see this listener, because each dialog copies it when built.
     */
    public void setDialogListener(PrivacyPermissionDialog.OnDialogListener listener) {
        this.mDialogListener = listener;
    }
}
