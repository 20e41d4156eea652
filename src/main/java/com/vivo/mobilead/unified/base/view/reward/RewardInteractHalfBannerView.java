/*
 * A reward interactive video view that adds a half-screen banner below the video in portrait
 * styles 2 and 3, or to its right in landscape style 103. Each style method builds a new banner
 * wired to this class's click handlers, adds and renders it, anchors the video view against it and
 * adds the mute control. About 100 ms later it attaches the action view to the bottom of the
 * video. The banner field is set only by those style methods, so showHalfBannerRewardText and
 * setBannerOtherRewardLayoutGone need one of them to have run first. Banner clicks become reward
 * click callbacks with fixed codes.
 */
package com.vivo.mobilead.unified.base.view.reward;

import app.util.decode.ByteStringDecoder;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;

/**
 * @desc 激励视频半屏Banner样式
 */
public class RewardInteractHalfBannerView extends RewardInteractiveAdView {

    /**
     * Banner样式
     */
    private HalfBannerView mHalfBannerView;
    /**
     * halfBanner是否是文字奖励
     */
    private boolean isBannerRewardText;

    public RewardInteractHalfBannerView(Context context) {
        super(context);
    }

    public RewardInteractHalfBannerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public RewardInteractHalfBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initView() {
        // The parent's setup runs first, then the black background is applied over it.
        super.initView();
        setBackgroundColor(Color.BLACK);
    }

    @Override
    public void setData(ADItemData adItemData, BackUrlInfo urlInfoBuilder, String sourceAppend, int showWidth, int showHeight) {
        super.setData(adItemData, urlInfoBuilder, sourceAppend, showWidth, showHeight);
    }

    /**
     * 重建View
     */
    private void rebuildView() {
        // Listeners are attached before the banner is added or rendered, so every style starts
        // with the button and background handlers of this instance.
        mHalfBannerView = new HalfBannerView(context);
        mHalfBannerView.setDialogListener(dialogListener);
        mHalfBannerView.setBtnClick(bannerBtnClick);
        mHalfBannerView.setBgClick(bgClick);
    }

    @Override
    public void onProgress(long time) {
        super.onProgress(time);
    }

    @Override
    public void showHalfBannerRewardText() {
        // The flag is set before the refresh; from then on bannerBtnClick reports code 3.
        // mHalfBannerView must already exist here.
        isBannerRewardText = true;
        mHalfBannerView.refreshMiddleText(adItemData);
    }

    @Override
    public void setBannerOtherRewardLayoutGone() {
        super.setBannerOtherRewardLayoutGone();
        // Runs the parent's hiding first, then hides the banner as well.
        mHalfBannerView.setVisibility(GONE);
    }

    @Override
    public void showPortraitStyle2() {
        rebuildView();
        // 竖屏 Banner 样式2
        RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 334F));
        bannerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(mHalfBannerView, bannerParams);
        mHalfBannerView.setStyle2();
        mHalfBannerView.render(adItemData, sourceAppend);

        // 重置视频窗口布局参数，适配底部
        RelativeLayout.LayoutParams videoParams = (RelativeLayout.LayoutParams) vvVideo.getLayoutParams();
        // The video is kept above the banner by referring to the banner's id, so the banner must
        // be added before this rule takes effect.
        videoParams.addRule(RelativeLayout.ABOVE, mHalfBannerView.getId());
        vvVideo.setLayoutParams(videoParams);

        // bringToFront after adding the mute control puts the common controls above the banner
        // that was just added.
        rewardCommonView.addMute(getContext(), DensityUtils.dp2px(getContext(), 350.3F));
        rewardCommonView.bringToFront();
        showActionViewAtVideoBottom();
    }

    @Override
    public void showLandscapeStyle103() {
        rebuildView();
        // 横屏 Banner 样式103，Banner 位于右侧
        RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(DensityUtils.dip2px(context, 334F), ViewGroup.LayoutParams.MATCH_PARENT);
        bannerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(mHalfBannerView, bannerParams);
        mHalfBannerView.setStyle103();
        mHalfBannerView.render(adItemData, sourceAppend);

        // 重置视频窗口布局参数，适配横屏
        RelativeLayout.LayoutParams videoParams = (RelativeLayout.LayoutParams) vvVideo.getLayoutParams();
        // The video is placed to the left of the banner, using the banner's id.
        videoParams.addRule(RelativeLayout.LEFT_OF, mHalfBannerView.getId());
        vvVideo.setLayoutParams(videoParams);

        // Only this landscape style changes the close text color, uses a 20dp mute offset and
        // clears the reward close background by passing null.
        rewardCommonView.setCloseTextColor(ByteStringDecoder.decode(new byte[]{}, 169));
        rewardCommonView.addMute(getContext(), DensityUtils.dp2px(getContext(), 20F));
        rewardCommonView.bringToFront();
        rewardCommonView.setRewardCloseBg(null);
        showActionViewAtVideoBottom();
    }

    @Override
    public void showPortraitStyle3() {
        rebuildView();
        // 竖屏 Banner 样式3
        RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 288F));
        bannerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(mHalfBannerView, bannerParams);
        mHalfBannerView.setStyle3();
        mHalfBannerView.render(adItemData, sourceAppend);

        // 重置视频窗口布局参数，适配底部
        RelativeLayout.LayoutParams videoParams = (RelativeLayout.LayoutParams) vvVideo.getLayoutParams();
        videoParams.addRule(RelativeLayout.ABOVE, mHalfBannerView.getId());
        vvVideo.setLayoutParams(videoParams);

        rewardCommonView.addMute(getContext(), DensityUtils.dp2px(getContext(), 449.3F));
        rewardCommonView.bringToFront();
        showActionViewAtVideoBottom();
    }

    /* 延迟把互动区域添加到视频底部 */
    private void showActionViewAtVideoBottom() {
        // Runs 100 ms later: it first adds the wipe view, then fetches the action view, gives it a
        // new id and adds it inside the video view.
        postDelayed(new SafeRunnable() {
            @Override
            public void safelyRun() {
                addWipeView();
                mActionView = getActionView();
                if (mActionView != null) {
                    mActionView.setId(ViewUtils.generateViewId());
                    // The bottom rule is added only when the view already has RelativeLayout
                    // params; otherwise it is added with whatever params it carries.
                    if (mActionView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        ((RelativeLayout.LayoutParams) mActionView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    }
                    vvVideo.addView(mActionView);
                }
            }
        }, 100);
    }

    /**
     * Returns silently if the listener, the ad data or the analysis is null. The code passed is 0
     * normally and 3 once the text reward has been shown.
     */
    public final OnADWidgetItemClickListener bannerBtnClick = new OnADWidgetItemClickListener() {
        @Override
        public void onClick(View v, Analysis analysis) {
            if (rewardClickListener == null) {
                return;
            }
            if (adItemData == null) {
                return;
            }
            if (null == analysis) {
                return;
            }
            int halfBanner = 0;
            if (isBannerRewardText) {
                halfBanner = 3;
            }
            rewardClickListener.bannerBtnClick(analysis, halfBanner);
        }
    };

    /**
     * Also ignored while mIsBannerClickable is false; otherwise it always reports code 4.
     */
    public final OnADWidgetItemClickListener bgClick = new OnADWidgetItemClickListener() {
        @Override
        public void onClick(View v, Analysis analysis) {
            if (rewardClickListener == null) {
                return;
            }
            if (!mIsBannerClickable) {
                return;
            }
            if (adItemData == null) {
                return;
            }
            if (null == analysis) {
                return;
            }
            rewardClickListener.bannerBgClick(analysis, 4);
        }
    };

}
