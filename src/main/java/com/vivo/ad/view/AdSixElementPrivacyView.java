/*
 * Shows one horizontal row of app details for an ad: a size label, a divider, the developer name,
 * another divider and a PrivacyAndPermission view. setAdItemData always passes the ad item to the
 * privacy view, then fills size and developer and shows the row only when
 * FiveElementCheckUtil.shouldShowElement accepts the item; otherwise the whole row is hidden.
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

public class AdSixElementPrivacyView extends LinearLayout {

    private TextView tvDeveloper;
    private TextView mTvSize;
    public PrivacyAndPermission mPrivacyAndPermission;

    private int realWidth;
    private int mMaxWidth;

    public AdSixElementPrivacyView(Context context) {
        this(context, null);
    }

    public AdSixElementPrivacyView(Context context,@Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors delegate here, so this is the one place the row's 6dp top
     * padding and vertical centering are set.
     */
    public AdSixElementPrivacyView(Context context,@Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mMaxWidth = DensityUtils.dp2px(context, 147);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setPadding(0, DensityUtils.dip2px(getContext(), 6), 0, 0);
        setGravity(Gravity.CENTER_VERTICAL);
        initView();
    }



    private void initView() {
        setOrientation(HORIZONTAL);
        mPrivacyAndPermission = new PrivacyAndPermission(getContext());
        setBottomPrivacy(getContext()); 
    }

    private void setBottomPrivacy(Context context){
        mTvSize = new TextView(context);
        mTvSize.setTextColor(ColorUtil.parseColor(StringDecoder.decode(new byte[]{}, 253)));
        mTvSize.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        addView(mTvSize);
        
        View view = new View(context);
        // Thin divider, 1dp wide and 8dp tall with 4dp on each side, centered vertically between
        // neighbouring views.
        LayoutParams lp = new LayoutParams(DensityUtils.dip2px(context, 1), DensityUtils.dip2px(context, 8));
        lp.leftMargin = DensityUtils.dip2px(context, 4);
        lp.rightMargin = DensityUtils.dip2px(context, 4);
        lp.gravity = Gravity.CENTER_VERTICAL;
        view.setBackgroundColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 203)));
        addView(view, lp);
        
        // Weight 1 gives the developer name the space left after the other children; with single
        // line and end ellipsize, a long name is cut with an ellipsis instead of wrapping.
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f);
        tvDeveloper = new TextView(getContext());
        tvDeveloper.setTextColor(ColorUtil.parseColor(StringDecoder.decode(new byte[]{}, 249)));
        tvDeveloper.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        tvDeveloper.setEllipsize(TextUtils.TruncateAt.END);
        tvDeveloper.setSingleLine();
        tvDeveloper.setLayoutParams(lp);
        addView(tvDeveloper);
        
        view = new View(context);
        lp = new LayoutParams(DensityUtils.dip2px(context, 1), DensityUtils.dip2px(context, 8));
        lp.leftMargin = DensityUtils.dip2px(context, 4);
        lp.rightMargin = DensityUtils.dip2px(context, 4);
        lp.gravity = Gravity.CENTER_VERTICAL;
        view.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 254)));
        addView(view, lp);

        mPrivacyAndPermission = new PrivacyAndPermission(getContext());
        // Receives a color and the value 9, the same number used for the labels' sp text size.
        mPrivacyAndPermission.updatePrivacy(Color.parseColor(StringDecoder.decode(new byte[]{}, 144)), 9);
        mPrivacyAndPermission.setId(ViewUtils.generateViewId());
        addView(mPrivacyAndPermission);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setAdItemData(ADItemData adItemData ,String sourceAppend){
        // Runs before the visibility check, so the privacy view gets the data even when the row
        // ends up hidden.
        mPrivacyAndPermission.setAdItemData(adItemData,sourceAppend);
        if (FiveElementCheckUtil.shouldShowElement(adItemData)) {
            NormalAppInfo appInfo = adItemData.getNormalAppInfo();
            setVisibility(VISIBLE);
            // The size is divided by 1024 and truncated, then raised to at least 1: 2048 gives 2,
            // 3000 gives 2, and 500 gives 0, which is shown as 1.
            int size = (int) (appInfo.getSize() / 1024L);
            if (size <= 0) {
                size = 1;
            }
            mTvSize.setText(size + ByteStringDecoder.decode(new byte[]{}, 154));
            tvDeveloper.setText(appInfo.getDeveloper());
        } else {
            setVisibility(GONE);
        }
    }
}
