/*
 * Shows a reward video and then, after the video ends or a skip path fires, swaps the player for a
 * full-screen view that ZkViewSDK loads from a template folder in DiskCache. The zkLoaded flag
 * routes pause, resume, mute and close either to that SDK view or to the BaseAdView behaviour. Two
 * bits from the model's extra config choose whether closing or auto-play jumps straight to the SDK
 * view (skipFlag) and whether a corner download view appears once it loads (downloadFlag). Clicks
 * from the SDK view and from the download view are dispatched through AdClickHelper. When
 * rewardStrategy is 1, they also grant the reward through onClickReward.
 */
package com.vivo.mobilead.unified.base.view.reward;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.cache3.DiskCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.ClickSourceType;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.ClickListener;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.infoview.CornerAdView;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdClickHelper;
import com.vivo.mobilead.util.AdClickTracker;
import com.vivo.mobilead.util.AdJumpUtil;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.AdTypeChecker;
import com.vivo.mobilead.util.DelayTaskManager;
import com.vivo.mobilead.util.DisplayUtils;
import com.wrapper.ZkViewSDK;

import java.util.Map;

public class RewardVideoView3 extends BaseAdView {
    private RelativeLayout videoContainer;

    /**
     * Set by loadZkView whether or not the SDK returned a view, so after that point lifecycle
     * calls go to ZkViewSDK and never back to the base player.
     */
    private boolean zkLoaded = false;// 是否已加载卓酷视图


    /**
     * Stays null unless loadZkView ran with an Activity host and the SDK returned a view.
     */
    private View zkFullView;
    /**
     * Bit 1 of the extra-config flags; it remains 0 when the model has no extra config.
     */
    private int skipFlag;
    private CornerAdView downloadView;
    /**
     * Bit 2 of the extra-config flags; when it is 1, loadZkView shows the corner download view.
     */
    private int downloadFlag;


    public RewardVideoView3(Context context) {
        this(context, null);
    }

