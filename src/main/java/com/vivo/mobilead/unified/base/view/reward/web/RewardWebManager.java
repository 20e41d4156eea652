/*
 * Builds an overlay of four views for a RelativeLayout and switches it on and off: a white
 * full-size backdrop, a RewardWebView, an ad tag at the top left and a rounded close button at the
 * top right. The constructor creates and styles all four once. show attaches whichever views are
 * missing and hide detaches them, so the same instances are reused and never rebuilt. setData,
 * setRewardWebViewCallback, setFrom, pause, resume and destroy pass through to the web view, and
 * isShowOfSmartH5 reports whether the web view is attached.
 */
package com.vivo.mobilead.unified.base.view.reward.web;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.view.ADTagView;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.util.DensityUtils;

public class RewardWebManager {

    private Context mContext;
    /**
     * Opaque white view that show places beneath the web view, covering the whole parent.
     */
    private View mWebBackground;
    private RewardWebView mRewardWebView;
    private TextView mCloseView;
    private ADTagView mADTagView;
    /**
     * Text for the close button, applied once in initView.
     */
    private String mCloseStr = StringDecoder.decode(new byte[]{}, 227);

    public RewardWebManager(Context context) {
        mContext = context;
        initView(context);
    }

    /**
     * Creates the four views and their RelativeLayout parameters without attaching any of them.
     * Rules such as ALIGN_PARENT_RIGHT only take effect once show adds the views to a
     * RelativeLayout.
     */
    private void initView(Context context){
        RelativeLayout.LayoutParams backgroundLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mWebBackground = new View(context);
        mWebBackground.setBackgroundColor(Color.WHITE);
        mWebBackground.setLayoutParams(backgroundLp);

        RelativeLayout.LayoutParams rewardWebViewLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mRewardWebView = new RewardWebView(context);
        mRewardWebView.setLayoutParams(rewardWebViewLp);

        mCloseView = new TextView(context);
        // Rounded-rectangle background for the close button, with a 12.67 dp corner radius. The
        // fill and the 1 px stroke colours are parsed from decoded strings, and Color.parseColor
        // throws if a string is not a valid colour, which would fail construction.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 67)));
        drawable.setStroke(1, Color.parseColor(StringDecoder.decode(new byte[]{}, 11)));
        drawable.setCornerRadius(DensityUtils.dp2px(context, 12.67f));

        mCloseView.setText(mCloseStr);
        mCloseView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        mCloseView.setGravity(Gravity.CENTER);
        mCloseView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 130)));
        mCloseView.setBackground(drawable);
        // Fixed box of 54.67 x 25.33 dp, anchored to the parent's top-right corner.
        int width = DensityUtils.dp2px(context, 54.67f);
        int height = DensityUtils.dp2px(context, 25.33f);
        RelativeLayout.LayoutParams closeViewLp = new RelativeLayout.LayoutParams(width, height);
        closeViewLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeViewLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // Orientation is read only once, at construction. The right margin (20 dp in portrait,
        // 24.66 dp otherwise) therefore does not follow a later rotation.
        int orientation = DensityUtils.getOrientation(context);
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            closeViewLp.rightMargin = DensityUtils.dp2px(context, 20);
        } else {
            closeViewLp.rightMargin = DensityUtils.dp2px(context, 24.66f);
        }
        closeViewLp.topMargin = DensityUtils.dip2px(context, 19.33f);
        mCloseView.setLayoutParams(closeViewLp);

        // Tag view with a 3 dp rounded background and white text at size 10, anchored top-left
        // with a 20 dp left margin and a 25 dp top margin. Its content arrives later through
        // setAdTag.
        mADTagView = new ADTagView(context);
        GradientDrawable aDTagViewdrawable = new GradientDrawable();
        aDTagViewdrawable.setShape(GradientDrawable.RECTANGLE);
        aDTagViewdrawable.setColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 212)));
        aDTagViewdrawable.setStroke(1, Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 55)));
        aDTagViewdrawable.setCornerRadius(DensityUtils.dp2px(context, 3));
        mADTagView.setTagBackground(aDTagViewdrawable);
        mADTagView.setTextStyle(10, Color.WHITE);
        RelativeLayout.LayoutParams aDTagViewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        aDTagViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        aDTagViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        aDTagViewLayoutParams.leftMargin = DensityUtils.dip2px(context, 20);
        aDTagViewLayoutParams.topMargin = DensityUtils.dip2px(context, 25);
        mADTagView.setLayoutParams(aDTagViewLayoutParams);
    }

    /**
     * Only forwards to RewardWebView.destroy and removes no views, so attached views stay in their
     * parent until hide is called.
     */
    public void destroy() {
        if (mRewardWebView != null) {
            mRewardWebView.destroy();
        }
    }

    /**
     * Removes all four views. ViewGroup.removeView has no effect on a view that is not a child, so
     * calling this twice or before show does nothing.
     */
    public void hide(RelativeLayout parent) {
        if (parent == null) {
            return;
        }
        parent.removeView(mWebBackground);
        parent.removeView(mRewardWebView);
        parent.removeView(mADTagView);
        parent.removeView(mCloseView);
    }

    /**
     * True only while the web view is a child of the given parent, that is between show and hide
     * for that same parent. Returns false for a null parent.
     */
    public boolean isShowOfSmartH5(RelativeLayout parent) {
        if (parent == null) {
            return false;
        }
        if (mRewardWebView != null && parent.indexOfChild(mRewardWebView) >= 0) {
            return true;
        }
        return false;
    }

    public void pause() {
        if (mRewardWebView != null) {
            mRewardWebView.pause();
        }
    }

    public void resume() {
        if (mRewardWebView != null) {
            mRewardWebView.resume();
        }
    }

    /**
     * Fetches a bitmap for imgUrl from MaterialHelper and passes it, with the title and content,
     * to the tag view.
     */
    public void setAdTag(String imgUrl, String tagTitle, String tagContent) {
        if (mADTagView != null) {
            Bitmap tempBitmap;
            tempBitmap = MaterialHelper.from().getBitmap(imgUrl);
            mADTagView.setNewTagData(tempBitmap, tagTitle, tagContent, false);
        }
    }

    /**
     * Replaces any earlier listener. The button can only be tapped while show keeps it attached,
     * which needs isAllowClose set to true.
     */
    public void setCloseClick(View.OnClickListener l) {
        if (mCloseView != null) {
            mCloseView.setOnClickListener(l);
        }
    }

    /**
     * Sets the smart H5 flag before forwarding, so the flag is already set when
     * RewardWebView.setData runs. There is no null check here, but initView always assigns
     * mRewardWebView in the constructor.
     */
    public void setData(ADItemData adItemData, String rewardBarContent, BackUrlInfo backUrlInfo, int alternativeBarShowDelayTime, int appInstallFlag) {
        mRewardWebView.setSmartH5(true);
        mRewardWebView.setData(adItemData, rewardBarContent, backUrlInfo, alternativeBarShowDelayTime, appInstallFlag);
    }

    public void setFrom(int from) {
        if (mRewardWebView != null) {
            mRewardWebView.setFrom(from);
        }
    }

    public void setRewardWebViewCallback(RewardWebViewCallback callback) {
        mRewardWebView.setWebCallback(callback);
    }

    /**
     * Adds the views in stacking order (backdrop, web view, tag, close button), so each later view
     * draws above the earlier ones. Each view is added only when absent, so repeated calls change
     * nothing except the close button.
     */
    public void show(RelativeLayout parent, boolean isAllowClose) {
        if (parent == null) {
            return;
        }
        if (parent.indexOfChild(mWebBackground) < 0) {
            parent.addView(mWebBackground);
        }
        // The preload flag reset and the page-display notice run only when the web view is newly
        // attached to this parent, not on every call.
        if (parent.indexOfChild(mRewardWebView) < 0) {
            parent.addView(mRewardWebView);
            mRewardWebView.setPreloadFlag(0);
            mRewardWebView.notifyPageDisplay();
        }
        if (parent.indexOfChild(mADTagView) < 0) {
            parent.addView(mADTagView);
        }
        // The close button follows isAllowClose on every call. It is removed when closing is not
        // allowed, and a later call with true brings it back.
        if (isAllowClose) {
            if (parent.indexOfChild(mCloseView) < 0) {
                parent.addView(mCloseView);
            }
        } else if (parent.indexOfChild(mCloseView) >= 0) {
            parent.removeView(mCloseView);
        }
    }
}
