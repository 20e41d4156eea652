/*
 * Builds a horizontal row of three small text links, each of which opens a privacy and permission
 * dialog for the current ad. A click on any link stores which link was pressed in
 * mShowPermissionDefault and reports the click with the ad data and source string. It then creates
 * a PrivacyPermissionDialog and shows it with that index. setAdItemData must be called first:
 * without ad data a click is still reported but no dialog opens. The styling setters recolour or
 * shadow all three texts together, and updatePrivacy restyles them as underlined links with thin
 * separator bars between them.
 */
package com.vivo.ad.view;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ReportUtil;

public class PrivacyAndPermission extends LinearLayout {
    private TextView mTvPrivacy;
    private TextView mTvPermission;
    private TextView mTvDescription;

    /**
     * Ad record passed to the click report and to the dialog. It stays null until setAdItemData is
     * called, and while it is null showPrivacyDialog returns early.
     */
    private ADItemData mAdItemData;
    /**
     * Source tag sent with each report and dialog. It starts empty so nothing null is passed
     * before setAdItemData, which stores whatever it is given.
     */
    private String mSourceAppend = "";
    private PrivacyPermissionDialog.OnDialogListener mListener;
    /**
     * Index of the last clicked text (0 privacy, 1 permission, 2 description), which
     * showPrivacyDialog reads when it calls show.
     */
    private int mShowPermissionDefault;

    /**
     * Replaced by a new dialog on each click that has ad data.
     */
    private PrivacyPermissionDialog mDialog;

    /**
     * The only public constructor; it chains to the three-argument one, which builds the children.
     */
    public PrivacyAndPermission(@NonNull Context context) {
        this(context, null);
    }

