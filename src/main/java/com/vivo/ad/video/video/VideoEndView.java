package com.vivo.ad.video.video;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.util.AdItemDataUtil;
import com.vivo.mobilead.util.DensityUtils;

/**
 * The app block of a video's end card: HalfBannerInfoView with an install button and with sizes,
 * colours and spacing that the end card sets.
 */
public class VideoEndView extends HalfBannerInfoView {
    protected final TextView mBtnInstall;
    private boolean isDialog;

    public VideoEndView(Context context) {
        super(context);
        mBtnInstall = new TextView(context);
        mBtnInstall.setGravity(Gravity.CENTER);
        mBtnInstall.setTextColor(Color.WHITE);
        mBtnInstall.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        mBtnInstall.setBackground(DynamicUtil.getDynamicDrawable(context, 18, "#FF415FFF"));
        addView(mBtnInstall, mBtnLayoutParams);
    }

    /** In a dialog the card is smaller: no install button of its own. */
    public void setIsDialog(boolean isDialog) {
        this.isDialog = isDialog;
        mBtnInstall.setVisibility(isDialog ? GONE : VISIBLE);
    }

    public boolean isDialog() {
        return isDialog;
    }

    public void setBtnClick(final OnADWidgetItemClickListener listener) {
        mBtnInstall.setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(view, new Analysis());
            }
        });
    }

    public void setBtnText(ADItemData itemData) {
        mBtnInstall.setText(AdItemDataUtil.getBtnText(getContext(), itemData));
    }

    /** E-commerce ads show no rating row. */
    public void setVideoEndViewECommerce(ADItemData itemData, String source) {
        setVideoEndViewECommerce(itemData, source, false);
    }

    public void setVideoEndViewECommerce(ADItemData itemData, String source, boolean vertical) {
        boolean eCommerce = itemData != null && itemData.getAdConfig() != null
                && itemData.getAdConfig().getECommerceList() != null && !itemData.getAdConfig().getECommerceList().isEmpty();
        if (eCommerce) {
            setLlScoreState(false);
        }
    }

    public void setTitleTextSize(int sizeDp) {
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
    }

    public void setDescTextSize(int sizeDp) {
        mTvDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
    }

    public void setDownloadCountTextSize(int sizeDp) {
        mTvDownloadCount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
        mTvAppSize.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
    }

    public void setTitleTextColor(String color) {
        setColor(mTvTitle, color);
    }

    public void setDescTextColor(String color) {
        setColor(mTvDesc, color);
    }

    public void setDownloadTextColor(String color) {
        setColor(mTvDownloadCount, color);
    }

    public void setAppSizeTextColor(String color) {
        setColor(mTvAppSize, color);
    }

    public void setDownloadIcon(Drawable drawable) {
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        mTvDownloadCount.setCompoundDrawables(null, null, drawable, null);
    }

    public void setStarSize(int width, int height) {
        mRatingBar.setRatingSize(DensityUtils.dip2px(getContext(), width), DensityUtils.dip2px(getContext(), height));
    }

    public void setTitleTop(int topPx) {
        mTitleLayoutParams.topMargin = topPx;
        mTvTitle.setLayoutParams(mTitleLayoutParams);
    }

    public void setDescTop(int topPx) {
        mDescLayoutParams.topMargin = topPx;
        mTvDesc.setLayoutParams(mDescLayoutParams);
    }

    public void setScoreTop(int topPx) {
        mScoreLayoutParams.topMargin = topPx;
        mLlScore.setLayoutParams(mScoreLayoutParams);
    }

    public void setInstallTop(int topPx) {
        mBtnLayoutParams.topMargin = topPx;
        mBtnInstall.setLayoutParams(mBtnLayoutParams);
    }

    public void setInstallSize(int width, int height) {
        mBtnLayoutParams.width = width;
        mBtnLayoutParams.height = height;
        mBtnInstall.setLayoutParams(mBtnLayoutParams);
    }

    private static void setColor(TextView view, String color) {
        if (!TextUtils.isEmpty(color)) {
            try {
                view.setTextColor(Color.parseColor(color));
            } catch (IllegalArgumentException ignored) {
                // keeps the default colour
            }
        }
    }
}
