/*
 * Shows a full-screen rewarded video ad whose playable view is built from a cached dynamic
 * template, with an end card laid over it. bindAdInfo must run first: it stores the ad, loads the
 * template view, reads the total and reward durations, builds the end card and wires its retain
 * listeners. When the template reports a successful load, a main-thread handler runs a
 * once-a-second tick that counts seconds, fires the reward callback at the reward time and shows
 * the close button at the total duration. Pause and resume calls from the end card or host stop
 * and restart that tick, and a pre-draw listener reports exposure the first time the view is
 * shown. Clicks from the template, the corner view and the retain dialog all go through the click
 * helper and are then reported.
 */
package com.vivo.mobilead.unified.base.view.reward;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AdVideoInfo;
import com.vivo.ad.model.AppInfo;
import com.vivo.mobilead.cache3.DiskCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.ClickSourceType;
import com.vivo.mobilead.nnative.NativeBridge;
import com.vivo.mobilead.parser.JsonParserBase;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.ClickListener;
import com.vivo.mobilead.unified.base.callback.InteractiveRetainClickListener;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.callback.ViewCallback;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdClickHelper;
import com.vivo.mobilead.util.AdClickTracker;
import com.vivo.mobilead.util.AdJumpUtil;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.AdTypeChecker;
import com.vivo.mobilead.util.DelayTaskManager;
import com.vivo.mobilead.util.ViewLocationUtil;
import com.vivo.mobilead.util.concurrent.SafeRunnable;
import com.vivo.mobilead.util.task.FeedBackHelper;
import com.vivo.mobilead.util.task.FeedBackInfo;
import com.vivo.mobilead.util.task.FeedBackListener;
import com.wrapper.ZkViewSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * Per-ad state is kept in the fields below and shared by the handler tick, the template callbacks
 * and the end card callbacks.
 */
