/*
 * Builds a horizontal row of small 9dip labels for an app's name, version, size and developer,
 * each followed by a thin divider, and ends it with a PrivacyAndPermission view. All child views
 * are created once, in the constructor. setAdItemData later passes the ad data to the privacy
 * view. It then either fills the labels and shows the row, or hides the whole row, depending on
 * FiveElementCheckUtil.shouldShowElement.
 */
package com.vivo.ad.view;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import android.content.Context;
import android.graphics.Color;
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
import com.vivo.mobilead.util.ColorUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.FiveElementCheckUtil;
import com.vivo.mobilead.util.ViewUtils;

/**
 * 五要素
 */
public class AdSixElementPrivacyView1 extends LinearLayout {

    /**
     * Refers to the privacy child that is added last to the row, and setAdItemData forwards each
     * item's data to it; it is public, so other code can reach that child directly.
     */
    public PrivacyAndPermission mPrivacyAndPermission;
    private TextView mTvVersion;
    private TextView tvDeveloper;
    private TextView mTvSize;
    private TextView mTvName;

    public AdSixElementPrivacyView1(Context context) {
        this(context, null);
    }


    public AdSixElementPrivacyView1(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdSixElementPrivacyView1(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutParams(new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setGravity(Gravity.CENTER_VERTICAL);
        initView();
    }

    /**
     * Horizontal orientation makes the children appear left to right in the order setBottomPrivacy
     * adds them.
     */
    private void initView() {
        setOrientation(HORIZONTAL);
        mPrivacyAndPermission = new PrivacyAndPermission(getContext());
        setBottomPrivacy(getContext());
    }

    /**
     * Adds children in a fixed order that is also the on-screen order: name, divider, version,
     * divider, size, divider, developer, divider, privacy view. Reordering the addView calls
     * reorders the row.
     */
    private void setBottomPrivacy(Context context) {
        mTvName = new TextView(context);
        mTvName.setTextColor(ColorUtil.parseColor(StringDecoder.decode(new byte[]{}, 196)));
        mTvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        // A two-em width cap plus single line and end ellipsizing cuts a long app name down to a
        // short truncated label.
        mTvName.setMaxEms(2);
        mTvName.setSingleLine();
        mTvName.setEllipsize(TextUtils.TruncateAt.END);
        addView(mTvName);
        View line = new View(context);
        // Each divider is 1dip wide and 8dip tall, with 4dip margins on both sides, and is
        // vertically centred against the taller text labels.
        LayoutParams lineParams = new LayoutParams(
                DensityUtils.dip2px(context, 1),
                DensityUtils.dip2px(context, 8));

        lineParams.leftMargin = DensityUtils.dip2px(context, 4);
        lineParams.rightMargin = DensityUtils.dip2px(context, 4);
        lineParams.gravity = Gravity.CENTER_VERTICAL;
        line.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 52)));
        addView(line, lineParams);


        mTvVersion = new TextView(context);
        mTvVersion.setTextColor(ColorUtil.parseColor(ByteStringDecoder.decode(new byte[]{}, 241)));
        mTvVersion.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        // The version label has no ellipsize setting, so single-line text wider than two ems is
        // cut off without an ellipsis.
        mTvVersion.setMaxEms(2);
        mTvVersion.setSingleLine();
        addView(mTvVersion);
        line = new View(context);
        lineParams = new LayoutParams(
                DensityUtils.dip2px(context, 1),
                DensityUtils.dip2px(context, 8));

        lineParams.leftMargin = DensityUtils.dip2px(context, 4);
        lineParams.rightMargin = DensityUtils.dip2px(context, 4);
        lineParams.gravity = Gravity.CENTER_VERTICAL;
        line.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 59)));
        addView(line, lineParams);

        mTvSize = new TextView(context);
        mTvSize.setTextColor(ColorUtil.parseColor(ByteStringDecoder.decode(new byte[]{}, 77)));
        mTvSize.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        // The size label allows five ems, more than the name and version labels, because it holds
        // a number plus a unit suffix.
        mTvSize.setMaxEms(5);
        mTvSize.setSingleLine();
        addView(mTvSize);
        line = new View(context);
        lineParams = new LayoutParams(
                DensityUtils.dip2px(context, 1),
                DensityUtils.dip2px(context, 8));

        lineParams.leftMargin = DensityUtils.dip2px(context, 4);
        lineParams.rightMargin = DensityUtils.dip2px(context, 4);
        lineParams.gravity = Gravity.CENTER_VERTICAL;
        line.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 163)));
        addView(line, lineParams);

        // Weight 1 makes the developer label take any extra width the row is given beyond what its
        // children need.
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1F;
        tvDeveloper = new TextView(getContext());
        tvDeveloper.setTextColor(ColorUtil.parseColor(StringDecoder.decode(new byte[]{}, 224)));
        tvDeveloper.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        tvDeveloper.setEllipsize(TextUtils.TruncateAt.END);
        tvDeveloper.setSingleLine();
        tvDeveloper.setMaxEms(3);
        tvDeveloper.setSingleLine();
        tvDeveloper.setEllipsize(TextUtils.TruncateAt.END);
        tvDeveloper.setLayoutParams(layoutParams);
        addView(tvDeveloper);
        line = new View(context);
        lineParams = new LayoutParams(
                DensityUtils.dip2px(context, 1),
                DensityUtils.dip2px(context, 8));
        lineParams.leftMargin = DensityUtils.dip2px(context, 4);
        lineParams.rightMargin = DensityUtils.dip2px(context, 4);
        lineParams.gravity = Gravity.CENTER_VERTICAL;
        line.setBackgroundColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 71)));
        addView(line, lineParams);


        mPrivacyAndPermission = new PrivacyAndPermission(getContext());
        // The privacy view gets the same 9-unit text size as the labels, with its own decoded
        // colour.
        mPrivacyAndPermission.updatePrivacy(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 203)), 9);
        int id = ViewUtils.generateViewId();
        mPrivacyAndPermission.setId(id);
        addView(mPrivacyAndPermission);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    /**
     * Forwards the data to the privacy view before the visibility check, so that view is updated
     * even when the row ends up hidden.
     */
    public void setAdItemData(ADItemData itemData, String dpUrl) {

        mPrivacyAndPermission.setAdItemData(itemData, dpUrl);

        if (FiveElementCheckUtil.shouldShowElement(itemData)) {
            NormalAppInfo normalAppInfo = itemData.getNormalAppInfo();
            setVisibility(View.VISIBLE);
            // Integer division truncates, and anything below 1 is raised to 1. For example,
            // getSize 3000 gives 2, while 700 gives 0 and is shown as 1, so the label never reads
            // 0 or a negative number.
            int size = normalAppInfo.getSize() / 1024;
            if (size <= 0) {
                size = 1;
            }

            mTvSize.setText(size + ByteStringDecoder.decode(new byte[]{}, 222));
            tvDeveloper.setText(normalAppInfo.getDeveloper());
            mTvName.setText(normalAppInfo.getName());
            // The version text is a decoded prefix followed by the version name.
            mTvVersion.setText(ByteStringDecoder.decode(new byte[]{}, 201) + normalAppInfo.getVersionName());
        } else {
            // GONE rather than INVISIBLE, so a hidden row takes no space in its parent.
            setVisibility(View.GONE);

        }
    }


}
