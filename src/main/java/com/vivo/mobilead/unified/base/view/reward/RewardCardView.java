/*
 * Lays out an ad as a content area plus an AppInfoCardView in one of three arrangements: a
 * 334dp-wide card on the right, a 334dp-tall card at the bottom, or a 288dp-tall card at the
 * bottom. Each arrangement creates and adds the card, applies the matching card layout before
 * binding the ad, anchors the content view beside or above the card, and repositions the close
 * view. After 100ms it adds the action view to the content area. Card taps return through two
 * listeners that forward to rewardClickListener with a click-area code.
 */
package com.vivo.mobilead.unified.base.view.reward;

import renbezo.codec.StringDecoder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.unified.base.callback.ClickListener;
import com.vivo.mobilead.util.DisplayUtils;
import com.vivo.mobilead.util.ViewLocationUtil;
import com.vivo.mobilead.util.concurrent.SafeRunnable;

/**
 * 激励视频卡片布局
 */
public class RewardCardView extends BaseAdView {

    public RewardCardView(Context context) {
        super(context);
    }

    /**
     * Replaces the card's generated id with APP_CARD_ID, the id the content view's LEFT_OF or
     * ABOVE rule reads through getId. The action strip is wired to cardClickListener and the card
     * body to adClickListener.
     */
    private void initCardView() {
        appInfoCardView = new AppInfoCardView(context);
        appInfoCardView.setId(APP_CARD_ID);
        appInfoCardView.setDialogListener(dialogListener);
        appInfoCardView.setBtnClick(cardClickListener);
        appInfoCardView.setBgClick(adClickListener);
    }

    @Override
    public void hide() {
        super.hide();
        // appInfoCardView exists only after a layout method has called initCardView.
        appInfoCardView.setVisibility(GONE);
    }

    @Override
    public void refreshAd() {
        // The coloured title is applied only outside full-screen mode.
        if(!isFullScreen){
            appInfoCardView.bindTitleSpan(adModel);
        }
    }

    public final ClickListener cardClickListener = new ClickListener() {
        @Override
        public void onItemClick(View v, ClickInfo clickInfo) {
            // Action-strip taps report click area 3 in full-screen mode and 0 otherwise, with the
            // click offsets reset to 0 first.
            if(rewardClickListener != null && adModel != null && clickInfo != null) {
                int clickArea = isFullScreen ? 3 : 0;
                clickInfo.setOffsetX(0d).setOffsetY(0d);
                rewardClickListener.onRewardCardClick(clickInfo, clickArea);
            }
        }
    };


    /**
     * 底部按钮点击
     */
    public final ClickListener adClickListener = new ClickListener() {
        @Override
        public void onItemClick(View v, ClickInfo clickInfo) {
            // Taps on the card body or icon report click area 4, and only while canAdClick is
            // true.
            if(rewardClickListener != null && canAdClick && adModel != null && clickInfo != null) {
                rewardClickListener.onRewardClick(clickInfo, 4);
            }
        }
    };

    @Override
    public void layoutRewardCard () {
        initCardView();

        LayoutParams layoutParams = new LayoutParams(
                DisplayUtils.dpToPx(context, 334),
                LayoutParams.MATCH_PARENT);
        layoutParams.addRule(ALIGN_PARENT_RIGHT);
        addView(appInfoCardView, layoutParams);

        appInfoCardView.layoutTopCard();

        appInfoCardView.bindAd(adModel,adTag);

        LayoutParams contentParams = (LayoutParams) contentView.getLayoutParams();
        contentParams.addRule(LEFT_OF, appInfoCardView.getId());
        contentView.setLayoutParams(contentParams);

        closeView.setCloseTextColor(StringDecoder.decodeString(new byte[]{}, 139));
        closeView.applyOffset(getContext(), DisplayUtils.dpToPxOffset(getContext(),20));
        // Raised so the card added just before does not draw over the close view.
        closeView.bringToFront();
        closeView.setRewardCloseBg(null);

        addActionViewDelayed();
    }

    @Override
    public void layoutInterstitialCard () {
        initCardView();

        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                DisplayUtils.dpToPx(context, 334)
        );
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(appInfoCardView, layoutParams);

        appInfoCardView.layoutFooterCard();

        appInfoCardView.bindAd(adModel,adTag);

        LayoutParams contentParams = (LayoutParams) contentView.getLayoutParams();
        contentParams.addRule(ABOVE, appInfoCardView.getId());
        contentView.setLayoutParams(contentParams);

        closeView.applyOffset(getContext(), DisplayUtils.dpToPxOffset(getContext(),350.3f));
        closeView.bringToFront();

        addActionViewDelayed();
    }

    @Override
    public void layoutBottomCard () {
        initCardView();

        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                DisplayUtils.dpToPx(context, 288)
        );
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(appInfoCardView, layoutParams);

        appInfoCardView.layoutDetailCard();

        appInfoCardView.bindAd(adModel,adTag);

        LayoutParams contentParams = (LayoutParams) contentView.getLayoutParams();
        contentParams.addRule(ABOVE, appInfoCardView.getId());
        contentView.setLayoutParams(contentParams);

        closeView.applyOffset(getContext(),DisplayUtils.dpToPxOffset(getContext(),449.3f));
        closeView.bringToFront();

        addActionViewDelayed();
    }

    /**
     * 延迟添加actionView
     */
    private void addActionViewDelayed() {
        // 100ms after posting, this resets the action view and fetches a new one. The new view
        // gets a fresh id and, if it already has RelativeLayout params, is pinned to the bottom of
        // the content; with any other params it is added unchanged.
        postDelayed(new SafeRunnable() {
            @Override
            public void safelyRun() {
                resetActionView();
                actionView = getActionView();
                if(actionView != null) {
                    actionView.setId(ViewLocationUtil.generateId());

                    // RelativeLayout布局参数时对齐父布局底部
                    if(actionView.getLayoutParams() instanceof LayoutParams) {
                        ((LayoutParams) actionView.getLayoutParams()).addRule(ALIGN_PARENT_BOTTOM);
                    }
                    contentView.addView(actionView);
                }
            }
        }, 100);
    }

    @Override
    public void setupAd(AdModel adModel, BackUrlInfo backUrlInfo, String tag, int scaleType, int actionType) {
        super.setupAd(adModel, backUrlInfo, tag, scaleType, actionType);
    }

    @Override
    public void onInit(){
        super.onInit();

        setBackgroundColor(Color.BLACK);

    }

    @Override
    public void onTimeChanged(long leftTime) {
        super.onTimeChanged(leftTime);
    }
}
