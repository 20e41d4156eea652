/*
 * Adds an end-page state to the reward video view. bindAdView reads two flag bits from the video
 * info: one decides whether a corner ad card appears on the end page, the other whether an early
 * close is held back. showEndPage sets endCardShown, after which surface and resume callbacks keep
 * playback stopped and a close click notifies the listener and finishes the hosting activity.
 * Before that, a held-back close shows the end page if the reward was granted and the action panel
 * if not.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AdVideoInfo;
import com.vivo.mobilead.model.AdModel2;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.ClickSourceType;
import com.vivo.mobilead.unified.base.callback.ClickListener;
import com.vivo.mobilead.unified.base.view.infoview.CornerAdView;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdClickHelper;
import com.vivo.mobilead.util.AdClickTracker;
import com.vivo.mobilead.util.AdJumpUtil;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.DelayTaskManager;
import com.vivo.mobilead.util.DisplayUtils;

public class RewardVideoAdView extends RewardVideoView {

    /**
     * Only showEndPage sets this, and nothing here clears it, so once set every end-page branch
     * stays in force.
     */
    private boolean endCardShown = false;
    private CornerAdView endCardView2;
    /**
     * Both stay 0 when the ad has no video info, so the corner card stays hidden and closes are
     * never held back.
     */
    private int endCardType;
    private int skipType;


    public RewardVideoAdView(Context context, AdModel2 model2, int source) {
        super(context, model2, source);
    }

    @Override
    public void bindAdView(AdModel data, BackUrlInfo backUrlInfo, String sourceType, int sourceId, int jumpMethod) {
        super.bindAdView(data, backUrlInfo, sourceType, sourceId, jumpMethod);
        AdVideoInfo videoInfo = data.getVideoInfo();
        if (videoInfo != null) {
            int flags = videoInfo.getFlags();
            // endCardType == 1 shows the corner card on the end page; skipType == 1, with
            // skipAllowed and hintShowing both false, holds back closing.
            endCardType = AdJumpUtil.getBit(flags, 2);
            skipType = AdJumpUtil.getBit(flags, 1);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Reaching the end page suppresses the default tip.
        if (!endCardShown) {
            showDefaultTipIfAllowed();
        }
    }

    /**
     * On the end page a new surface pauses and mutes the panel instead of resuming playback.
     */
    @Override
    public void onSurfaceReady() {
        if (endCardShown) {
            rewardPanel.pause();
            rewardPanel.setMuted(true);
        } else {
            super.onSurfaceReady();
        }
    }

    @Override
    public void onResumed() {
        if (paused) {
            return;
        }
        if (endCardShown) {
            if (rewardPanel != null) {
                rewardPanel.release();
                rewardPanel.setMuted(muted);
            }
        } else {
            super.onResumed();
        }
    }

    /**
     * With the hint showing, the base class handles completion. Otherwise the play end is tracked
     * with the player's duration or the stored one, COMPLETE is reported once and the reward
     * granted once through their flags, then the skip button and end page appear, with the reward
     * verified before the end page.
     */
    @Override
    public void onVideoCompleted() {
        if (hintShowing) {
            super.onVideoCompleted();
            return;
        }
        if (mediaListener != null) {
            mediaListener.onVideoCompletion();
        }
        int dur = videoPlayer == null ? (int) duration : videoPlayer.getDurationMs();
        AdClickTracker.trackPlayEnd(ad, (int) position, dur, 1, sourceAppend, adId);
        if (!completeReported) {
            completeReported = true;
            AdReporter.report(ad, ClickSourceType.ReportType.COMPLETE, sourceAppend);
        }
        stopAndReset();
        if (!rewardGiven) {
            rewardGiven = true;
            UnifiedVivoRewardVideoAdListener listener = rewardListener;
            if (listener != null) {
                listener.onRewardVerify();
            }
        }
        showSkipButton();
        showEndPage();
    }

    /**
     * Order matters: end page first (close and finish), then normal close when skipping is
     * allowed, the hint is up or skipType is not 1; otherwise a held-back close shows the end page
     * after the reward, or the action panel before it.
     */
    @Override
    public void onCloseClicked() {
        if (endCardShown) {
            UnifiedVivoRewardVideoAdListener listener = rewardListener;
            if (listener != null) {
                listener.onAdClose();
            }
            // Falls back to the stored position when no player exists; 7 is passed as the close
            // type to the tracker.
            int pos = videoPlayer == null ? (int) position : videoPlayer.getPositionMs();
            AdClickTracker.trackClose(ad, sourceAppend, adId, 1, pos, 7);
            DelayTaskManager.getInstance().cancel(startTime);
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        } else if (skipAllowed || hintShowing || skipType != 1) {
            super.onCloseClicked();
        } else if (rewardGiven) {
            showEndPage();
        } else {
            showActionPanel();
        }
    }

    /**
     * Same gate as onCloseClicked, but a held-back close from the panel always goes to the end
     * page, reward or not.
     */
    @Override
    public void closeFromPanel() {
        if (skipAllowed || hintShowing || skipType != 1) {
            super.closeFromPanel();
        } else {
            showEndPage();
        }
    }

    /**
     * The flag is set first so callbacks fired during the teardown below already take the end-page
     * branches.
     */
    private void showEndPage() {
        endCardShown = true;
        releaseVideoView();
        stopAndReset();
        hideEndCardView();
        rewardPanel.prepare();
        rewardPanel.release();
        rewardPanel.setMuted(muted);
        if (infoView != null) {
            infoView.setVisibility(2);
        }
        if (endCardType == 1) {
            setEndCardVisible(true);
        }
    }

    /**
     * The card is built once, lazily, at the bottom right; later calls only toggle its visibility.
     * Its bottom margin is 86 dp when the end card info's flags equal 2, and 126 dp otherwise.
     */
    private void setEndCardVisible(boolean visible) {
        if (visible) {
            if (null == endCardView2
                    && null != getContext()) {
                Context appContext = getContext();

                if (null != rewardView) {
                    rewardView.release();
                }
                endCardView2 = new CornerAdView(getContext());
                endCardView2.bindAdInfo(ad, appContext);

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                if (ad != null && ad.getEndCardInfo() != null && ad.getEndCardInfo().getFlags() == 2){
                    layoutParams.bottomMargin = DisplayUtils.dp2pxRound(appContext, 86);
                }else {
                    layoutParams.bottomMargin = DisplayUtils.dp2pxRound(appContext, 126);
                }
                endCardView2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                addView(endCardView2, layoutParams);
                // The card's download click reuses the incoming ClickInfo: no landing page, auto
                // download, zero down coordinates. It then stores the click result, reports the
                // click and notifies onAdClick.
                endCardView2.setDownloadListener(new ClickListener() {
                    @Override
                    public void onClick(View view, ClickInfo clickInfo) {
                        clickInfo.setOpenLanding(false);
                        clickInfo.setAutoDownload(true);
                        clickInfo.setSourceAppend(sourceAppend);
                        clickInfo.setAdId(adId);
                        clickInfo.setSourceView(sourceView);
                        clickInfo.setDownX(0.0);
                        clickInfo.setDownY(0.0);
                        clickInfo.setDuration(5);
                        clickInfo.setAction(2);
                        clickInfo.setType(1);
                        clickInfo.setSource(sourceType);
                        clickResult = AdClickHelper.getClickResult(getContext(), ad, clickInfo);
                        clickInfo.setClickResult(clickResult);
                        reportClickEvent(clickInfo, false, "", -1);
                        UnifiedVivoRewardVideoAdListener listener = rewardListener;
                        if (null != listener) {
                            listener.onAdClick();
                        }
                    }
                });
            }
            if (null != endCardView2 && endCardView2.getVisibility() != View.VISIBLE) {
                endCardView2.setVisibility(View.VISIBLE);
            }
        } else {
            if (null != endCardView2 && endCardView2.getVisibility() != View.GONE) {
                endCardView2.setVisibility(View.GONE);
            }
        }
    }
}