public class RewardVideoView4 extends BaseCardView {
    private AdModel adModel;
    private int adPosition;
    private BackUrlInfo backUrlInfo;
    /**
     * Added when the view is attached to a window, and removed on detach and on pause.
     */
    private ViewTreeObserver.OnPreDrawListener draw;
    private EndCardView endCard;
    private Handler handler;
    /**
     * Receives template events; only load success, load failure and ad click do any work.
     */
    private final ZkViewSDK.ActionCallBack zkActionCallback;
    private boolean mute;
    private final ClickListener cornerClickListener;
    private FeedBackListener feedBackListener;
    private MediaListener openListener;
    private int reportIndex;
    /**
     * Set only when the template fails to load; once it is true, a close click exits at once
     * instead of showing the retain dialog.
     */
    private boolean retainReported;
    private UnifiedVivoRewardVideoAdListener reward;
    /**
     * Compared with the seconds counted in surplusTime, so it is in the same one-tick-per-second
     * unit.
     */
    private int rewardDuration;
    /**
     * Guards the reward so onRewardVerify fires at most once, whether from the tick or from a
     * retain click; both paths check it before setting it.
     */
    private boolean rewardReached;
    private String sourceId;
    /**
     * Seconds counted by runnable since ticking began; it starts at zero and is only ever
     * incremented.
     */
    private int surplusTime;
    private int totalDuration;
    /**
     * Set while the end card is in a pause; onResumed does nothing while it is true.
     */
    private boolean paused;
    /**
     * Zero until a delayed exposure is scheduled; then it holds that timestamp, which is used as
     * the key to cancel the exposure or to notify the delay manager of clicks.
     */
    private long dspLongKey = 0;
    // Ticks once per second while the video plays and drives the reward countdown
    private SafeRunnable runnable = new SafeRunnable() {
        @Override
        public void safelyRun() {
            // Example with rewardDuration 15 and totalDuration 30: ticks 1 to 14 update the
            // countdown, and tick 15 fires the reward and drops the handler.
            RewardVideoView4.this.surplusTime++;
            // The first tick whose count is at or past the reward time grants the reward; a reward
            // time of 0 is reached on the very first tick.
            if (RewardVideoView4.this.surplusTime >= RewardVideoView4.this.rewardDuration && !RewardVideoView4.this.rewardReached) {
                RewardVideoView4.this.rewardReached = true;
                if (RewardVideoView4.this.reward != null) {
                    RewardVideoView4.this.reward.onRewardVerify();
                }
                RewardVideoView4.this.endCard.showRewardCompleted();
                // After this the handler is null, so the check below stops re-posting; onResumed
                // and load success also skip posting from then on.
                RewardVideoView4.this.releaseHandler();
            } else if (RewardVideoView4.this.rewardReached) {
                RewardVideoView4.this.endCard.showRewardCompleted();
            } else {
                RewardVideoView4.this.endCard.updateCountdown(RewardVideoView4.this.rewardDuration, RewardVideoView4.this.surplusTime);
            }
            // This check runs on every tick that reaches this line, so the close button is
            // requested again on each tick after the count passes the total.
            if (RewardVideoView4.this.surplusTime >= RewardVideoView4.this.totalDuration) {
                RewardVideoView4.this.endCard.showCloseButton();
            }
            // Re-posting itself turns the runnable into a one-second loop, and the null check ends
            // that loop once releaseHandler has run.
            if (RewardVideoView4.this.handler != null) {
                RewardVideoView4.this.handler.postDelayed(RewardVideoView4.this.runnable, 1000L);
            }
        }
    };
    /**
     * Callbacks from the end card for pause, resume, mute and close.
     */
    private ViewCallback adCallback = new ViewCallback() {
        @Override
        public void onResumeVideo() {
            RewardVideoView4.this.onResumed();
        }

        @Override
        public void onPauseEnd() {
            // paused is cleared before calling onResumed, because onResumed returns early while it
            // is set.
            RewardVideoView4.this.paused = false;
            RewardVideoView4.this.onResumed();
        }

        @Override
        public void onPauseStart() {
            // paused is set before pausing, so any resume that arrives during the pause is ignored
            // until onPauseEnd.
            RewardVideoView4.this.paused = true;
            RewardVideoView4.this.onSurfaceReady();
        }

        @Override
        public void onReady() {
        }

        @Override
        public void onAdClick(ClickInfo clickInfo) {
        }

        @Override
        public void onClose() {
            RewardVideoView4.this.close(0);
        }

        @Override
        public void onCardClick(ClickInfo clickInfo) {
        }

        @Override
        public void onMuteClick() {
            // Flips the stored flag and pushes the new state to the template video, so onResumed
            // later restores the same value.
            RewardVideoView4.this.mute = !RewardVideoView4.this.mute;
            ZkViewSDK.getInstance().setVideoMute(RewardVideoView4.this.videoView, RewardVideoView4.this.mute);
        }

        @Override
        public void onCloseClick() {
            // Closes at once if the template failed to load or the reward is already earned;
            // otherwise the retain dialog is shown. Code 0 takes the non-504 branch in close.
            if (RewardVideoView4.this.retainReported) {
                RewardVideoView4.this.close(0);
            } else if (RewardVideoView4.this.rewardReached) {
                RewardVideoView4.this.close(0);
            } else {
                RewardVideoView4.this.endCard.showRetainDialog();
            }
        }
    };
    private boolean exposed = false;
    private View videoView;

    @Override
    public void onInit() {
    }

    /**
     * Overwrites the source id, request id and position on the click info, sends it to both
     * trackers, then tells the delay manager about the click using dspLongKey, which is zero if no
     * delayed exposure was scheduled. adModel and endCard must already be set.
     */
    private void reportClick(ClickInfo clickInfo) {
        clickInfo.setSourceId(this.sourceId).setRequestId(this.adModel.getRequestId()).setAdPosition(this.adPosition);
        AdClickTracker.reportClick(this.adModel, this.endCard.getIconStatus(), clickInfo, String.valueOf(JsonParserBase.SdkInfo.version));
        AdReporter.reportClick(this.adModel, ClickSourceType.ReportType.CLICK, clickInfo.downX, clickInfo.downY, clickInfo.upX, clickInfo.upY, -999, -999, -999, -999, this.sourceId, clickInfo.extraInfo);
        DelayTaskManager.getInstance().onClicked(this.dspLongKey);
    }