    public RewardVideoView3(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RewardVideoView3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void bindAdInfo(AdModel adModel, BackUrlInfo backUrlInfo, String rewardPlacement, int showButtonTime, int shakeState) {
        // super runs first so the shared fields are set. adModel must be non-null, because it is
        // read without a check.
        super.bindAdInfo(adModel, backUrlInfo, rewardPlacement, showButtonTime, shakeState);
        if (adModel.getExtraConfig() != null) {
            int extraSensor = adModel.getExtraConfig().getFlags();
            downloadFlag = AdJumpUtil.readFlag(extraSensor, 2);
            skipFlag = AdJumpUtil.readFlag(extraSensor, 1);
        }
    }

    @Override
    public void addContainer() {
        // A full-size container for the SDK view. It is added before super.addContainer, so any
        // views the base adds afterwards draw above it.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout container = new RelativeLayout(this.hostContext);
        addView(container, layoutParams);
        videoContainer = container;
        super.addContainer();
    }

    @Override
    public void onPageShow() {
        // When the end page is disabled, showEndPage is used only until the SDK view has loaded;
        // after that this call does nothing.
        if (endPageEnabled)
            super.onPageShow();
        else if (!zkLoaded) {
            showEndPage();
        }
    }

    @Override
    public void release2() {
        // zkFullView is null if the SDK view was never loaded.
        ZkViewSDK.getInstance().release(zkFullView);
        super.release2();
    }

    @Override
    public void onPause() {
        // Once switched, the SDK view is both paused and muted. onResume restores the user's mute
        // choice from muted.
        if (zkLoaded) {
            ZkViewSDK.getInstance().pause(zkFullView);
            ZkViewSDK.getInstance().setVideoMute(zkFullView, true);
        } else {
            super.onPause();
        }
    }

    @Override
    public void onResume() {
        // While resumeBlocked is set, neither the SDK view nor the base player is resumed.
        if (resumeBlocked)
            return;
        if (zkLoaded) {
            ZkViewSDK.getInstance().resume(zkFullView);
            ZkViewSDK.getInstance().setVideoMute(zkFullView, muted);
        } else {
            super.onResume();
        }
    }

    @Override
    public void onVideoComplete() {
        if (this.mediaListener != null) {
            this.mediaListener.onVideoCompletion();
        }

        // The duration is passed as both the played time and the total. If the player is gone,
        // both are 0.
        int videoTime = player == null ? 0 : player.getDuration();
        AdClickTracker.reportPlayEnd(adModel, videoTime, videoTime, 1, sourceAppend, adModel.getMaterialType());

        // playEndReported keeps PLAY_END to a single report even if completion fires more than
        // once.
        if (!playEndReported) {
            playEndReported = true;
            AdReporter.report(adModel, ClickSourceType.ReportEvent.PLAY_END, sourceAppend);
        }
        hideVideoViews();
        // Under strategy 0, finishing the video earns the reward. For example, with rewarded false
        // it becomes true, onRewardVerify fires once, and the SDK view then loads.
        if (rewardStrategy == 0) {
            if (!rewarded) {
                rewarded = true;
                if (rewardListener != null) {
                    rewardListener.onRewardVerify();
                }
            }
        }
        loadZkView();
    }

    @Override
    public void onClose() {
        if(zkLoaded){

            // On the SDK view, strategy 1 requires a click reward before closing, so an unrewarded
            // close shows a confirmation instead.
            if (rewardStrategy == 1 && !rewarded) {
                controlBar.showCloseConfirm();
                return;
            }

            if (rewardListener != null) {
                rewardListener.onAdClose();
            }

            // The player may already be released by loadZkView; a null player reports position 0.
            int position = player == null ? 0 : player.getCurrentPosition();
            AdClickTracker.reportClose(adModel, sourceAppend, adModel.getMaterialType(), 1, position, 7);

            // The pending delayed task is cancelled before the Activity is finished. With a
            // non-Activity context, the view is left in place.
            DelayTaskManager.getInstance().cancel(pendingTask);
            if (getContext() instanceof Activity) {
                ((Activity) (getContext())).finish();
            }
        } else if (!endingShown && skipFlag == 1) {
            if (rewarded) {
                loadZkView();
            } else {
                controlBar.showCloseConfirm();
            }
        } else
            super.onClose();
    }

    @Override
    public void toggleMute() {
        if (zkLoaded) {
            // The mute state is kept locally and pushed to the SDK view, because the base player
            // is no longer in use.
            muted = !muted;
            ZkViewSDK.getInstance().setVideoMute(zkFullView, muted);
        } else {
            super.toggleMute();
        }
    }

    @Override
    public void updateProgress(long progress) {
        super.updateProgress(progress);
    }


    @Override
    public void onAutoPlay() {
        // With skipFlag 1 and strategy 0, auto-play skips the base flow and loads the SDK view
        // directly while the ending is not yet shown.
        if (!endingShown && skipFlag == 1 && rewardStrategy == 0) {
            loadZkView();
        } else
            super.onAutoPlay();
    }

    @Override
    public void setMediaListener(MediaListener mediaListener) {
        super.setMediaListener(mediaListener);
    }

    @Override
    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener rewardVideoAdListener) {
        super.setRewardVideoAdListener(rewardVideoAdListener);
    }