    private PrivacyAndPermission(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private PrivacyAndPermission(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Creates the three texts at 11dp and adds them in the order privacy, permission, description,
     * then wires a click listener on each. The privacy text gets 7dp on both sides and the
     * permission text 7dp on its right, so the gaps between texts are equal. The description keeps
     * default wrap-content params.
     */
    private void initView() {
        setOrientation(HORIZONTAL);
        mTvPrivacy = new TextView(getContext());
        mTvPermission = new TextView(getContext());
        mTvDescription = new TextView(getContext());
        mTvPrivacy.setTextColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 195)));
        mTvPrivacy.setText(StringDecoder.decode(new byte[]{}, 66));
        mTvPrivacy.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        mTvPermission.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 210)));
        mTvPermission.setText(ByteStringDecoder.decode(new byte[]{}, 25));
        mTvPermission.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        mTvDescription.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 1)));
        mTvDescription.setText(ByteStringDecoder.decode(new byte[]{}, 103));
        mTvDescription.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        LayoutParams tempLayoutPrivacy = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tempLayoutPrivacy.gravity = Gravity.CENTER_VERTICAL;
        tempLayoutPrivacy.leftMargin = DensityUtils.dp2px(getContext(), 7);
        tempLayoutPrivacy.rightMargin = DensityUtils.dp2px(getContext(), 7);
        LayoutParams tempLayoutPermission = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tempLayoutPermission.gravity = Gravity.CENTER_VERTICAL;
        tempLayoutPermission.rightMargin = DensityUtils.dp2px(getContext(), 7);
        addView(mTvPrivacy, tempLayoutPrivacy);
        addView(mTvPermission, tempLayoutPermission);
        addView(mTvDescription);
        // The three listeners differ only in the index they store. The store must come before
        // showPrivacyDialog, which reads it.
        mTvPrivacy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mShowPermissionDefault = 0;
                ReportUtil.reportPrivacyPolicyDialogClick(mAdItemData, mSourceAppend);
                showPrivacyDialog();

            }
        });
        mTvPermission.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mShowPermissionDefault = 1;
                ReportUtil.reportPrivacyPolicyDialogClick(mAdItemData, mSourceAppend);
                showPrivacyDialog();
            }
        });
        mTvDescription.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mShowPermissionDefault = 2;
                ReportUtil.reportPrivacyPolicyDialogClick(mAdItemData, mSourceAppend);
                showPrivacyDialog();
            }
        });
    }

    /**
     * Does nothing without ad data. Otherwise it builds a fresh dialog, attaches the listener only
     * if one was set, and shows the dialog with the stored index.
     */
    private void showPrivacyDialog() {
        if (mAdItemData == null) {
            return;
        }
        mDialog = new PrivacyPermissionDialog(getContext(), mAdItemData, mSourceAppend);
        if(mDialog != null && mListener != null){
            mDialog.setDialogListener(mListener);
        }
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show(mShowPermissionDefault);
        }
    }

    /**
     * Must be called before the user taps a link, or no dialog appears.
     */
    public void setAdItemData(ADItemData itemData, String source) {
        mAdItemData = itemData;
        mSourceAppend = source;
    }

    /**
     * Takes effect from the next click, because each click builds a new dialog and hands it the
     * listener stored here.
     */
    public void setDialogListener(PrivacyPermissionDialog.OnDialogListener onDialogListener) {
        mListener = onDialogListener;
    }

    /**
     * Applies the same shadow to all three texts.
     */
    public void setShadowLayer(float radius, float dx, float dy, int shadowColor) {
        // 设置阴影
        if (mTvPrivacy != null) {
            mTvPrivacy.setShadowLayer(radius, dx, dy, shadowColor);
        }
        if (mTvPermission != null) {
            mTvPermission.setShadowLayer(radius, dx, dy, shadowColor);
        }
        if (mTvDescription != null) {
            mTvDescription.setShadowLayer(radius, dx, dy, shadowColor);
        }
    }

    /**
     * Overrides, for all three texts at once, the colours set in initView.
     */
    public void setTextColor(int color) {
        //设置字体颜色
        if (mTvPrivacy != null) {
            mTvPrivacy.setTextColor(color);
        }

        if (mTvPermission != null) {
            mTvPermission.setTextColor(color);
        }

        if (mTvDescription != null) {
            mTvDescription.setTextColor(color);
        }
    }

    /**
     * Restyles each text as an underlined link in the given colour, uses state as the text size in
     * dip, and clears the side margins. It also inserts 1x8dp bars with 4dp margins between
     * neighbouring texts. Children start as privacy(0), permission(1), description(2). The first
     * bar goes in at index 1, which moves permission to 2, so the second bar at index 3 lands just
     * before description. Both bars are added again on every call.
     */
    public void updatePrivacy(int color, int state) {
        if (mTvPrivacy != null) {
            mTvPrivacy.setTextColor(color);
            // state is a size in dip here; for example, 11 matches the size initView uses.
            mTvPrivacy.setTextSize(TypedValue.COMPLEX_UNIT_DIP, state);
            TextPaint paint = mTvPrivacy.getPaint();
            paint.setColor(color);
            paint.setAntiAlias(true);//抗锯齿
            paint.setUnderlineText(true);
            paint.setFlags(Paint.UNDERLINE_TEXT_FLAG);

            LayoutParams tempLayoutPrivacy = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            //设置布局对齐方式
            tempLayoutPrivacy.gravity = Gravity.CENTER_VERTICAL;
            // Zero margins replace the 7dp gaps from initView, because the bars' 4dp margins now
            // space the texts.
            tempLayoutPrivacy.leftMargin = 0;
            tempLayoutPrivacy.rightMargin = 0;
            mTvPrivacy.setLayoutParams(tempLayoutPrivacy);
        }
        final Context context = getContext();
        View view = new View(context);
        LayoutParams tempLayoutService = new LayoutParams(DensityUtils.dip2px(context, 1), DensityUtils.dip2px(context, 8));
        tempLayoutService.leftMargin = DensityUtils.dip2px(context, 4);
        tempLayoutService.rightMargin = DensityUtils.dip2px(context, 4);
        tempLayoutService.gravity = Gravity.CENTER_VERTICAL;
        view.setBackgroundColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 122)));
        // Index 1 puts this bar right after the privacy text.
        this.addView(view,1,tempLayoutService);

        if (mTvPermission != null) {
            mTvPermission.setTextColor(color);
            mTvPermission.setTextSize(TypedValue.COMPLEX_UNIT_DIP, state);
            TextPaint paint = mTvPermission.getPaint();
            paint.setColor(color);
            paint.setAntiAlias(true);//抗锯齿
            paint.setUnderlineText(true);
            paint.setFlags(Paint.UNDERLINE_TEXT_FLAG);

            LayoutParams tempLayoutPermission = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            //设置布局对齐方式
            tempLayoutPermission.gravity = Gravity.CENTER_VERTICAL;
            tempLayoutPermission.leftMargin = 0;
            tempLayoutPermission.rightMargin = 0;
            mTvPermission.setLayoutParams(tempLayoutPermission);
        }
        final View viewPrivacy = new View(context);
        LayoutParams tempLayoutPrivacy = new LayoutParams(DensityUtils.dip2px(context, 1), DensityUtils.dip2px(context, 8));
        tempLayoutPrivacy.leftMargin = DensityUtils.dip2px(context, 4);
        tempLayoutPrivacy.rightMargin = DensityUtils.dip2px(context, 4);
        tempLayoutPrivacy.gravity = Gravity.CENTER_VERTICAL;
        viewPrivacy.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 11)));
        // Index 3 counts the bar added above, so this one sits between permission and description.
        this.addView(viewPrivacy,3,tempLayoutPrivacy);

        if (mTvDescription != null) {
            mTvDescription.setTextColor(color);
            mTvDescription.setTextSize(TypedValue.COMPLEX_UNIT_DIP, state);
            TextPaint paint = mTvDescription.getPaint();
            paint.setColor(color);
            paint.setAntiAlias(true);//抗锯齿
            paint.setUnderlineText(true);
            paint.setFlags(Paint.UNDERLINE_TEXT_FLAG);

            LayoutParams tempLayoutDescription = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            //设置布局对齐方式
            tempLayoutDescription.gravity = Gravity.CENTER_VERTICAL;
            tempLayoutDescription.leftMargin = 0;
            tempLayoutDescription.rightMargin = 0;
            mTvDescription.setLayoutParams(tempLayoutDescription);
        }
    }
}
