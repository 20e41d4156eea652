/*
 * Builds the half-screen reward ad layout, where the video shares the screen with a half banner:
 * to the right of the video in landscape style 103, or below it in portrait styles 2 and 3. Each
 * style method creates a new banner, wires this view's listeners into it, adds and renders it,
 * then anchors the video beside it and brings the common controls to the front. About 100 ms
 * later, an action view is placed at the video's bottom. Banner clicks are passed to the reward
 * click listener with a reward type code.
 */
package com.vivo.mobilead.unified.base.view.reward;

import app.util.decode.StringDecoder;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;

public class HalfScreenRewardView extends RewardVideoAdView {

    /**
     * Null until a show-style method runs rebuildView, and replaced on each such call; methods
     * below that use it need one of those calls first.
     */
    private HalfBannerView mHalfBannerView;
    /**
     * False until showHalfBannerRewardText runs; it switches the banner button's reported reward
     * type from 0 to 3.
     */
    private boolean isBannerRewardText;

    public HalfScreenRewardView(Context context) {
        super(context);
    }

    public HalfScreenRewardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HalfScreenRewardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initView() {
        super.initView();
        // Black shows wherever the video and the banner leave this view uncovered.
        setBackgroundColor(Color.BLACK);
    }

    /**
     * The listeners are set before the banner is added or rendered, so it has its dialog, button
     * and background handlers from the start.
     */
    private void rebuildView() {
        mHalfBannerView = new HalfBannerView(this.context);
        mHalfBannerView.setDialogListener(dialogListener);
        mHalfBannerView.setBtnClick(bannerBtnClick);
        mHalfBannerView.setBgClick(bgClick);
    }

    @Override
    public void showLandscapeStyle103() {
        rebuildView();
        LayoutParams halLayoutParams = new LayoutParams(
                DensityUtils.dip2px(context, 334),
                LayoutParams.MATCH_PARENT);
        // The banner is 334dp wide and pinned to the right edge; the video is then constrained
        // LEFT_OF it, so the two split the width.
        halLayoutParams.addRule(ALIGN_PARENT_RIGHT);
        this.addView(mHalfBannerView, halLayoutParams);
        mHalfBannerView.setStyle103();
        mHalfBannerView.render(adItemData, sourceAppend);

        // The video's existing params are changed rather than replaced, which keeps rules the base
        // class already set on them.
        LayoutParams videoLayoutParams = (LayoutParams) vvVideo.getLayoutParams();
        videoLayoutParams.addRule(RelativeLayout.LEFT_OF, mHalfBannerView.getId());
        vvVideo.setLayoutParams(videoLayoutParams);
        // Only the landscape style changes the close text color and clears the close background.
        rewardCommonView.setCloseTextColor(StringDecoder.decode(new byte[]{52, 4, 52, 4, 52, 4, 52}, 23));
        rewardCommonView.addMute(getContext(), DensityUtils.dp2px(getContext(), 20));
        // The banner and video were just laid out, so raising the common controls keeps them drawn
        // on top of both.
        rewardCommonView.bringToFront();
        rewardCommonView.setRewardCloseBg(null);
        showActionViewAtVideoBottom();
    }

    @Override
    public void showPortraitStyle2() {
        rebuildView();

        LayoutParams halfLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT
                , DensityUtils.dip2px(context, 334));
        // Portrait style 2 uses a full-width 334dp strip at the bottom, with the video ABOVE it;
        // the mute offset here is 350.3dp.
        halfLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
        this.addView(mHalfBannerView, halfLayoutParams);
        mHalfBannerView.setStyle2();
        mHalfBannerView.render(adItemData, sourceAppend);

        LayoutParams videoLayoutParams = (LayoutParams) vvVideo.getLayoutParams();
        videoLayoutParams.addRule(RelativeLayout.ABOVE, mHalfBannerView.getId());
        vvVideo.setLayoutParams(videoLayoutParams);
        rewardCommonView.addMute(getContext(), DensityUtils.dp2px(getContext(), 350.3f));
        rewardCommonView.bringToFront();
        showActionViewAtVideoBottom();
    }

    @Override
    public void showPortraitStyle3() {
        rebuildView();
        // Same as style 2 but with a 288dp banner and a 449.3dp mute offset.
        LayoutParams halfLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT
                , DensityUtils.dip2px(context, 288));
        halfLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
        this.addView(mHalfBannerView, halfLayoutParams);
        mHalfBannerView.setStyle3();
        mHalfBannerView.render(adItemData, sourceAppend);

        LayoutParams videoLayoutParams = (LayoutParams) vvVideo.getLayoutParams();
        videoLayoutParams.addRule(RelativeLayout.ABOVE, mHalfBannerView.getId());
        vvVideo.setLayoutParams(videoLayoutParams);
        rewardCommonView.addMute(getContext(), DensityUtils.dp2px(getContext(), 449.3f));
        rewardCommonView.bringToFront();
        showActionViewAtVideoBottom();
    }


    @Override
    public void setData(ADItemData adItemData, BackUrlInfo backurlInfo, String sourceAppend, int showTime, int middlePageInteractionType) {
        super.setData(adItemData, backurlInfo, sourceAppend, showTime, middlePageInteractionType);
    }

    @Override
    public void setBannerOtherRewardLayoutGone() {
        super.setBannerOtherRewardLayoutGone();
        // After the base hides its layouts, the banner is hidden too.
        mHalfBannerView.setVisibility(GONE);
    }

    @Override
    public void showHalfBannerRewardText() {
        // The flag is set before the refresh, so any later button click reports type 3.
        isBannerRewardText = true;
        mHalfBannerView.refreshMiddleText(adItemData);
    }

    private void showActionViewAtVideoBottom() {

        // Runs on this view's message queue after 100 ms; addWipeView is called before the action
        // view is fetched and placed.
        this.postDelayed(new SafeRunnable() {
            @Override
            public void safelyRun() {
                addWipeView();
                mActionView = getActionView();
                if (mActionView != null) {
                    mActionView.setId(ViewUtils.generateViewId());
                    // The bottom rule is added only when the params are this layout's type;
                    // otherwise the view is added with its params unchanged.
                    if (mActionView.getLayoutParams() instanceof LayoutParams) {
                        LayoutParams layoutParams = (LayoutParams) mActionView.getLayoutParams();
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    }
                    vvVideo.addView(mActionView);
                }
            }
        }, 100);

    }

    @Override
    public void onProgress(long currentProgress) {
        super.onProgress(currentProgress);
    }

    public final OnADWidgetItemClickListener bannerBtnClick = new OnADWidgetItemClickListener() {
        @Override
        public void onClick(View view, Analysis clickAnalysis) {
            if (rewardClickListener != null && adItemData != null && clickAnalysis != null) {
                // With isBannerRewardText true the type is 3, e.g. after showHalfBannerRewardText;
                // before that it is 0.
                int rewardType = isBannerRewardText ? 3 : 0;

                // Speed and angle are zeroed on the analysis before it is forwarded.
                clickAnalysis.setSpeed(0d).setAngle(0d);
                rewardClickListener.bannerBtnClick(clickAnalysis, rewardType);
            }
        }
    };


    public final OnADWidgetItemClickListener bgClick = new OnADWidgetItemClickListener() {
        @Override
        public void onClick(View view, Analysis clickAnalysis) {
            // Background clicks also need mIsBannerClickable and always report the fixed type 4.
            if (rewardClickListener != null && mIsBannerClickable && adItemData != null && clickAnalysis != null) {
                rewardClickListener.bannerBgClick(clickAnalysis, 4);
            }
        }
    };
}