    /**
     * Of the callbacks, only load success, load failure and ad click act; the rest are
     * deliberately empty.
     */
    private final ZkViewSDK.ActionCallBack zkActionCallback = new ZkViewSDK.ActionCallBack() {
        @Override
        public void preLoadInfo(Map map, Map map1) {

        }

        @Override
        public void onLoadSuccess(Map map, String scene, int code, Map extra) {
            AdModel model = adModel;
            String adID = model.getAdId();
            AdClickTracker.reportLoadResult(model, XorDecoder.decodeXor(new byte[0], 10), adID, XorDecoder.decodeXor(new byte[0], 92), 1, 0);
        }

        @Override
        public void onLoadFailed(Map map, String scene, Map extra) {
            // On a load failure, the close button is made visible and clickable so the user can
            // leave. The media listener gets error 402140, and the load result is reported as 0
            // with code 402135.
            controlBar.showCloseButton();
            controlBar.setCloseClickable(true);
            MediaListener listener = mediaListener;
            if (listener != null) {
                listener.onVideoError(new VivoAdError(402140, XorDecoder.decodeXor(new byte[0], 129)));
            }
            AdModel model = adModel;
            String adID = model.getAdId();
            AdClickTracker.reportLoadResult(model, XorDecoder.decodeXor(new byte[0], 107), adID, StringDecoder.decodeString(new byte[0], 68), 0, 402135);
        }

        @Override
        public void onSceneExpose(Map map, String placement, String scene, int code, Map extra) {

        }

        @Override
        public void onVideoStart(Map map, String placement, int p, int d, Map extra) {

        }

        @Override
        public void onVideoProgress(Map map, String s, int p, int d, int pp, Map map1) {

        }

        @Override
        public void onVideoPause(Map map, String s, int i, int i1, int i2, Map map1) {

        }

        @Override
        public void onVideoPlayEnd(Map map, String s, int i, int i1, int i2, Map map1) {

        }

        @Override
        public void doOtherAction(Map map, String s, ZkViewSDK.Event event, int code, Map extra) {

        }

        @Override
        public void doAction(Map map, String s, ZkViewSDK.Event event, String type, int code, Map extra) {

        }

        @Override
        public void doAdClick(Map map, String position, ZkViewSDK.Event event, int code, String s1, int action, Map map1) {
            try {

                // Under strategy 1, a click on the SDK view is what earns the reward.
                if (rewardStrategy == 1) {
                    onClickReward();
                }

                ClickInfo clickInfo = new ClickInfo();
                clickInfo.setButtonClick(false).setSourceAppend(sourceAppend).setMaterialType(adModel.getMaterialType()).setBackUrlInfo(backUrlInfo).setClickArea(clickArea).setRewardScene(rewardScene);

                // The dispatch result is recorded as the click result on the same ClickInfo.
                int adType = AdClickHelper.dispatchClick(getContext(), adModel, clickInfo);
                // Raw coordinates are set to -999 and only the SDK event's down position is used,
                // with click scene 6.
                clickInfo.setClickScene(6).setRawX(-999).setRawY(-999).setX(event.downX).setY(event.downY).setOffsetX(0.0).setOffsetY(0.0).setClickResult(adType).setTriggerType(1).setSource(ClickSourceType.Source.CLICK);

                onAdClicked(clickInfo, false, "");

                if (rewardListener != null) {
                    rewardListener.onAdClick();
                }
            } catch (Exception e) {
                // Exceptions are caught and printed, so a failing click path does not propagate
                // back into the SDK callback.
                e.printStackTrace();
            }
        }
    };



