/*
 * Lays out the interactive reward ad in half-screen styles, with a HalfBannerView below the video
 * in portrait or to its right in landscape. Each style method builds a fresh banner, wires its
 * listeners, sizes and attaches it, and constrains the video to the remaining space. After a 100
 * ms delay it attaches the action view to the bottom of the video. Banner clicks are forwarded to
 * rewardClickListener with a button type, and switching to the interactive view hides the banner
 * through setBannerOtherRewardLayoutGone.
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

public class ZkInteractHalfScreenRewardView extends RewardZkInteractiveAdView {
    private HalfBannerView mHalfBannerView;

    /**
     * Set once showHalfBannerRewardText runs; it changes the button type that banner button clicks
     * report.
     */
    private boolean isBannerRewardText;

    public ZkInteractHalfScreenRewardView(Context context) {
        super(context);
    }

    public ZkInteractHalfScreenRewardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZkInteractHalfScreenRewardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Forwards banner button clicks with button type 3 after the reward text is shown and 0
     * before. Angle and speed are zeroed, and nothing is sent if the listener, ad data or analysis
     * is null.
     */
    public final OnADWidgetItemClickListener bannerBtnClick = new OnADWidgetItemClickListener() {
        @Override
        public void onClick(View v, Analysis analysis) {
            if (rewardClickListener != null && adItemData != null && analysis != null) {
                int buttonType = 0;
                if (isBannerRewardText) {
                    buttonType = 3;
                }

                analysis.setAngle(0.0)
                        .setSpeed(0.0);

                rewardClickListener.bannerBtnClick(analysis, buttonType);
            }
        }
    };

    /**
     * Background clicks are forwarded as type 4, but only while mIsBannerClickable allows it.
     */
    public final OnADWidgetItemClickListener bgClick = new OnADWidgetItemClickListener() {
        @Override
        public void onClick(View v, Analysis analysis) {
            if (rewardClickListener != null && mIsBannerClickable && adItemData != null && analysis != null) {
                rewardClickListener.bannerBgClick(analysis, 4);
            }
        }
    };

    @Override
    public void setBannerOtherRewardLayoutGone() {
        super.setBannerOtherRewardLayoutGone();
        // Hides the banner when the video is replaced by the interactive view.
        mHalfBannerView.setVisibility(GONE);
    }

    @Override
    public void setData(ADItemData itemData, BackUrlInfo backUrlInfo, String appendParams, int pageType, int reason) {
        super.setData(itemData, backUrlInfo, appendParams, pageType, reason);
    }

    @Override
    public void showPortraitStyle2() {
        rebuildView();
        // Portrait style 2 uses a 334dp banner, with the mute button offset 350.3dp.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 334.0f));
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(mHalfBannerView, lp);
        mHalfBannerView.setStyle2();
        mHalfBannerView.render(adItemData, sourceAppend);

        // The video is limited to the space above the banner by referencing the banner's id.
        RelativeLayout.LayoutParams vp = (RelativeLayout.LayoutParams) vvVideo.getLayoutParams();
        vp.addRule(RelativeLayout.ABOVE, mHalfBannerView.getId());
        vvVideo.setLayoutParams(vp);

        rewardCommonView.addMute(getContext(), DensityUtils.dp2px(getContext(), 350.3f));
        rewardCommonView.bringToFront();

        showActionViewAtVideoBottom();
    }

    @Override
    public void showPortraitStyle3() {
        rebuildView();
        // Portrait style 3 uses a 288dp banner, with the mute button offset 449.3dp.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 288.0f));
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(mHalfBannerView, lp);
        mHalfBannerView.setStyle3();
        mHalfBannerView.render(adItemData, sourceAppend);

        RelativeLayout.LayoutParams vp = (RelativeLayout.LayoutParams) vvVideo.getLayoutParams();
        vp.addRule(RelativeLayout.ABOVE, mHalfBannerView.getId());
        vvVideo.setLayoutParams(vp);

        rewardCommonView.addMute(getContext(), DensityUtils.dp2px(getContext(), 449.3f));
        rewardCommonView.bringToFront();

        showActionViewAtVideoBottom();
    }

    @Override
    public void showLandscapeStyle103() {
        rebuildView();
        // Landscape style 103 uses a 334dp-wide banner on the right, with the video kept to its
        // left and the mute offset at 20dp.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DensityUtils.dip2px(context, 334.0f), RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(mHalfBannerView, lp);
        mHalfBannerView.setStyle103();
        mHalfBannerView.render(adItemData, sourceAppend);
        RelativeLayout.LayoutParams vp = (RelativeLayout.LayoutParams) vvVideo.getLayoutParams();
        vp.addRule(RelativeLayout.LEFT_OF, mHalfBannerView.getId());
        vvVideo.setLayoutParams(vp);

        rewardCommonView.setCloseTextColor(StringDecoder.decode(new byte[]{}, 74));
        rewardCommonView.addMute(getContext(), DensityUtils.dp2px(getContext(), 20f));
        rewardCommonView.bringToFront();
        rewardCommonView.setRewardCloseBg(null);
        showActionViewAtVideoBottom();
    }

    /**
     * Creates a new banner on every call, replacing the field, so listeners are set before the
     * style methods add and render it.
     */
    private void rebuildView() {
        mHalfBannerView = new HalfBannerView(context);
        mHalfBannerView.setDialogListener(dialogListener);
        mHalfBannerView.setBtnClick(bannerBtnClick);
        mHalfBannerView.setBgClick(bgClick);
    }

    @Override
    public void initView() {
        super.initView();
        // Black is set after the base views exist, so the area around a video that does not fill
        // the screen is black.
        setBackgroundColor(Color.BLACK);
    }

    @Override
    public void showHalfBannerRewardText() {
        // Updates the banner's middle text as well as the flag that later banner button clicks
        // read.
        isBannerRewardText = true;
        mHalfBannerView.refreshMiddleText(adItemData);
    }

    private void showActionViewAtVideoBottom() {
        // The action view is placed inside the video view 100 ms after layout. This nesting is why
        // the parent's removeSomeView looks up the action view's own parent.
        postDelayed(new SafeRunnable() {
            @Override
            public void safelyRun() {
                addWipeView();
                mActionView = getActionView();

                if (mActionView != null) {
                    mActionView.setId(ViewUtils.generateViewId());

                    if (mActionView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        RelativeLayout.LayoutParams avLp = (RelativeLayout.LayoutParams) mActionView.getLayoutParams();
                        avLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    }

                    vvVideo.addView(mActionView);
                }
            }
        }, 100);
    }

    @Override
    public void onProgress(long position) {
        super.onProgress(position);
    }
}
