/*
 * Shows ad app details as two centred rows: name, developer and version on top, and privacy,
 * permission and description links underneath. initView builds both rows and their link listeners
 * once. setDataBg stores the ad data, then either hides the whole view or applies the white or
 * dark colour set and fills in the texts. Tapping a link opens PrivacyPermissionDialog on the tab
 * matching that link, using the data saved by setDataBg.
 */
package com.vivo.mobilead.unified.base.view;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.view.PrivacyPermissionDialog;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.FiveElementCheckUtil;

/**
 * 广告终局流元素 应用组件 + 服务协议
 */
public class EndingElementView2 extends LinearLayout {

    /**
     * Saved by setDataBg and read by showPrivacyDialog, so a link tapped before setDataBg runs
     * opens the dialog with null data.
     */
    private ADItemData mAdItemData;
    private TextView tvAppName, tvDeveloper, tvVersion, tvPermission, tvPrivacy, tvDescription;
    /**
     * Four separators: two in the top row and two in the bottom row.
     */
    private View viewFirst, viewSecond, viewThird, viewFourth;
    private PrivacyPermissionDialog privacyPermissionDialog;
    private String mSourceAppend;


    public EndingElementView2(Context context) {
        this(context, null);
    }

    public EndingElementView2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EndingElementView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Vertical orientation stacks the two horizontal rows built in initView.
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        initView(context);
    }

    private void initView(Context context) {
        tvAppName = new TextView(context);
        tvDeveloper = new TextView(context);
        tvVersion = new TextView(context);
        tvPermission = new TextView(context);
        tvPrivacy = new TextView(context);
        tvDescription = new TextView(context);

        tvAppName.setIncludeFontPadding(false);
        tvDeveloper.setIncludeFontPadding(false);
        tvVersion.setIncludeFontPadding(false);
        tvPermission.setIncludeFontPadding(false);
        tvPrivacy.setIncludeFontPadding(false);
        tvDescription.setIncludeFontPadding(false);

        tvAppName.setMaxLines(1);
        tvAppName.setMaxEms(5);
        tvAppName.setEllipsize(TextUtils.TruncateAt.END);

        tvDeveloper.setMaxLines(1);
        tvDeveloper.setMaxEms(10);
        tvDeveloper.setEllipsize(TextUtils.TruncateAt.END);

        tvAppName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        tvDeveloper.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        tvVersion.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        tvPermission.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        tvPrivacy.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        tvDescription.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);

        tvPermission.setPaintFlags(tvPermission.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvPrivacy.setPaintFlags(tvPrivacy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvDescription.setPaintFlags(tvDescription.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        tvPermission.setText(StringDecoder.decode(new byte[]{}, 141));
        tvPrivacy.setText(StringDecoder.decode(new byte[]{}, 98));
        tvDescription.setText(ByteStringDecoder.decode(new byte[]{}, 216));

        viewFirst = new View(context);
        viewSecond = new View(context);
        viewThird = new View(context);
        viewFourth = new View(context);

        // One LayoutParams instance is shared by all four separators, so each is a 1 dp by 10 dp
        // bar with 5 dp margins, and editing it affects all of them.
        LinearLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.height = DensityUtils.dip2px(context, 10);
        params.width = DensityUtils.dip2px(context, 1);
        params.leftMargin = DensityUtils.dip2px(context, 5);
        params.rightMargin = DensityUtils.dip2px(context, 5);

        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER);
        top.setOrientation(HORIZONTAL);
        top.addView(tvAppName);
        top.addView(viewFirst, params);
        top.addView(tvDeveloper);
        top.addView(viewSecond, params);
        top.addView(tvVersion);
        // Each row fills the full width and centres its own children, so both rows line up around
        // the same centre.
        LayoutParams topParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(top, topParams);

        LinearLayout bottom = new LinearLayout(context);
        bottom.setGravity(Gravity.CENTER);
        bottom.setOrientation(HORIZONTAL);
        bottom.addView(tvPrivacy);
        bottom.addView(viewThird, params);
        bottom.addView(tvPermission);
        bottom.addView(viewFourth, params);
        bottom.addView(tvDescription);
        LayoutParams bottomParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 5 dp gap separates the link row from the app-info row.
        bottomParams.topMargin = DensityUtils.dip2px(context, 5);
        addView(bottom, bottomParams);

        // Tab types match the other ending row: 1 for permission, 0 for privacy and 2 for
        // description.
        tvPermission.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPrivacyDialog(1);
            }
        });
        tvPrivacy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPrivacyDialog(0);
            }
        });
        tvDescription.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPrivacyDialog(2);
            }
        });
    }

    /**
     * Fills the name, developer and version fields, with a fixed decoded prefix before the version
     * name. It returns without changes when the data or its app info is null, and it does not
     * catch exceptions from the getters.
     */
    private void setData(ADItemData adItemData, String sourceAppend) {
        if (adItemData == null ||
                adItemData.getNormalAppInfo() == null) {
            return;
        }
        NormalAppInfo normalAppInfo = adItemData.getNormalAppInfo();
        tvAppName.setText(normalAppInfo.getName());
        tvDeveloper.setText(normalAppInfo.getDeveloper());
        tvVersion.setText(StringDecoder.decode(new byte[]{}, 161) + normalAppInfo.getVersionName());
    }

    /**
     * There is no null check before colouring; the null case is left to setData, which returns
     * without setting any text.
     */
    private void setDataBlackBg(ADItemData adItemData, String sourceAppend) {
        // Color.parseColor throws IllegalArgumentException if the decoded string is not a colour,
        // and nothing here catches it.
        String textColor = ByteStringDecoder.decode(new byte[]{}, 50);
        tvAppName.setTextColor(Color.parseColor(textColor));
        tvDeveloper.setTextColor(Color.parseColor(textColor));
        tvVersion.setTextColor(Color.parseColor(textColor));
        tvPermission.setTextColor(Color.parseColor(textColor));
        tvPrivacy.setTextColor(Color.parseColor(textColor));
        tvDescription.setTextColor(Color.parseColor(textColor));

        String lineColor = ByteStringDecoder.decode(new byte[]{}, 111);
        viewFirst.setBackgroundColor(Color.parseColor(lineColor));
        viewSecond.setBackgroundColor(Color.parseColor(lineColor));
        viewThird.setBackgroundColor(Color.parseColor(lineColor));
        viewFourth.setBackgroundColor(Color.parseColor(lineColor));
        setData(adItemData, sourceAppend);
    }

    private void setDataWhiteBg(ADItemData adItemData, String sourceAppend) {
        String textColor = StringDecoder.decode(new byte[]{}, 45);
        tvAppName.setTextColor(Color.parseColor(textColor));
        tvDeveloper.setTextColor(Color.parseColor(textColor));
        tvVersion.setTextColor(Color.parseColor(textColor));
        tvPermission.setTextColor(Color.parseColor(textColor));
        tvPrivacy.setTextColor(Color.parseColor(textColor));
        tvDescription.setTextColor(Color.parseColor(textColor));

        // The separator colour is decoded separately from the text colour, so the bars can differ
        // from the labels.
        String lineColor = ByteStringDecoder.decode(new byte[]{}, 12);
        viewFirst.setBackgroundColor(Color.parseColor(lineColor));
        viewSecond.setBackgroundColor(Color.parseColor(lineColor));
        viewThird.setBackgroundColor(Color.parseColor(lineColor));
        viewFourth.setBackgroundColor(Color.parseColor(lineColor));
        setData(adItemData, sourceAppend);
    }

    /**
     * A new dialog is built on every tap, using the ad data and source string saved by setDataBg.
     */
    private void showPrivacyDialog(int type) {
        PrivacyPermissionDialog privacyPermissionDialog = new PrivacyPermissionDialog(getContext(),
                mAdItemData, mSourceAppend);
        if (!privacyPermissionDialog.isShowing()) {
            privacyPermissionDialog.show(type);
        }
    }

    /**
     * When FiveElementCheckUtil rejects the data, the view is set to GONE, and nothing here makes
     * it visible again if a later call passes accepted data. When the data is accepted, whiteBg
     * picks the colour set before the texts are filled in.
     */
    public void setDataBg(ADItemData adItemData, boolean whiteBg, String sourceAppend) {
        mAdItemData = adItemData;
        mSourceAppend = sourceAppend;
        if (FiveElementCheckUtil.shouldShowElement(adItemData)) {
            if (whiteBg) {
                setDataWhiteBg(adItemData, sourceAppend);
            } else {
                setDataBlackBg(adItemData, sourceAppend);
            }
        } else {
            setVisibility(GONE);
        }
    }


}
