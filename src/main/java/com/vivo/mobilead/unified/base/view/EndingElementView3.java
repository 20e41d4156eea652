/*
 * Builds one horizontal row of four small texts: the advertised app's developer name, then three
 * underlined links, with thin divider views between them. Tapping a link opens a
 * PrivacyPermissionDialog. The constructors build the children once through initView. setDataBg
 * must then be called with the ad item. It stores the item and source string that later dialogs
 * receive, applies the colours and fills in the developer name, or hides the whole row when
 * FiveElementCheckUtil rejects the item. Call setPermissionDialogListener before any tap, because
 * each dialog takes the listener when it is built.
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

public class EndingElementView3 extends LinearLayout {
    /**
     * Stays null until setDataBg runs, and every dialog is built from whatever value it holds at
     * tap time.
     */
    private ADItemData mAdItemData;
    private PrivacyPermissionDialog.OnDialogListener mPermissionDialogListener;
    private String mSourceAppend;
    private TextView tvDescription;
    private TextView tvDeveloper;
    private TextView tvPermission;
    private TextView tvPrivacy;
    private View viewFirst;
    private View viewSecond;
    private View viewThird;

    public EndingElementView3(Context context) {
        this(context, null);
    }

    public EndingElementView3(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EndingElementView3(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 0 is LinearLayout.HORIZONTAL, so the children sit side by side in the order initView
        // adds them.
        setOrientation(0);
        setGravity(Gravity.CENTER);
        initView(context);
    }

    private void initView(Context context) {
        this.tvDeveloper = new TextView(context);
        this.tvPermission = new TextView(context);
        this.tvPrivacy = new TextView(context);
        this.tvDescription = new TextView(context);
        this.tvDeveloper.setIncludeFontPadding(false);
        this.tvPermission.setIncludeFontPadding(false);
        this.tvPrivacy.setIncludeFontPadding(false);
        this.tvDescription.setIncludeFontPadding(false);
        this.tvDeveloper.setMaxLines(1);
        // The developer name is kept to one line of at most 20 ems with a trailing ellipsis;
        // setDataBg lowers this to 12 on a non-white background.
        this.tvDeveloper.setMaxEms(20);
        this.tvDeveloper.setEllipsize(TextUtils.TruncateAt.END);
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so these texts are 9 density-independent pixels,
        // which unlike sp ignores the user's font-size setting.
        this.tvDeveloper.setTextSize(1, 9.0f);
        this.tvPermission.setTextSize(1, 9.0f);
        this.tvPrivacy.setTextSize(1, 9.0f);
        this.tvDescription.setTextSize(1, 9.0f);
        // underline the clickable texts
        this.tvPermission.setPaintFlags(this.tvPermission.getPaintFlags() | 8);
        this.tvPrivacy.setPaintFlags(this.tvPrivacy.getPaintFlags() | 8);
        this.tvDescription.setPaintFlags(this.tvDescription.getPaintFlags() | 8);
        this.tvPermission.setText(StringDecoder.decode(new byte[]{}, 218));
        this.tvPrivacy.setText(ByteStringDecoder.decode(new byte[]{}, 137));
        this.tvDescription.setText(ByteStringDecoder.decode(new byte[]{}, 104));
        this.viewFirst = new View(context);
        this.viewSecond = new View(context);
        this.viewThird = new View(context);
        // All three dividers share this one params object, so a later change to it alters each of
        // them; every divider is 1dp wide and 10dp tall, with 5dp on either side.
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lineParams.height = DensityUtils.dip2px(context, 10.0f);
        lineParams.width = DensityUtils.dip2px(context, 1.0f);
        lineParams.leftMargin = DensityUtils.dip2px(context, 5.0f);
        lineParams.rightMargin = DensityUtils.dip2px(context, 5.0f);
        // The order of the addView calls is the on-screen order: developer, divider, privacy,
        // divider, permission, divider, description.
        addView(this.tvDeveloper);
        addView(this.viewFirst, lineParams);
        addView(this.tvPrivacy);
        addView(this.viewSecond, lineParams);
        addView(this.tvPermission);
        addView(this.viewThird, lineParams);
        addView(this.tvDescription);
        setPrivacyListener();
    }

    /**
     * Only the developer text is filled; sourceAppend is not read here. A null item or null app
     * info leaves the text empty, and an exception from the getters leaves it as it was.
     */
    private void setData(ADItemData data, String sourceAppend) {
        if (data != null && data.getNormalAppInfo() != null) {
            try {
                NormalAppInfo info = data.getNormalAppInfo();
                this.tvDeveloper.setText(info.getDeveloper());
            } catch (Exception e) {
            }
        }
    }

    private void setPrivacyListener() {
        // The int passed to showPrivacyDialog is the page index handed to
        // PrivacyPermissionDialog.show: permission gives 1, privacy 0 and description 2.
        this.tvPermission.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                EndingElementView3.this.showPrivacyDialog(1);
            }
        });
        this.tvPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                EndingElementView3.this.showPrivacyDialog(0);
            }
        });
        this.tvDescription.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                EndingElementView3.this.showPrivacyDialog(2);
            }
        });
    }

    /**
     * Builds a new dialog on every tap from the item, source string and listener stored at that
     * moment; a tap before setDataBg hands the dialog a null item and source.
     */
    private void showPrivacyDialog(int pos) {
        PrivacyPermissionDialog permissionDialog = new PrivacyPermissionDialog(getContext(), this.mAdItemData, this.mSourceAppend);
        permissionDialog.setDialogListener(this.mPermissionDialogListener);
        if (!permissionDialog.isShowing()) {
            permissionDialog.show(pos);
        }
    }

    /**
     * The item and source are stored before the check, so the links pass them to the dialog even
     * when the row ends up hidden.
     */
    public void setDataBg(ADItemData data, boolean isWhiteBg, String sourceAppend) {
        this.mAdItemData = data;
        this.mSourceAppend = sourceAppend;
        if (FiveElementCheckUtil.shouldShowElement(data)) {
            // The text and divider colours are the same for both backgrounds; isWhiteBg only
            // changes the developer width below.
            String bgColor = ByteStringDecoder.decode(new byte[]{}, 7);
            this.tvDeveloper.setTextColor(Color.parseColor(bgColor));
            this.tvPermission.setTextColor(Color.parseColor(bgColor));
            this.tvPrivacy.setTextColor(Color.parseColor(bgColor));
            this.tvDescription.setTextColor(Color.parseColor(bgColor));
            String bgColor2 = ByteStringDecoder.decode(new byte[]{}, 43);
            this.viewFirst.setBackgroundColor(Color.parseColor(bgColor2));
            this.viewSecond.setBackgroundColor(Color.parseColor(bgColor2));
            this.viewThird.setBackgroundColor(Color.parseColor(bgColor2));
            // Lowers the developer cap from the 20 ems set in initView to 12.
            if (!isWhiteBg) {
                this.tvDeveloper.setMaxEms(12);
            }
            setData(data, sourceAppend);
            return;
        }
        // GONE removes the row from layout entirely. Nothing here sets it back to VISIBLE, so a
        // later call with an accepted item still leaves the row hidden.
        setVisibility(View.GONE);
    }

    /**
     * Only later taps see this listener, because each dialog reads the field when it is built.
     */
    public void setPermissionDialogListener(PrivacyPermissionDialog.OnDialogListener listener) {
        this.mPermissionDialogListener = listener;
    }
}