    @Override
    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener unifiedVivoRewardVideoAdListener) {
        this.reward = unifiedVivoRewardVideoAdListener;
    }

    @Override
    public void setMediaListener(MediaListener mediaListener) {
        this.openListener = mediaListener;
    }

    /**
     * Called at most once, from the pre-draw listener. The show report always goes out at once. If
     * the video has a non-zero delay exposure, the current time becomes the key on the view tag,
     * model and end card, and the exposure reports run later through the delay manager; otherwise
     * they are sent right away. The native bridge is notified in both cases.
     */
    private void reportExposure() {
        AdVideoInfo videoInfo = this.adModel.getVideo();
        AdClickTracker.reportShow(this.adModel, this.endCard.getIconStatus(), this.sourceId, this.adModel.getRequestId(), String.valueOf(JsonParserBase.SdkInfo.version), this.adPosition, -999);
        if (videoInfo != null && videoInfo.getDelayExposure() != 0) {
            // Exposure is reported later by the delay task manager
            long currentTime = System.currentTimeMillis();
            this.dspLongKey = currentTime;
            setTag(538120228, Long.valueOf(currentTime));
            this.adModel.setDspLongKey(this.dspLongKey);
            this.endCard.setDSPLongKey(this.dspLongKey);
            DelayTaskManager.getInstance().postDelayedExposure(this, videoInfo, new SafeRunnable() {
                @Override
                public void safelyRun() {
                    AdClickTracker.reportExposure(RewardVideoView4.this.adModel, RewardVideoView4.this.endCard.getIconStatus(), RewardVideoView4.this.sourceId, RewardVideoView4.this.adModel.getRequestId(), String.valueOf(JsonParserBase.SdkInfo.version), RewardVideoView4.this.adPosition, -999, Integer.MAX_VALUE, -1);
                    // The bounds are read inside the delayed task, so they reflect where the view
                    // sits when the task runs, not when it was scheduled.
                    int[] bounds = ViewLocationUtil.getViewBounds(RewardVideoView4.this);
                    AdReporter.reportShow(RewardVideoView4.this.adModel, ClickSourceType.ReportType.EXPOSURE, bounds[0], bounds[1], bounds[2], bounds[3], RewardVideoView4.this.sourceId);
                }
            }, this.adModel);
        } else {
            AdClickTracker.reportExposure(this.adModel, this.endCard.getIconStatus(), this.sourceId, this.adModel.getRequestId(), String.valueOf(JsonParserBase.SdkInfo.version), this.adPosition, -999, Integer.MAX_VALUE, -1);
            int[] bounds = ViewLocationUtil.getViewBounds(this);
            AdReporter.reportShow(this.adModel, ClickSourceType.ReportType.EXPOSURE, bounds[0], bounds[1], bounds[2], bounds[3], this.sourceId);
        }
        NativeBridge.notifyExposure();
    }

    public RewardVideoView4(Context context) {
        this(context, null);
    }

    public RewardVideoView4(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Each listener is created here, before onInit, and each of them reads the fields that
     * bindAdInfo fills later.
     */
    public RewardVideoView4(Context context, AttributeSet attributeSet, int i3) {
        super(context, attributeSet, i3);
        this.retainReported = false;
        this.rewardReached = false;
        this.mute = false;
        // Bound to the main looper, so the tick runs on the UI thread together with the view and
        // end card updates.
        this.handler = new Handler(Looper.getMainLooper());
        this.draw = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The exposed flag together with isShown makes the show callback and the exposure
                // report happen once, on the first pre-draw pass where the view is visible.
                // Returning true lets drawing go on.
                if (!RewardVideoView4.this.exposed && RewardVideoView4.this.isShown()) {
                    RewardVideoView4.this.exposed = true;
                    if (RewardVideoView4.this.reward != null) {
                        RewardVideoView4.this.reward.onAdShow();
                    }
                    RewardVideoView4.this.reportExposure();
                }
                return true;
            }
        };
        this.zkActionCallback = new ZkViewSDK.ActionCallBack() {
            @Override
            public void onSceneExpose(Map map, String str, String str2, int i4, Map map2) {
            }

            @Override
            public void onVideoPause(Map map, String str, int i4, int i5, int i6, Map map2) {
            }

            @Override
            public void onVideoProgress(Map map, String str, int i4, int i5, int i6, Map map2) {
            }

            @Override
            public void preLoadInfo(Map map, Map map2) {
            }

            @Override
            public void onVideoStart(Map map, String str, int i4, int i5, Map map2) {
            }

            @Override
            public void onLoadSuccess(Map map, String str, int i4, Map map2) {
                // Resets the countdown to the full reward time and clears pending ticks, so a
                // repeated load success does not start a second loop, then starts ticking one
                // second later. Once the handler has been released, no ticking starts.
                RewardVideoView4.this.endCard.updateCountdown(RewardVideoView4.this.rewardDuration, 0);
                if (RewardVideoView4.this.handler != null) {
                    RewardVideoView4.this.handler.removeCallbacksAndMessages(null);
                    RewardVideoView4.this.handler.postDelayed(RewardVideoView4.this.runnable, 1000L);
                }
                AdClickTracker.reportDynamicLoad(RewardVideoView4.this.adModel, StringDecoder.decodeString(new byte[]{}, 206), RewardVideoView4.this.adModel.getPositionId(), StringDecoder.decodeString(new byte[]{}, 135), 1, 0);
            }

            @Override
            public void onLoadFailed(Map map, String str, Map map2) {
                // Marks the load as failed, so the close click exits without the retain dialog,
                // and shows the close button at once. It also reports error 402135 to the media
                // listener and to the dynamic load report.
                RewardVideoView4.this.retainReported = true;
                RewardVideoView4.this.endCard.showCloseButton();
                if (RewardVideoView4.this.openListener != null) {
                    RewardVideoView4.this.openListener.onVideoError(new VivoAdError(402135, StringDecoder.decodeString(new byte[]{}, 137)));
                }
                AdModel adModel = RewardVideoView4.this.adModel;
                String positionId = RewardVideoView4.this.adModel.getPositionId();
                AdClickTracker.reportDynamicLoad(adModel, StringDecoder.decodeString(new byte[]{}, 139), positionId, XorDecoder.decodeXor(new byte[]{}, 45), 0, 402135);
            }

            @Override
            public void onVideoPlayEnd(Map map, String str, int i4, int i5, int i6, Map map2) {
            }

            @Override
            public void doOtherAction(Map map, String str, ZkViewSDK.Event event, int i4, Map map2) {
            }

            @Override
            public void doAction(Map map, String str, ZkViewSDK.Event event, String str2, int i4, Map map2) {
            }

            @Override
            public void doAdClick(Map map, String str, ZkViewSDK.Event event, int i4, String str2, int i5, Map map2) {
                // All click handling sits inside this try, so any exception drops the click
                // silently, including the onAdClick callback.
                try {
                    // The feedback listener is bound to the ad before the click is handled.
                    FeedBackHelper.bindListener(RewardVideoView4.this.adModel, RewardVideoView4.this.feedBackListener);
                    ClickInfo clickInfo = new ClickInfo().setSourceId(RewardVideoView4.this.sourceId).setRequestId(RewardVideoView4.this.adModel.getRequestId()).setBackUrlInfo(RewardVideoView4.this.backUrlInfo).setAdPosition(RewardVideoView4.this.adPosition).setReportIndex(RewardVideoView4.this.reportIndex).setAutoClick(false);
                    // Template clicks are reported as manual, with click type 1, scene 6 and the
                    // dynamic view source; the raw coordinates are all set to -999.
                    clickInfo.setJumpResult(AdClickHelper.handleClick(RewardVideoView4.this.getContext(), RewardVideoView4.this.adModel, clickInfo)).setClickScene(6).setClickType(1).setRawDownX(-999).setRawDownY(-999).setRawUpX(-999).setRawUpY(-999).setSource(ClickSourceType.sourceKind.DYNAMIC_VIEW);
                    RewardVideoView4.this.reportClick(clickInfo);
                    if (RewardVideoView4.this.reward != null) {
                        RewardVideoView4.this.reward.onAdClick();
                    }
                } catch (Exception unused) {
                }
            }
        };
        // Corner clicks are marked as auto clicks with click type 2 and scene 5, unlike template
        // clicks.
        this.cornerClickListener = new ClickListener() {
            @Override
            public void onClick(View view, ClickInfo clickInfo) {
                FeedBackHelper.bindListener(RewardVideoView4.this.adModel, RewardVideoView4.this.feedBackListener);
                clickInfo.setVideoClick(false).setAutoClick(true).setSourceId(RewardVideoView4.this.sourceId).setRequestId(RewardVideoView4.this.adModel.getRequestId()).setBackUrlInfo(RewardVideoView4.this.backUrlInfo).setAdPosition(RewardVideoView4.this.adPosition).setClickType(2).setClickScene(5).setReportIndex(RewardVideoView4.this.reportIndex);
                clickInfo.setJumpResult(AdClickHelper.handleClick(RewardVideoView4.this.getContext(), RewardVideoView4.this.adModel, clickInfo));
                RewardVideoView4.this.reportClick(clickInfo);
                if (RewardVideoView4.this.reward != null) {
                    RewardVideoView4.this.reward.onAdClick();
                }
            }
        };
        // Feedback messages are handled only when the view's context is an Activity; otherwise
        // they are ignored.
        this.feedBackListener = new FeedBackListener() {
            @Override
            public void onMessage(FeedBackInfo feedBackInfo) {
                Context context2 = RewardVideoView4.this.getContext();
                if (context2 instanceof Activity) {
                    FeedBackHelper.handleMessage(feedBackInfo, RewardVideoView4.this.adModel, (Activity) context2);
                }
            }
        };
        onInit();
    }

    /**
     * Clears pending ticks and drops the handler. The handler is created only in the constructor,
     * so after this no method here can restart the tick.
     */
    private void releaseHandler() {
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
    }

    /**
     * Does nothing while the end card is paused. Otherwise it resumes the template video, restores
     * the user's mute state (onSurfaceReady forced it on), and restarts the tick one second later.
     * Removing pending callbacks first keeps a single loop running.
     */
    @Override
    public void onResumed() {
        if (this.paused) {
            return;
        }
        ZkViewSDK.getInstance().resume(this.videoView);
        ZkViewSDK.getInstance().setVideoMute(this.videoView, this.mute);
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            this.handler.postDelayed(this.runnable, 1000L);
        }
    }

    /**
     * Cancels any pending delayed exposure by its key, removes the pre-draw listener so no late
     * exposure is reported, and releases the template view and the feedback task.
     */
    @Override
    public void onPause() {
        DelayTaskManager.getInstance().cancel(this.dspLongKey);
        getViewTreeObserver().removeOnPreDrawListener(this.draw);
        ZkViewSDK.getInstance().release(this.videoView);
        FeedBackHelper.releaseTask(this.adModel);
    }

    /**
     * Replaces the tip text with one of two strings, chosen by whether the end card shows the
     * reward as completed. It is skipped when there is no context or bindAdInfo never created the
     * end card.
     */
    @Override
    public void onDestroy() {
        if (getContext() == null || this.endCard == null) {
            return;
        }
        String str = this.endCard.isRewardCompleted() ? XorDecoder.decodeXor(new byte[]{}, 158) : XorDecoder.decodeXor(new byte[]{}, 219);
        this.endCard.setTipText(str);
    }

    /**
     * With a null model only the plain fields are stored; no template view or end card is created.
     */
    @Override
    public void bindAdInfo(AdModel adModel, BackUrlInfo backUrlInfo, String str, int i3, int i4) {
        this.adModel = adModel;
        this.sourceId = str;
        this.adPosition = i4;
        this.backUrlInfo = backUrlInfo;
        this.reportIndex = i3;
        if (adModel != null) {
            // The template view is loaded only when the template has a non-empty URL and the
            // context is an Activity, using the disk cache path for that URL.
            if (adModel.getDynamicTemplate() != null && !TextUtils.isEmpty(adModel.getDynamicTemplate().getUrl())) {
                System.currentTimeMillis();
                if (this.context instanceof Activity) {
                    ZkViewSDK zkViewSDK = ZkViewSDK.getInstance();
                    Context context = this.context;
                    this.videoView = zkViewSDK.loadFullView((Activity) context, context.getApplicationContext(), DiskCache.getInstance().getFilePath(adModel.getDynamicTemplate().getUrl()), true, null, 0, null, this.zkActionCallback);
                }
                View view = this.videoView;
                if (view != null) {
                    addView(view);
                } else if (this.openListener != null) {
                    this.openListener.onVideoError(new VivoAdError(402129, XorDecoder.decodeXor(new byte[]{}, 192)));
                }
            }
            if (adModel.getVideo() != null) {
                AdVideoInfo videoInfo = adModel.getVideo();
                this.totalDuration = videoInfo.getDuration();
                this.rewardDuration = videoInfo.getRewardTime();
                // The corner type is parsed with a default of 2, so only an explicit 1 passes
                // true.
                if (1 == AdJumpUtil.parseInt(videoInfo.getCornerType(), 2)) {
                    updateCornerView(adModel, true, this.cornerClickListener);
                } else {
                    updateCornerView(adModel, false, this.cornerClickListener);
                }
                // The mute setting from the video info replaces the false set in the constructor.
                this.mute = videoInfo.isMute();
            }
            // The end card is added after the video view, so in this RelativeLayout it is drawn on
            // top of the video and fills the parent.
            this.endCard = new EndCardView(this.context);
            this.endCard.init(this.context);
            this.endCard.initViews(this.context, 0);
            this.endCard.setMuteUi(this.mute);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            addView(this.endCard, layoutParams);
            this.endCard.bindAd(adModel, this.adCallback);
            this.endCard.setSourceId(str);
            this.endCard.setTipText(StringDecoder.decodeString(new byte[]{}, 126));
            if (AdTypeChecker.isAppAd(adModel)) {
                this.endCard.setDownloadSourceId(str);
            }
            // A total duration of 0, which includes the case with no video info, shows the reward
            // as completed as soon as the ad is bound.
            if (this.totalDuration == 0) {
                this.endCard.showRewardCompleted();
            }
            View view2 = this.videoView;
            if (view2 != null) {
                ZkViewSDK.getInstance().setVideoMute(this.videoView, this.mute);
            }
            // Both retain listeners need endCard, so they are bound only after it has been
            // created.
            bindInteractiveRetainListener();
            bindRetainReportListener();
        }
    }

    /**
     * Pauses the video, forces it muted and stops the tick; the mute field is left as it is, so
     * onResumed can restore the user's setting.
     */
    @Override
    public void onSurfaceReady() {
        ZkViewSDK.getInstance().pause(this.videoView);
        ZkViewSDK.getInstance().setVideoMute(this.videoView, true);
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(this.draw);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(this.draw);
    }

    /**
     * Notifies the reward listener, finishes the host Activity and reports the close. Code 504,
     * which comes from the retain dialog, reports with 1 and 7; any other code reports with 5 and
     * 6. Any pending delayed exposure is cancelled. adModel must be non-null.
     */
    private void close(int i3) {
        UnifiedVivoRewardVideoAdListener unifiedVivoRewardVideoAdListener = this.reward;
        if (unifiedVivoRewardVideoAdListener != null) {
            unifiedVivoRewardVideoAdListener.onAdClose();
        }
        Context context = getContext();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
        if (i3 == 504) {
            AdModel adModel = this.adModel;
            AdClickTracker.reportClose(adModel, this.sourceId, adModel.getRequestId(), 1, 0, 7);
        } else {
            AdModel adModel2 = this.adModel;
            AdClickTracker.reportClose(adModel2, this.sourceId, adModel2.getRequestId(), 5, 0, 6);
        }
        DelayTaskManager.getInstance().cancel(this.dspLongKey);
    }

    /**
     * Retain dialog actions: 503 and 505 are clicks on the ad, 504 closes, and any other code is
     * ignored.
     */
    private void bindInteractiveRetainListener() {
        EndCardView endCardView = this.endCard;
        if (endCardView != null) {
            endCardView.setInteractiveRetainClickListener(new InteractiveRetainClickListener() {
                @Override
                public void onClick(ClickInfo clickInfo, int i3) {
                    switch (i3) {
                        case 503:
                        case 505:
                            FeedBackHelper.bindListener(RewardVideoView4.this.adModel, RewardVideoView4.this.feedBackListener);
                            Map<String, String> map = new HashMap<>();
                            // Every click puts the value 10 under one key. Code 505 also puts 0
                            // under a second key and is marked manual; code 503 puts 1 under a
                            // third key and is marked auto.
                            String strValueOf = String.valueOf(10);
                            map.put(XorDecoder.decodeXor(new byte[]{}, 146), strValueOf);
                            if (i3 == 505) {
                                String strValueOf2 = String.valueOf(0);
                                map.put(XorDecoder.decodeXor(new byte[]{}, 166), strValueOf2);
                                clickInfo.setAutoClick(false);
                            } else {
                                String strValueOf3 = String.valueOf(1);
                                map.put(XorDecoder.decodeXor(new byte[]{}, 148), strValueOf3);
                                clickInfo.setAutoClick(true);
                            }
                            clickInfo.setSourceId(RewardVideoView4.this.sourceId).setRequestId(RewardVideoView4.this.adModel.getRequestId()).setBackUrlInfo(RewardVideoView4.this.backUrlInfo).setAdPosition(RewardVideoView4.this.adPosition).setReportIndex(RewardVideoView4.this.reportIndex);
                            int jumpResult = AdClickHelper.handleClickWithExtra(RewardVideoView4.this.getContext(), RewardVideoView4.this.adModel, clickInfo, null);
                            // A retain click grants the reward if it has not been granted yet. The
                            // handler is kept, so later ticks show the completed state through the
                            // rewardReached branch.
                            if (!RewardVideoView4.this.rewardReached) {
                                RewardVideoView4.this.rewardReached = true;
                                if (RewardVideoView4.this.reward != null) {
                                    RewardVideoView4.this.reward.onRewardVerify();
                                }
                                RewardVideoView4.this.endCard.showRewardCompleted();
                            }
                            // Unlike the other click reports, the down coordinates here are sent
                            // as 0.
                            AdReporter.reportClick(RewardVideoView4.this.adModel, ClickSourceType.ReportType.CLICK, 0, 0, clickInfo.upX, clickInfo.upY, -999, -999, -999, -999, RewardVideoView4.this.sourceId, clickInfo.extraInfo);
                            // Action type reported with the retain click
                            int actionType = -1;
                            if (RewardVideoView4.this.adModel.isH5Ad() || RewardVideoView4.this.adModel.isRpkAd()) {
                                actionType = 3;
                            } else {
                                AppInfo appInfo = RewardVideoView4.this.adModel.getAppInfo();
                                if (appInfo != null) {
                                    if (RewardVideoView4.this.adModel.isAppointmentAd()) {
                                        actionType = !AdJumpUtil.isAppInstalled(RewardVideoView4.this.getContext(), appInfo.getAppointmentPackage()) ? 4 : 2;
                                    } else if (!AdJumpUtil.isAppInstalled(RewardVideoView4.this.getContext(), appInfo.getPackageName())) {
                                        actionType = 1;
                                    } else {
                                        AdDetail adDetail = RewardVideoView4.this.adModel.getAdDetail();
                                        actionType = (adDetail == null || 1 != adDetail.getType()) ? 2 : 3;
                                    }
                                }
                            }
                            // Offsets are zeroed, and the click is recorded with click type 1 and
                            // scene 4, using the jump result from the click helper above.
                            clickInfo.setOffsetX(0.0d).setOffsetY(0.0d).setClickType(1).setJumpResult(jumpResult).setClickScene(4);
                            AdClickTracker.reportRetainClick(RewardVideoView4.this.adModel, actionType, clickInfo, String.valueOf(JsonParserBase.SdkInfo.version), false, "", -999, map);
                            break;
                        case 504:
                            RewardVideoView4.this.close(504);
                            break;
                    }
                }
            });
        }
    }

    /**
     * Each time the retain dialog is shown, a retain show is reported with the video's retain
     * style; nothing is reported when there is no model or video.
     */
    private void bindRetainReportListener() {
        EndCardView endCardView = this.endCard;
        if (endCardView != null) {
            endCardView.setRetainReportShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    if (RewardVideoView4.this.adModel == null || RewardVideoView4.this.adModel.getVideo() == null) {
                        return;
                    }
                    AdClickTracker.reportRetainShow(1, RewardVideoView4.this.adModel.getVideo().getRetainStyle(), RewardVideoView4.this.adModel, RewardVideoView4.this.sourceId, RewardVideoView4.this.adModel.getRequestId(), String.valueOf(JsonParserBase.SdkInfo.version), 1);
                }
            });
        }
    }
}