    /**
     * Needs adModel and its template info to be non-null. The template id is turned into a
     * DiskCache folder path for the SDK. The SDK view is loaded only when hostContext is an
     * Activity. Otherwise zkFullView is left as it was and the media listener gets error 402129.
     * Either way the player, timers and overlays are torn down and the control bar is set up for
     * the SDK view.
     */
    private void loadZkView() {
        String diskKey = adModel.getTemplateInfo().getTemplateId();
        DiskCache cache = DiskCache.getInstance();
        String diskFolder = cache.getFilePath(diskKey);

        if (hostContext instanceof Activity) {
            ZkViewSDK zkSdk = ZkViewSDK.getInstance();
            zkFullView = zkSdk.loadFullView((Activity) hostContext, hostContext.getApplicationContext(), diskFolder, true, null, 0, null, zkActionCallback);
        }

        if (zkFullView != null) {
            videoContainer.addView(zkFullView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        } else {
            if (mediaListener != null)
                mediaListener.onVideoError(new VivoAdError(402129, XorDecoder.decodeXor(new byte[0], 117)));
        }

        // Set even when loading failed, so later lifecycle calls go to ZkViewSDK rather than the
        // released player.
        zkLoaded = true;

        releasePlayer();
        hideVideoViews();
        cancelTimers();

        // 移除遮罩
        removeOverlayViews();
        // Under strategy 0 the close button appears at once. Under strategy 1 it waits for a click
        // reward.
        if (rewardStrategy == 0)
            controlBar.showCloseButton();

        // When play end has already been reported under strategy 1, progress is reported at the
        // full duration. With a null player it is reported as 0.
        if (playEndReported && rewardStrategy == 1)
            reportProgress(player == null ? 0 : player.getDuration());

        controlBar.setCloseClickable(true);
        controlBar.setMuteClickable(true);
        controlBar.setMuteUi(muted);
        controlBar.setMute(0);
        controlBar.stopCountdown();

        // Any loading indicator is removed so it cannot cover the SDK view.
        if (loadingView != null)
            removeView(loadingView);

        if (AdTypeChecker.isAppAd(adModel)) {
            controlBar.showAppInfo(sourceAppend);
        }

        // The SDK view is resumed and given the current mute state as soon as it is attached.
        ZkViewSDK.getInstance().resume(zkFullView);
        ZkViewSDK.getInstance().setVideoMute(zkFullView, muted);

        if (downloadFlag == 1) {
            setDownloadViewVisible(true);
        }

    }

    /**
     * The download view is created once, lazily; later calls only switch its visibility. Any
     * floating icon is dismissed before the view is first created.
     */
    private void setDownloadViewVisible(boolean visible) {
        if (visible) {
            if (downloadView == null && getContext() != null) {
                final Context context = getContext();
                if(floatingIcon != null){
                    floatingIcon.dismiss();
                }
                downloadView = new CornerAdView(getContext());
                downloadView.bindAdInfo(adModel, context);

                LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // RelativeLayout rules 11 and 12 are ALIGN_PARENT_RIGHT and ALIGN_PARENT_BOTTOM,
                // pinning the view to the bottom-right corner.
                layoutParams.addRule(11);
                layoutParams.addRule(12);
                // Template orientation 2 uses an 86 bottom margin. Any other orientation, or a
                // missing template, uses 126, both passed through DisplayUtils.scaleDp.
                if (adModel != null && adModel.getTemplateInfo() != null && adModel.getTemplateInfo().getOrientation() == 2) {
                    layoutParams.bottomMargin = DisplayUtils.scaleDp(context, 86);
                } else {
                    layoutParams.bottomMargin = DisplayUtils.scaleDp(context, 126);
                }
                downloadView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                addView(downloadView, layoutParams);

                downloadView.setDownloadListener(new ClickListener() {
                    @Override
                    public void onClick(View view, ClickInfo clickInfo) {
                        if (rewardStrategy == 1) {
                            onClickReward();
                        }
                        // A download click counts as a button click, with click area 1, scene 5
                        // and trigger type 2. The dispatch result is also kept in clickResult.
                        clickInfo.setButtonClick(true).setSourceAppend(sourceAppend).setMaterialType(adModel.getMaterialType()).setBackUrlInfo(
                                backUrlInfo).setClickArea(1).setClickScene(5).setOffsetX(0.0).setOffsetY(0.0).setTriggerType(2).setRewardScene(rewardScene);
                        int ctype = AdClickHelper.dispatchClick(getContext(), adModel, clickInfo);
                        clickResult = ctype;
                        onAdClicked(clickInfo, false, "");
                        if (rewardListener != null) {
                            rewardListener.onAdClick();
                        }
                    }
                });
            }

            if (downloadView != null && downloadView.getVisibility() != VISIBLE) {
                downloadView.setVisibility(VISIBLE);
            }
        } else {
            if (downloadView != null && downloadView.getVisibility() != GONE) {
                downloadView.setVisibility(GONE);
            }
        }
    }


    /**
     * Each overlay is removed only when its field is non-null.
     */
    private void removeOverlayViews() {
        if (coverView != null)
            removeView(coverView);
        if (infoBarView != null) {
            removeView(infoBarView);
        }
        if (floatView != null) {
            removeView(floatView);
        }

        if (guideView != null) {
            // guideView is removed from whatever its parent is, since it need not be a direct
            // child of this view.
            ViewParent vp = guideView.getParent();
            if (vp instanceof ViewGroup) {
                ViewGroup pp = (ViewGroup) vp;
                pp.removeView(guideView);
            }
        }
    }

}
