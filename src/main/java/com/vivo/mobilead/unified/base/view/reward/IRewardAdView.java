package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.callback.RewardClickListener;
import com.vivo.mobilead.unified.base.view.interactive.InteractiveDownloadView;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.DensityUtils;

/**
 * The view a reward ad shows in (made by RewardAdFactory): it takes the ad, the media's listeners and the
 * screen's lifecycle, and hears the clicks of its reward controls (RewardClickListener) and its player.
 */
public abstract class IRewardAdView extends RelativeLayout implements RewardClickListener {
    public Context context;
    private InteractiveDownloadView downloadView;

    public IRewardAdView(Context context) {
        this(context, null, 0);
    }

    public IRewardAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public abstract void initView();

    public abstract void setData(ADItemData adItemData, BackUrlInfo backUrlInfo, String sourceAppend,
                                 int renderType, int interfaceVersion);

    public abstract void setMediaListener(MediaListener mediaListener);

    public abstract void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener rewardVideoAdListener);

    public abstract void pause();

    public abstract void resume();

    public abstract void destroy();

    public abstract void onBackPressed();

    /** Shows (or hides) the download button at the bottom right; its clicks go to the listener. */
    public void showDownload(ADItemData adItemData, boolean show, OnADWidgetItemClickListener listener) {
        if (!show) {
            if (downloadView != null) {
                downloadView.setVisibility(GONE);
            }
            return;
        }
        if (downloadView == null) {
            downloadView = new InteractiveDownloadView(getContext());
            downloadView.showOrHideTextView(adItemData, getContext());
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(ALIGN_PARENT_RIGHT);
            lp.addRule(ALIGN_PARENT_BOTTOM);
            boolean landscape = adItemData != null && adItemData.getInteractInfo() != null
                    && adItemData.getInteractInfo().getScreenOrientation() == 2;
            lp.bottomMargin = DensityUtils.dp2px(getContext(), landscape ? 86 : 126);
            downloadView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(downloadView, lp);
            downloadView.setDownloadListener(listener);
        }
        downloadView.setVisibility(VISIBLE);
    }

    // The reward controls and the player: a view reacts to those it has.

    @Override public void playCloseClick() { }
    @Override public void feedbackClick() { }
    @Override public void dialogHide() { }
    @Override public void dialogShow() { }
    @Override public void muteClick() { }
    @Override public void interuptResumeClick() { }
    @Override public void interuptCloseClick() { }
    @Override public void videoClick(Analysis analysis) { }
    @Override public void bannerBgClick(Analysis analysis) { }
    @Override public void bannerBtnClick(Analysis analysis) { }
    @Override public void endingClick(Analysis analysis) { }
    @Override public void endingBtnClick(Analysis analysis) { }
    @Override public void endingCloseClick() { }
    @Override public void bannerFiveClick(Analysis analysis) { }
    @Override public void bannerShakeClick(Analysis analysis) { }
    @Override public void oldBtnClick(Analysis analysis) { }
    @Override public void oldBottomBtnClick(Analysis analysis) { }
    @Override public void oldCloseClick() { }
    @Override public void onRenderedFirstFrame() { }
    @Override public void onVideoCompletion() { }
    @Override public void netWorkReceiver(int state) { }
    @Override public void onVideoPause() { }
    @Override public void onVideoResume() { }
    @Override public void onVideoStart() { }
    @Override public void onVideoPrepared() { }
    @Override public void onProgress(long progress, long playTimes) { }
    @Override public void onVideoError(int what, int extra, String playerInfo) { }
}
