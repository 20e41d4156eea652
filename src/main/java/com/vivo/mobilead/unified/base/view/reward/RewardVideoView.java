/*
 * Binds an AdModel to a virtual-view template from AdViewHolder and runs it as a reward video ad.
 * bind copies the ad's video settings into fields, then bindAdView finds the player, countdown,
 * skip, mute, rating, end-card and interactive subviews by name, and bindEndCard attaches
 * videoListener and starts playback. Progress callbacks grant the reward once playback reaches
 * rewardSeconds, update the countdown, reveal skip controls past thresholdPercent and detect a
 * stalled player. Template touch events reach process(), which routes them by action name to click
 * reporting, mute, dialogs, close and back. Completion or close ends in handleEndCardAction, which
 * opens a deeplink, the H5 panel, a detail page or the end state. bind must run before playback,
 * because most paths dereference ad and read the copied settings.
 */
package com.vivo.mobilead.unified.base.view.reward;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.vivo.ad.interaction.guide.AdActionBuilder;
import com.vivo.ad.model.AdClickInfo;
import com.vivo.ad.model.AdEndCard;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AdTextItem;
import com.vivo.ad.model.AdVideoInfo;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.view.AdDialog;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.event.EventData;
import com.vivo.advv.vaf.virtualview.event.IEventProcessor;
import com.vivo.advv.vaf.virtualview.view.image.ImageBase;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.line.NativeLine;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.cache3.DiskCache;
import com.vivo.mobilead.config.sdk.SdkInfo;
import com.vivo.mobilead.model.AdViewHolder;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.report.ClickType;
import com.vivo.mobilead.model.report.ReportType;
import com.vivo.mobilead.nnative.NativeBridge;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.i.ErrorCodeText;
import com.vivo.mobilead.unified.base.j.SlideListener;
import com.vivo.mobilead.unified.base.interaction.lottie.LottieDualIconView;
import com.vivo.mobilead.unified.base.interaction.lottie.LottieInfoView;
import com.vivo.mobilead.unified.base.interaction.lottie.LottieInteractiveView;
import com.vivo.mobilead.unified.base.interaction.lottie.LottieRatingView;
import com.vivo.mobilead.unified.base.interaction.lottie.LottieVideoView;
import com.vivo.mobilead.unified.base.j.d.VafUtils;
import com.vivo.mobilead.unified.base.view.DefaultDialogView;
import com.vivo.mobilead.unified.base.view.ProgressDialogView;
import com.vivo.mobilead.unified.base.view.TipView;
import com.vivo.mobilead.unified.base.view.dialog.DialogContent;
import com.vivo.mobilead.unified.base.view.dialog.callback.DialogActionListener;
import com.vivo.mobilead.unified.base.view.dialog.model.DialogActionInfo;
import com.vivo.mobilead.unified.base.view.reward.h5panel.H5PanelView;
import com.vivo.mobilead.unified.base.view.h5panel.WebCallback;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdClickHelper;
import com.vivo.mobilead.util.AdClickTracker;
import com.vivo.mobilead.util.AdFieldUtil;
import com.vivo.mobilead.util.AdJumpUtil;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.AdStyleUtil;
import com.vivo.mobilead.util.AdTypeChecker;
import com.vivo.mobilead.util.AdTypeUtil;
import com.vivo.mobilead.util.BitmapUtil;
import com.vivo.mobilead.util.DelayTaskManager;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetworkUtils;
import com.vivo.mobilead.util.TextUtil;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.ViewLocationUtil;
import com.vivo.mobilead.util.concurrent.SafeRunnable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Implementing IEventProcessor lets bindAdView register this view with the template's event
 * manager, so template taps reach process(). SlideListener is the click listener that bindAdView
 * installs on the interactive view, which calls back through onViewClick, onViewSlide and
 * onViewTrigger.
 */
public class RewardVideoView extends BaseCardView implements IEventProcessor, SlideListener {

    /**
     * Total video length in ms, as given by the last onVideoProgress. Used as a fallback when
     * videoPlayer is null.
     */
    public long duration;

    /**
     * Receives playback events. It may be null, and every call site checks for that first.
     */
    public MediaListener mediaListener;

    /**
     * Receives ad lifecycle events (show, click, reward, close). It may be null, and every call
     * site checks for that first.
     */
    public UnifiedVivoRewardVideoAdListener rewardListener;

    /**
     * Found by name in bindAdView. showEndCard sets its visibility to 1 and hideEndCardView sets
     * it to 2.
     */
    public ViewBase endCardView;

    /**
     * Set in bindAdView and nulled by releaseVideoView. Several methods then fall back to position
     * and duration.
     */
    public LottieVideoView videoPlayer;

    public LottieInfoView infoView;

    private NativeText titleText;

    private NativeImage iconImage;

    private NativeImage arrowImage;

    private NativeText skipText;

    private NativeText countdownText;

    private NativeLine divider;

    public LottieInteractiveView rewardView;

    public LottieDualIconView muteView;

    /**
     * Assigned in bind. Most methods dereference it without a null check, so bind has to come
     * first.
     */
    public AdModel ad;

    public BackUrlInfo backUrlInfo;

    /**
     * A new single-thread executor is created on every onVideoStart by startProgressTimer. It
     * shuts itself down once playback has advanced, and stopAndReset also shuts it down.
     */
    private ScheduledExecutorService scheduler;

    public String sourceAppend;

    /**
     * Makes onVideoStop send its progress report only once for this view.
     */
    private boolean endReported;

    public int sourceType;

    /**
     * Result of the last AdClickHelper.handleClickWithCallback call. It is attached to later click
     * reports made by process, reportClickEvent and openLandingPage.
     */
    public int clickResult;

    /**
     * Updated by onWindowFocusChanged. onVideoVisibility resumes playback only while this is true
     * and otherwise defers the resume through resumePending.
     */
    private boolean windowFocused;

    public String adId;

    /**
     * Taken from the interactive view's getType() in bindAdView. It stays null when the template
     * has no interactive view, and it is passed with every click and show report.
     */
    private String sessionId;

    /**
     * Raw screen X of the last touch seen by dispatchTouchEvent. openLandingPage(ClickInfo) uses
     * it instead of the event's own coordinates.
     */
    private int touchRawX;

    private int touchRawY;

    /**
     * Set by bindEndCard: empty when the ad has no end card, otherwise the end card's landing URL.
     * bindEndCard also uses it to decide whether playMode is kept.
     */
    private String landingUrl;

    /**
     * Makes the VIDEO_COMPLETE report go out only once. Together with interrupted, it also chooses
     * the state string sent by openDetailPage and closeAd.
     */
    public boolean completeReported;

    /**
     * Chooses where the show report fires. With 0, onVideoStart calls onAdShow and the progress
     * timer sends the end-card report. With 1, the timer calls reportAdShow. With 2, onVideoStart
     * calls reportAdShow. With 3, the first pre-draw calls it. bindEndCard forces 0 unless the ad
     * type is 9 and there is a landing URL.
     */
    private int playMode;

    /**
     * Set on a video error. While true, onResumed does nothing, and handleCloseRequest shows the
     * action panel instead of going to the end card.
     */
    private boolean interrupted;

    private boolean endReached;

    /**
     * True between a dialog's show and dismiss callbacks. onResumed does nothing while it is set,
     * so playback stays paused under the dialog.
     */
    public boolean dialogShowing;

    /**
     * Read from flag 3 of the video type id in bind. It switches handleCloseRequest between its
     * two decision branches.
     */
    public boolean allowSkip;

    /**
     * Marks a resume that must happen later, after an offline error or a visibility change without
     * window focus. onWindowFocusChanged or onResumed consumes it and clears it.
     */
    private boolean resumePending;

    private AdDialog dialog;

    /**
     * Player position captured on a video error. onResumed seeks back to it when resumePending is
     * set.
     */
    private long lastPosition;

    /**
     * Latest playback position in ms from onVideoProgress. Used as a fallback when videoPlayer is
     * null.
     */
    public long position;

    /**
     * Set from AdFieldUtil.isPlayableAd in bind. It routes clicks and the end of playback to the
     * H5 panel instead of a detail page.
     */
    private boolean isPlayable = false;

    public boolean muted = false;

    /**
     * Set once handleEndCardAction runs. After that, showDefaultTipIfAllowed no longer shows a
     * tip.
     */
    private boolean isFinished = false;

    /**
     * Set when the H5 page finishes loading (non-vertical scene only). showRewardPanel reads it
     * together with pageError.
     */
    private boolean pageLoaded = false;

    private boolean pageError = false;

    /**
     * Marks the reward as granted. Each granting path checks it and sets it before calling
     * onRewardVerify. Once set, the countdown text stops updating and the skip button is shown.
     */
    public volatile boolean rewardGiven = false;

    /**
     * Set when progress passes thresholdPercent or on a video error. It stops the threshold check
     * from repeating and lets a close request open the action panel.
     */
    private boolean skipReady = false;

    public boolean hintShowing = false;

    /**
     * Percentage of the video after which skip controls appear. bind overwrites the default of 80
     * from the video info.
     */
    private int thresholdPercent = 80;

    /**
     * Every progressInterval-th progress callback runs the stall check in onVideoProgress. bind
     * overwrites the default of 5.
     */
    private int progressInterval = 5;

    /**
     * Seconds of playback needed for the reward. If it is 0, onVideoStart grants the reward
     * immediately. It also caps countdownSeconds.
     */
    private int rewardSeconds = 30;

    private int progressTicks = 0;

    /**
     * Holds the playback position in ms recorded at the previous stall check, not a clock time.
     * The next check compares the current position against it.
     */
    private long lastReportTime = 0L;

    /**
     * Countdown start value, set to min(video seconds, rewardSeconds) by updateCountdown when the
     * video is prepared.
     */
    private int countdownSeconds = 0;

    /**
     * Main-thread handler that runs the delayed H5 panel show in showRewardPanel.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Delay before the H5 panel appears, taken from the video info. When it is 0 or less, the
     * panel is shown at once.
     */
    private long delaySeconds = 0L;

    /**
     * process() swallows template events while this is false. bind clears it. Prepare and error
     * set it, and it is cleared for 500 ms near the end of the video.
     */
    private boolean progressEnabled = false;

    /**
     * The mute toggle in process is ignored while this is false. stopAndReset sets it back to
     * true.
     */
    private boolean clickEnabled = true;

    private boolean startReported = false;

    /**
     * Records whether the H5 panel was opened after playback ended. onBackPressed returns to the
     * video only when it is false.
     */
    private boolean panelFromEnd = false;

    private boolean showProgress = true;

    /**
     * Timestamp in ms of the current show. It is also the key under which DelayTaskManager
     * schedules, cancels and removes the delayed exposure task.
     */
    public long startTime = 0L;

    /**
     * Passed to AdClickHelper so that some opens are redirected here. Playable ads go to the H5
     * panel, and some direct-download ads go to the detail page, with close type 1.
     */
    private AdClickHelper.AdClickCallback clickListener = new AdClickHelper.AdClickCallback() {
        @Override
        public void onOpenFailed(AdModel adInfo) {
            // When the helper fails to open the ad, playable ads fall back to the H5 panel and
            // other ads to the detail page.
            if (isPlayable(RewardVideoView.this)) {
                showRewardPanelFor(RewardVideoView.this, false, 1);
            } else {
                openDetailPageFor(RewardVideoView.this, false, 1);
            }
        }

        @Override
        public boolean interceptOpen(AdModel adInfo) {
            if (isPlayable(RewardVideoView.this)) {
                showRewardPanelFor(RewardVideoView.this, false, 1);
                return true;
            }
            if (adInfo.isDirectDownload()) {
                setEndReached(RewardVideoView.this, true);
                openDetailPageFor(RewardVideoView.this, false, 1);
                return true;
            }
            AppInfo appInfo = adInfo.getAppInfo();
            if (isPlayable(RewardVideoView.this) && appInfo != null && appInfo.getDownloadType() == 1) {
                showRewardPanelFor(RewardVideoView.this, false, 1);
                return true;
            }
            if (appInfo != null && appInfo.getDownloadType() == 1 && adInfo.isDirectDownload()
                    && !AdJumpUtil.canJump(getContext2(RewardVideoView.this), appInfo.getPackageName())) {
                setEndReached(RewardVideoView.this, true);
                openDetailPageFor(RewardVideoView.this, false, 1);
                return true;
            }
            return false;
        }
    };

    /**
     * Pauses playback while an action-panel or guide dialog is showing, by way of onDialogShow.
     */
    private DialogInterface.OnShowListener dialogShowListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            RewardVideoView.this.onDialogShow();
        }
    };

    /**
     * Resumes playback when the dialog closes, by way of onDialogDismiss, which clears
     * dialogShowing first.
     */
    private DialogInterface.OnDismissListener dialogDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            RewardVideoView.this.onDialogDismiss();
        }
    };

    /**
     * Playback callbacks. bindEndCard installs this on the player only when the ad has a landing
     * URL.
     */
    public com.vivo.mobilead.player.AdReporter videoListener = new com.vivo.mobilead.player.AdReporter() {

        // Makes only one re-enable runnable get posted when the end of the video is near, for this
        // listener instance.
        private boolean hasPostedEnd = false;

        // Turns template event handling back on after the 500 ms pause near the end of the video.
        private Runnable hideRunnable = new Runnable() {
            @Override
            public void run() {
                enableProgressFor(RewardVideoView.this);
            }
        };

        // On error, marks skipReady and interrupted so a close request opens the action panel,
        // shows the skip button and re-enables events. It saves the player position for a later
        // seek. When the network is down it also sets resumePending, so the next window-focus gain
        // resumes playback.
        @Override
        public void onVideoError(int what, int extra, String message) {
            setSkipReady(RewardVideoView.this, true);
            setInterrupted(RewardVideoView.this, true);
            enableProgressFor(RewardVideoView.this);
            RewardVideoView.this.showSkipButton();
            MediaListener listener = RewardVideoView.this.mediaListener;
            if (listener != null) {
                // ErrorCodeText.parseCodeZeta maps the player's `what` code to the SDK error code
                // given to the media listener.
                listener.onVideoError(new VivoAdError(ErrorCodeText.parseCodeZeta(what), message));
            }
            RewardVideoView view = RewardVideoView.this;
            LottieVideoView player = view.videoPlayer;
            if (player != null) {
                setLastPosition(view, player.getLastPosition());
            }
            if (!NetworkUtils.isNetworkAvailable(RewardVideoView.this.getContext())) {
                setResumePending(RewardVideoView.this, true);
            }
            RewardVideoView reportView = RewardVideoView.this;
            AdClickTracker.reportError(reportView.ad, 1, reportView.sourceAppend, reportView.adId);
        }

        // Computes the countdown start, then shows the full value (0 seconds elapsed), and enables
        // template events now that the video is ready.
        @Override
        public void onVideoPrepared() {
            updateCountdownFor(RewardVideoView.this);
            RewardVideoView view = RewardVideoView.this;
            view.updateCountdownText(getCountdownSeconds(view), 0L);
            enableProgressFor(RewardVideoView.this);
        }

        @Override
        public void onVideoCompletion() {
            RewardVideoView.this.onVideoCompleted();
        }

        @Override
        public void onVideoPause() {
            MediaListener listener = RewardVideoView.this.mediaListener;
            if (listener != null) {
                listener.onVideoPause();
            }
        }

        @Override
        public void onVideoResume() {
            MediaListener listener = RewardVideoView.this.mediaListener;
            if (listener != null) {
                listener.onVideoPlay();
            }
        }

        // Runs on each playback start. It reports start and play, gives onAdShow for mode 0, and
        // grants the reward at once when rewardSeconds is 0. It sends a start report every time,
        // but VIDEO_START only once. Mode 2 sends the full show report here. Finally it shows the
        // loading tip and starts the 100 ms poll that fires the mode 0 and mode 1 reports.
        @Override
        public void onVideoStart() {
            LottieVideoView player = RewardVideoView.this.videoPlayer;
            if (player != null) {
                player.startPlayback();
            }
            MediaListener listener = RewardVideoView.this.mediaListener;
            if (listener != null) {
                listener.onVideoStart();
                RewardVideoView.this.mediaListener.onVideoPlay();
            }
            if (getPlayMode(RewardVideoView.this) == 0) {
                UnifiedVivoRewardVideoAdListener adListener = RewardVideoView.this.rewardListener;
                if (adListener != null) {
                    adListener.onAdShow();
                }
            }
            if (!RewardVideoView.this.rewardGiven && getRewardSeconds(RewardVideoView.this) == 0) {
                RewardVideoView.this.rewardGiven = true;
                UnifiedVivoRewardVideoAdListener adListener = RewardVideoView.this.rewardListener;
                if (adListener != null) {
                    adListener.onRewardVerify();
                }
                RewardVideoView.this.showSkipButton();
            }
            RewardVideoView view = RewardVideoView.this;
            AdClickTracker.reportStart(view.ad, view.sourceAppend, view.adId, String.valueOf(SdkInfo.version));
            if (!isStartReported(RewardVideoView.this)) {
                setStartReported(RewardVideoView.this, true);
                RewardVideoView reportView = RewardVideoView.this;
                AdReporter.report(reportView.ad, ReportType.VIDEO_START, reportView.sourceAppend);
            }
            if (getPlayMode(RewardVideoView.this) == 2) {
                reportAdShowFor(RewardVideoView.this);
            }
            RewardVideoView.this.showLoadingTip();
            startProgressTimerFor(RewardVideoView.this);
        }

        // A nonzero visibility resumes the player directly if the window has focus. Otherwise the
        // resume is deferred to onWindowFocusChanged through resumePending.
        @Override
        public void onVideoVisibility(int visibility) {
            RewardVideoView view = RewardVideoView.this;
            LottieVideoView player = view.videoPlayer;
            if (player != null && visibility != 0) {
                if (isWindowFocused(view)) {
                    player.resumePlayback();
                } else {
                    setResumePending(RewardVideoView.this, true);
                }
            }
        }

        // Stores position and duration, then runs four checks in order: near-end event pause,
        // stall detection, reward grant, and skip-threshold reveal.
        @Override
        public void onVideoProgress(long current, long total) {
            RewardVideoView view = RewardVideoView.this;
            view.position = current;
            view.duration = total;
            // 接近结束时暂停事件处理，500ms 后恢复
            if (total - current <= 500L) {
                disableProgressFor(view);
                if (!hasPostedEnd) {
                    hasPostedEnd = true;
                    RewardVideoView.this.postDelayed(hideRunnable, 500L);
                }
            }
            RewardVideoView tickView = RewardVideoView.this;
            setProgressTicks(tickView, getProgressTicks(tickView) + 1);
            // With progressInterval 5, every fifth callback compares the current position with the
            // one saved at the previous check.
            if (getProgressTicks(RewardVideoView.this) % getProgressInterval(RewardVideoView.this) == 0) {
                // 进度长时间未变化，视为播放卡住
                if (Math.abs(getLastReportTime(RewardVideoView.this) - current) < 1000L) {
                    RewardVideoView.this.stopAndReset();
                    MediaListener listener = RewardVideoView.this.mediaListener;
                    if (listener != null) {
                        listener.onVideoError(new VivoAdError(40221,
                                StringDecoder.decodeString(new byte[]{}, 203)));
                    }
                    LottieVideoView player = RewardVideoView.this.videoPlayer;
                    if (player != null) {
                        player.release();
                    }
                    RewardVideoView endView = RewardVideoView.this;
                    notifyEndCard(endView, endView.ad);
                    return;
                }
                // Saves the current position for the next stall check.
                setLastReportTime(RewardVideoView.this, current);
            }
            // Whole seconds are compared. Example: rewardSeconds 30 and current 30200 gives 30 >=
            // 30, so the reward is granted once and the skip button appears.
            if (!RewardVideoView.this.rewardGiven && current / 1000L >= getRewardSeconds(RewardVideoView.this)) {
                RewardVideoView.this.rewardGiven = true;
                UnifiedVivoRewardVideoAdListener adListener = RewardVideoView.this.rewardListener;
                if (adListener != null) {
                    adListener.onRewardVerify();
                }
                RewardVideoView.this.showSkipButton();
            }
            // The countdown text keeps updating only until the reward is granted.
            if (!RewardVideoView.this.rewardGiven) {
                RewardVideoView countdownView = RewardVideoView.this;
                countdownView.updateCountdownText(getCountdownSeconds(countdownView), current / 1000L);
            }
            // Example: total 30000 and threshold 80: at current 23100, (23100+1000)/30000 is about
            // 0.803, which is above 0.8, so the controls appear. If total is 0, the float division
            // gives infinity and the check passes on the first callback.
            if (!isSkipReady(RewardVideoView.this)
                    && (float) (current + 1000L) / total > getThresholdPercent(RewardVideoView.this) / 100.0F) {
                setSkipReady(RewardVideoView.this, true);
                // After the reward, only the skip button is shown. Before it, the countdown,
                // divider and skip are shown together.
                if (RewardVideoView.this.rewardGiven) {
                    RewardVideoView.this.showSkipButton();
                } else {
                    RewardVideoView.this.showCountdown();
                }
            }
        }

        // Reports played time and the landing URL once per view, on the first stop.
        @Override
        public void onVideoStop() {
            if (!isEndReported(RewardVideoView.this)) {
                setEndReported(RewardVideoView.this, true);
                LottieVideoView player = RewardVideoView.this.videoPlayer;
                long playedTime = player == null ? 0L : player.getPlayedTime();
                RewardVideoView view = RewardVideoView.this;
                AdClickTracker.reportProgress(view.ad, view.sourceAppend, view.adId,
                        String.valueOf(SdkInfo.version), playedTime, getLandingUrl(RewardVideoView.this));
            }
        }
    };

    /**
     * Listener for AdDialog. It gives the same pause-on-show and resume-on-dismiss as the
     * DialogInterface listeners above.
     */
    private AdDialog.AdDialogListener dialogCallback = new AdDialog.AdDialogListener() {
        @Override
        public void dismiss() {
            RewardVideoView.this.onDialogDismiss();
        }

        @Override
        public void onShow() {
            RewardVideoView.this.onDialogShow();
        }
    };

    /**
     * Removes itself on the first pre-draw, so it runs once for each attach. For playMode 3 it
     * fires the show report when the view first draws.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            RewardVideoView.this.getViewTreeObserver().removeOnPreDrawListener(getPreDrawListener(RewardVideoView.this));
            if (getPlayMode(RewardVideoView.this) == 3) {
                reportAdShowFor(RewardVideoView.this);
            }
            return true;
        }
    };

    private Context context;

    /**
     * Supplies the template view and its VafContext. onDestroy releases it.
     */
    private AdViewHolder vafViewHolder;

    /**
     * Scene 45 marks a vertical video. That changes how the H5 web callbacks behave.
     */
    private int scene;

    private boolean isVerticalVideo;

    private TipView tipView;

    private DialogContent<AdModel> dialogView;

    public H5PanelView h5Panel;

    /**
     * Starts with a DefaultDialogView. bind may replace it with a ProgressDialogView depending on
     * the ad's video style.
     */
    public RewardVideoView(Context context, AdViewHolder vafViewHolder, int scene) {
        super(context);
        this.context = context;
        this.vafViewHolder = vafViewHolder;
        this.scene = scene;
        isVerticalVideo = scene == 45;
        tipView = new TipView(context);
        dialogView = new DefaultDialogView(context);
        h5Panel = new H5PanelView(context);
    }

    private void disableProgress() {
        progressEnabled = false;
    }

    /**
     * The static accessors and setters that follow let the anonymous listeners read and write this
     * view's private state. Each setter returns the value it wrote.
     */
    public static boolean isPlayable(RewardVideoView view) {
        return view.isPlayable;
    }

    public static int getCountdownSeconds(RewardVideoView view) {
        return view.countdownSeconds;
    }

    public static void enableProgressFor(RewardVideoView view) {
        view.enableProgress();
    }

    public static int getPlayMode(RewardVideoView view) {
        return view.playMode;
    }

    public static int getRewardSeconds(RewardVideoView view) {
        return view.rewardSeconds;
    }

    public static boolean isStartReported(RewardVideoView view) {
        return view.startReported;
    }

    public static void reportAdShowFor(RewardVideoView view) {
        view.reportAdShow();
    }

    public static void startProgressTimerFor(RewardVideoView view) {
        view.startProgressTimer();
    }

    public static boolean isSkipReady(RewardVideoView view) {
        return view.skipReady;
    }

    public static void disableProgressFor(RewardVideoView view) {
        view.disableProgress();
    }

    public static int getProgressTicks(RewardVideoView view) {
        return view.progressTicks;
    }

    public static int getProgressInterval(RewardVideoView view) {
        return view.progressInterval;
    }

    public static long getLastReportTime(RewardVideoView view) {
        return view.lastReportTime;
    }

    public static int getThresholdPercent(RewardVideoView view) {
        return view.thresholdPercent;
    }

    public static boolean isWindowFocused(RewardVideoView view) {
        return view.windowFocused;
    }

    public static boolean isEndReported(RewardVideoView view) {
        return view.endReported;
    }

    public static String getLandingUrl(RewardVideoView view) {
        return view.landingUrl;
    }

    public static void scheduleEndCardReportFor(RewardVideoView view) {
        view.scheduleEndCardReport();
    }

    public static ScheduledExecutorService getScheduler(RewardVideoView view) {
        return view.scheduler;
    }

    public static String getSessionId(RewardVideoView view) {
        return view.sessionId;
    }

    public static ViewTreeObserver.OnPreDrawListener getPreDrawListener(RewardVideoView view) {
        return view.preDrawListener;
    }

    public static Context getContext2(RewardVideoView view) {
        return view.context;
    }

    public static boolean isVerticalVideo(RewardVideoView view) {
        return view.isVerticalVideo;
    }

    public static void dismissAdFor(RewardVideoView view) {
        view.dismissAd();
    }

    public static void updateCountdownFor(RewardVideoView view) {
        view.updateCountdown();
    }

    /**
     * Notifies onAdShow, stamps the current time as startTime on the ad and on view tag 538120228,
     * then reports the show with the view's on-screen location. The location is four ints from
     * ViewLocationUtil. Finally it notifies the native bridge.
     */
    private void reportAdShow() {
        UnifiedVivoRewardVideoAdListener listener = rewardListener;
        if (listener != null) {
            listener.onAdShow();
        }
        setTag(538120228, Long.valueOf(startTime = System.currentTimeMillis()));
        ad.setShowTime(startTime);
        ad.setStartTime(startTime);
        AdClickTracker.reportAdShow(ad, sourceAppend, adId, String.valueOf(SdkInfo.version), 1, sessionId, playMode);
        int[] location = ViewLocationUtil.getLocationOnScreen(this);
        AdReporter.reportShow(ad, ReportType.SHOW, location[0], location[1], location[2], location[3], sourceAppend);
        NativeBridge.notifyShow();
    }

    /**
     * Picks one of two tip texts, depending on whether the skip button or the H5 panel is visible.
     * It shows nothing once the ad has finished or the view has no context.
     */
    public void showDefaultTipIfAllowed() {
        if (!isFinished && getContext() != null) {
            showTip(isSkipVisible() ? XorDecoder.decodeXor(new byte[]{}, 186)
                    : XorDecoder.decodeXor(new byte[]{}, 247));
        }
    }

    /**
     * Hides the countdown and divider and shows the skip text, the state after the reward is
     * granted. Each setVisibility call runs only when the value would change.
     */
    public void showSkipButton() {
        ViewBase countdownBase = countdownText;
        if (countdownBase != null && countdownBase.getVisibility() != 2) {
            countdownText.setVisibility(2);
        }
        ViewBase dividerBase = divider;
        if (dividerBase != null && dividerBase.getVisibility() != 2) {
            divider.setVisibility(2);
        }
        ViewBase skipBase = skipText;
        if (skipBase != null && skipBase.getVisibility() != 1) {
            skipText.setVisibility(1);
        }
    }

    public void showEndCard() {
        ViewBase endCard = endCardView;
        if (endCard != null) {
            endCard.setVisibility(1);
        }
    }

    /**
     * Wires the action-panel buttons, then registers the dialog listeners so showing the panel
     * pauses playback and dismissing it resumes. Action codes: 501 closes normally, 502 resumes,
     * 503 is a card click with the panel's coordinates, 504 closes from the panel, and 505 is a
     * card action that also grants the reward.
     */
    public void showActionPanel() {
        dialogView.setActionListener(new DialogActionListener() {
            @Override
            public void onAction(int action, DialogActionInfo actionInfo, ClickType clickType) {
                RewardVideoView view = RewardVideoView.this;
                AdModel adModel = view.ad;
                switch (action) {
                    case 501:
                        dismissAdFor(view);
                        break;
                    case 502:
                        view.onResumed();
                        break;
                    case 503:
                        if (adModel != null && actionInfo != null) {
                            view.onCardClick(actionInfo.getX(), actionInfo.getY(), action, RewardVideoView.this.ad, clickType);
                        }
                        break;
                    case 504:
                        if (adModel != null) {
                            view.closeFromPanel();
                        }
                        break;
                    case 505:
                        if (adModel != null) {
                            view.onCardAction(actionInfo.getX(), actionInfo.getY(), action, adModel, clickType);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        dialogView.setOnDismissListener(dialogDismissListener);
        dialogView.setOnShowListener(dialogShowListener);
        dialogView.show();
    }

    /**
     * Shows the countdown, divider and skip text together. This is used when the threshold is
     * passed before the reward is granted.
     */
    public void showCountdown() {
        ViewBase countdownBase = countdownText;
        if (countdownBase != null && countdownBase.getVisibility() != 1) {
            countdownText.setVisibility(1);
        }
        ViewBase dividerBase = divider;
        if (dividerBase != null && dividerBase.getVisibility() != 1) {
            divider.setVisibility(1);
        }
        ViewBase skipBase = skipText;
        if (skipBase != null && skipBase.getVisibility() != 1) {
            skipText.setVisibility(1);
        }
    }

    public void showLoadingTip() {
        TipView tipView = this.tipView;
        if (tipView == null) {
            return;
        }
        tipView.show(StringDecoder.decodeString(new byte[]{}, 116));
    }

    /**
     * Records the raw coordinates of every touch after the children have handled it.
     * openLandingPage(ClickInfo) uses the last recorded point as the click position.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean handled = super.dispatchTouchEvent(event);
        touchRawX = (int) event.getRawX();
        touchRawY = (int) event.getRawY();
        return handled;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    /**
     * Regaining focus applies a resume that was deferred by onVideoVisibility or by an offline
     * error, then clears the pending flag.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        this.windowFocused = hasFocus;
        if (hasFocus) {
            LottieVideoView player = videoPlayer;
            if (resumePending && player != null) {
                player.resumePlayback();
                resumePending = false;
            }
        }
    }

    /**
     * Routes template events by action name. It returns true when the event carries a view and a
     * container, and false otherwise. While progressEnabled is false, events are consumed without
     * effect.
     */
    @Override
    public boolean process(EventData data) {
        if (data != null) {
            ViewBase sourceView = data.mVB;
            if (sourceView != null && data.mContainer != null) {
                if (!progressEnabled) {
                    return true;
                }
                String action = sourceView.getAction();
                int rawX = data.rawX;
                int rawY = data.rawY;
                int x = data.x;
                int y = data.y;
                String logMessage = XorDecoder.decodeXor(new byte[]{}, 164) + action
                        + XorDecoder.decodeXor(new byte[]{}, 143) + data.mView.getVisibility()
                        + StringDecoder.decodeString(new byte[]{}, 19)
                        + data.mVB.decideFinalVisibility();
                VOpenLog.d(StringDecoder.decodeString(new byte[]{}, 37), logMessage);
                // Click actions read one field from the view's JSON action parameter, fall back to
                // "" when the parameter is missing or unparseable, notify onAdClick, and go
                // through handleInteractionClick with clickListener.
                boolean isClick = XorDecoder.decodeXor(new byte[]{}, 29).equals(action);
                String param = "";
                if (isClick) {
                    boolean autoDL = data.mVB.isAutoDL();
                    String clickParam;
                    if (!TextUtils.isEmpty(data.mVB.getActionParam())) {
                        String actionParam = data.mVB.getActionParam();
                        if (!com.vivo.advv.TextUtils.isEmpty(actionParam)) {
                            try {
                                JSONObject json = new JSONObject(actionParam);
                                clickParam = JsonParserUtil.getString(XorDecoder.decodeXor(new byte[]{}, 119), json);
                            } catch (Exception e) {
                                String msg = "" + e.getMessage();
                                LogUtil.error(StringDecoder.decodeString(new byte[]{}, 171), msg);
                                clickParam = "";
                            }
                        } else {
                            clickParam = "";
                        }
                    } else {
                        clickParam = "";
                    }
                    UnifiedVivoRewardVideoAdListener listener = rewardListener;
                    if (listener != null) {
                        listener.onAdClick();
                    }
                    handleInteractionClick(null, new ClickInfo().setAutoDownload(autoDL).setRawX(rawX).setRawY(rawY).setX(x).setY(y)
                            .setClickType(ClickType.NORMAL), clickParam, sessionId, clickListener);
                } else if (!com.vivo.advv.TextUtils.isEmpty(action)) {
                    data.mVB.isAutoDL();
                    if (!TextUtils.isEmpty(data.mVB.getActionParam())) {
                        try {
                            JSONObject json = new JSONObject(data.mVB.getActionParam());
                            param = JsonParserUtil.getString(StringDecoder.decodeString(new byte[]{}, 230), json);
                        } catch (Exception e) {
                            String msg = XorDecoder.decodeXor(new byte[]{}, 181) + e.getMessage();
                            LogUtil.error(XorDecoder.decodeXor(new byte[]{}, 169), msg);
                        }
                    }
                    ClickInfo clickInfo = new ClickInfo().setRawX(rawX).setRawY(rawY).setX(x).setY(y).setClickResult(clickResult)
                            .setSourceAppend(sourceAppend).setAdId(adId).setSceneType(1).setClickType(ClickType.NORMAL);
                    AdClickTracker.reportClick(ad, clickInfo, param, String.valueOf(SdkInfo.version), "", -1, sessionId);
                }
                // This action opens the interaction guide only while the arrow image is visible.
                // Direction 2 maps to gravity 80 (bottom), 3 to 48 (top), and anything else to 17
                // (center). Distance comes from the same JSON. The early return skips all later
                // branches.
                if (XorDecoder.decodeXor(new byte[]{}, 221).equals(action)) {
                    ViewBase arrowBase = arrowImage;
                    if (arrowBase != null && arrowBase.getVisibility() == 1) {
                        float distance = 0.0F;
                        int gravity;
                        if (!TextUtils.isEmpty(data.mVB.getActionParam())) {
                            gravity = 17;
                            try {
                                JSONObject json = new JSONObject(data.mVB.getActionParam());
                                int direction = JsonParserUtil.getInt(StringDecoder.decodeString(new byte[]{}, 203), json);
                                if (direction != 1) {
                                    if (direction == 2) {
                                        gravity = 80;
                                    } else if (direction == 3) {
                                        gravity = 48;
                                    } else {
                                        gravity = 17;
                                    }
                                } else {
                                    gravity = 17;
                                }
                                distance = JsonParserUtil.getFloat(StringDecoder.decodeString(new byte[]{}, 144), json);
                            } catch (Exception e) {
                                String msg = StringDecoder.decodeString(new byte[]{}, 145) + e.getMessage();
                                LogUtil.error(XorDecoder.decodeXor(new byte[]{}, 180), msg);
                            }
                        } else {
                            gravity = 17;
                        }
                        new AdActionBuilder(context).setAd(ad).setSourceAppend(sourceAppend).setOnShowListener(dialogShowListener)
                                .setOnDismissListener(dialogDismissListener).show(gravity, distance);
                    }
                    return true;
                }
                // The play and pause actions find the named player inside the event's container,
                // not through the videoPlayer field.
                if (StringDecoder.decodeString(new byte[]{}, 141).equals(action)) {
                    ViewBase container = data.mContainer.getVirtualView();
                    if (container != null) {
                        ViewBase playerBase = container.findViewBaseByName(StringDecoder.decodeString(new byte[]{}, 172));
                        if (playerBase instanceof LottieVideoView) {
                            ((LottieVideoView) playerBase).play();
                        }
                    }
                } else if (XorDecoder.decodeXor(new byte[]{}, 242).equals(action)) {
                    ViewBase container = data.mContainer.getVirtualView();
                    if (container != null) {
                        ViewBase playerBase = container.findViewBaseByName(StringDecoder.decodeString(new byte[]{}, 87));
                        if (playerBase instanceof LottieVideoView) {
                            ((LottieVideoView) playerBase).pausePlayback();
                        }
                    }
                }
                // Toggles the muted flag, applies it to the named player and switches the mute
                // icon to match. It does nothing while clickEnabled is false.
                if (StringDecoder.decodeString(new byte[]{}, 238).equals(action)) {
                    if (!clickEnabled) {
                        return true;
                    }
                    ViewBase container = data.mContainer.getVirtualView();
                    if (container != null) {
                        ViewBase playerBase = container.findViewBaseByName(XorDecoder.decodeXor(new byte[]{}, 159));
                        if (playerBase instanceof LottieVideoView) {
                            ((LottieVideoView) playerBase).setMuted(muted ^= true);
                            ViewBase muteBase = container.findViewBaseByName(XorDecoder.decodeXor(new byte[]{}, 15));
                            if (muteBase instanceof LottieDualIconView) {
                                LottieDualIconView dualIconView = (LottieDualIconView) muteBase;
                                if (muted) {
                                    dualIconView.showMuted();
                                } else {
                                    dualIconView.showUnmuted();
                                }
                            }
                        }
                    }
                } else if (StringDecoder.decodeString(new byte[]{}, 180).equals(action)) {
                    // Both dialog actions send a card-action report and then open the AdDialog.
                    // They differ only in the close type passed (1 or 0).
                    AdClickTracker.reportCardAction(ad, sourceAppend);
                    showAdDialog(1);
                } else if (XorDecoder.decodeXor(new byte[]{}, 225).equals(action)) {
                    AdClickTracker.reportCardAction(ad, sourceAppend);
                    showAdDialog(0);
                } else if (StringDecoder.decodeString(new byte[]{}, 102).equals(action)) {
                    // The close action goes through handleCloseRequest, and the back action
                    // through onBackPressed.
                    VOpenLog.w(XorDecoder.decodeXor(new byte[]{}, 140),
                            StringDecoder.decodeString(new byte[]{}, 181));
                    onCloseClicked();
                } else if (StringDecoder.decodeString(new byte[]{}, 76).equals(action)) {
                    VOpenLog.w(XorDecoder.decodeXor(new byte[]{}, 129),
                            XorDecoder.decodeXor(new byte[]{}, 195));
                    onBackPressed();
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setMediaListener(MediaListener listener) {
        mediaListener = listener;
    }

    @Override
    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener) {
        rewardListener = listener;
    }

    public static void showRewardPanelFor(RewardVideoView view, boolean fromEnd, int closeType) {
        view.showRewardPanel(fromEnd, closeType);
    }

    public static boolean setSkipReady(RewardVideoView view, boolean value) {
        view.skipReady = value;
        return value;
    }

    public static boolean setInterrupted(RewardVideoView view, boolean value) {
        view.interrupted = value;
        return value;
    }

    public static boolean setResumePending(RewardVideoView view, boolean value) {
        view.resumePending = value;
        return value;
    }

    public static boolean setEndReached(RewardVideoView view, boolean value) {
        view.endReached = value;
        return value;
    }

    public static boolean setEndReported(RewardVideoView view, boolean value) {
        view.endReported = value;
        return value;
    }

    public static boolean setPageLoaded(RewardVideoView view, boolean value) {
        view.pageLoaded = value;
        return value;
    }

    public static boolean setPageError(RewardVideoView view, boolean value) {
        view.pageError = value;
        return value;
    }

    /**
     * Polls every 100 ms on a background thread, starting immediately, until the playback position
     * is above zero. It then sends the mode 0 or mode 1 report and shuts its own executor down.
     */
    private void startProgressTimer() {
        (scheduler = new ScheduledThreadPoolExecutor(1)).scheduleAtFixedRate(new SafeRunnable() {
            @Override
            public void safelyRun() {
                RewardVideoView view = RewardVideoView.this;
                LottieVideoView player = view.videoPlayer;
                if ((player == null ? (int) view.position : player.getCurrentPosition()) > 0) {
                    if (getPlayMode(RewardVideoView.this) == 0) {
                        scheduleEndCardReportFor(RewardVideoView.this);
                    }
                    if (getPlayMode(RewardVideoView.this) == 1) {
                        reportAdShowFor(RewardVideoView.this);
                    }
                    getScheduler(RewardVideoView.this).shutdown();
                }
            }
        }, 0L, 100L, TimeUnit.MILLISECONDS);
    }

    /**
     * A normal close. closeAd(false) reports close reason 7 instead of the skip-close detail.
     */
    private void dismissAd() {
        closeAd(false);
    }

    private void enableProgress() {
        progressEnabled = true;
    }

    /**
     * Grants the reward if it has not been granted yet. It returns true only when a listener was
     * notified by this call.
     */
    private boolean tryRewardVerify() {
        boolean given = this.rewardGiven;
        boolean rewarded = false;
        if (!given) {
            this.rewardGiven = true;
            UnifiedVivoRewardVideoAdListener listener = rewardListener;
            if (listener != null) {
                listener.onRewardVerify();
                rewarded = true;
            }
            showSkipButton();
        }
        return rewarded;
    }

    /**
     * True when the skip text is visible or the H5 panel is showing. It decides which default tip
     * appears.
     */
    private boolean isSkipVisible() {
        ViewBase skipBase = skipText;
        if (skipBase != null && skipBase.getVisibility() == 1) {
            return true;
        }
        if (h5Panel.isPanelVisible()) {
            return true;
        }
        return false;
    }

    /**
     * With allowSkip, a rewarded view closes, and an unrewarded one pauses and shows the action
     * panel. Without allowSkip, a rewarded view goes to the end card, and one past the threshold
     * or after an error pauses and shows the panel. Any other case also goes to the end card.
     */
    private void handleCloseRequest() {
        if (allowSkip) {
            if (rewardGiven) {
                dismissAd();
            } else {
                LottieVideoView player = videoPlayer;
                if (player != null) {
                    player.pausePlayback();
                }
                showActionPanel();
            }
        } else {
            if (rewardGiven) {
                stopAndReset();
                handleEndCardAction(ad);
                return;
            }
            if (skipReady || interrupted) {
                LottieVideoView player = videoPlayer;
                if (player != null) {
                    player.pausePlayback();
                }
                showActionPanel();
                return;
            }
            stopAndReset();
            handleEndCardAction(ad);
        }
    }

    /**
     * Sends the end-card report at once. When the video length is known, it also stamps startTime
     * and schedules the exposure and show reports under that key, so a close cancels them and a
     * click removes them. Without a length, both reports go out immediately.
     */
    private void scheduleEndCardReport() {
        AdVideoInfo videoInfo = ad.getVideoInfo();
        AdClickTracker.reportEndCard(ad, sourceAppend, adId, String.valueOf(SdkInfo.version), 1, sessionId);
        if (videoInfo != null && videoInfo.getDurationMs() != 0) {
            long durationMs = videoInfo.getDurationMs();
            long delayMs;
            // Example: durationMs 15000 gives a 14900 ms delay. Lengths of 100 ms or less give no
            // delay.
            if (durationMs == 0L || (delayMs = durationMs - 100L) <= 0L) {
                delayMs = 0L;
            }
            setTag(538120228, Long.valueOf(startTime = System.currentTimeMillis()));
            ad.setShowTime(startTime);
            ad.setStartTime(startTime);
            DialogContent<AdModel> dialogView = this.dialogView;
            if (dialogView instanceof ProgressDialogView) {
                ((ProgressDialogView) dialogView).setStartTime(startTime);
            }
            DelayTaskManager.getInstance().schedule(startTime, new SafeRunnable() {
                @Override
                public void safelyRun() {
                    RewardVideoView view = RewardVideoView.this;
                    AdClickTracker.reportExposure(view.ad, view.sourceAppend, view.adId, String.valueOf(SdkInfo.version), 1,
                            getSessionId(RewardVideoView.this), -1);
                    int[] location = ViewLocationUtil.getLocationOnScreen(RewardVideoView.this);
                    RewardVideoView reportView = RewardVideoView.this;
                    AdReporter.reportShow(reportView.ad, ReportType.SHOW, location[0], location[1], location[2], location[3],
                            reportView.sourceAppend);
                }
            }, delayMs, ad);
        } else {
            AdClickTracker.reportExposure(ad, sourceAppend, adId, String.valueOf(SdkInfo.version), 1, sessionId, -1);
            int[] location = ViewLocationUtil.getLocationOnScreen(this);
            AdReporter.reportShow(ad, ReportType.SHOW, location[0], location[1], location[2], location[3], sourceAppend);
        }
    }

    /**
     * Grants the reward if playback finished first, then notifies completion. It sends the
     * completion report with the position and length (using the stored values when the player is
     * gone), sends VIDEO_COMPLETE only once, and moves on to the end-card handling.
     */
    public void onVideoCompleted() {
        if (!rewardGiven) {
            rewardGiven = true;
            UnifiedVivoRewardVideoAdListener listener = rewardListener;
            if (listener != null) {
                listener.onRewardVerify();
            }
            showSkipButton();
        }
        MediaListener listener = mediaListener;
        if (listener != null) {
            listener.onVideoCompletion();
        }
        LottieVideoView player = videoPlayer;
        int currentPosition = player == null ? (int) position : player.getCurrentPosition();
        int totalDuration = player == null ? (int) duration : player.getDuration();
        AdClickTracker.reportComplete(ad, currentPosition, totalDuration, 1, sourceAppend, adId);
        if (!completeReported) {
            completeReported = true;
            AdReporter.report(ad, ReportType.VIDEO_COMPLETE, sourceAppend);
        }
        stopAndReset();
        handleEndCardAction(ad);
    }

    public void hideTip() {
        TipView tipView = this.tipView;
        if (tipView != null) {
            tipView.hide();
        }
    }

    public void onCloseClicked() {
        handleCloseRequest();
    }

    /**
     * dialogShowing is cleared before onResumed, because onResumed does nothing while it is set.
     */
    public void onDialogDismiss() {
        dialogShowing = false;
        onResumed();
    }

    public void closeFromPanel() {
        dismissAd();
    }

    /**
     * Sets the flag before pausing, so a resume arriving in between is ignored.
     */
    public void onDialogShow() {
        dialogShowing = true;
        onPause();
    }

    /**
     * For a playable ad whose panel was opened mid-video, back returns to the video and hides the
     * panel. Otherwise back releases the interactive view and closes as a skip. Exceptions are
     * logged, not thrown.
     */
    public void onBackPressed() {
        try {
            if (!panelFromEnd && isPlayable) {
                LottieInteractiveView interactiveView = rewardView;
                if (interactiveView != null) {
                    interactiveView.resume();
                }
                LottieVideoView player = videoPlayer;
                if (player != null) {
                    player.continuePlayback();
                }
                showEndCard();
                h5Panel.hide();
            } else {
                LottieInteractiveView interactiveView = rewardView;
                if (interactiveView != null) {
                    interactiveView.release();
                }
                closeAd(true);
                AdClickTracker.reportSkipClose(ad, sourceAppend);
            }
        } catch (Exception e) {
            String msg = XorDecoder.decodeXor(new byte[]{}, 117) + e.getMessage();
            LogUtil.error(StringDecoder.decodeString(new byte[]{}, 214), msg);
        }
    }

    public void hideEndCardView() {
        ViewBase endCard = endCardView;
        if (endCard != null) {
            endCard.setVisibility(2);
        }
    }

    /**
     * Called on completion, close, stall and destroy. It re-enables the mute toggle, hides the
     * tip, resets the player and stops the start poll. Any exception from the shutdown is
     * swallowed.
     */
    public void stopAndReset() {
        clickEnabled = true;
        hideTip();
        LottieVideoView player = videoPlayer;
        if (player != null) {
            player.reset();
        }
        try {
            ScheduledExecutorService scheduler = this.scheduler;
            if (scheduler != null) {
                scheduler.shutdown();
            }
        } catch (Exception e) {
        }
    }

    /**
     * After this, videoPlayer is null, and position and duration serve as the fallback values.
     */
    public void releaseVideoView() {
        LottieVideoView player = videoPlayer;
        if (player != null) {
            player.reset();
            player.setVisibility(2);
            videoPlayer = null;
        }
    }

    public static boolean setStartReported(RewardVideoView view, boolean value) {
        view.startReported = value;
        return value;
    }

    public static long setLastReportTime(RewardVideoView view, long value) {
        view.lastReportTime = value;
        return value;
    }

    /**
     * Integer seconds capped by rewardSeconds. Example: a 15500 ms video with rewardSeconds 30
     * gives 15. Nothing changes when the player is absent.
     */
    private void updateCountdown() {
        LottieVideoView player = videoPlayer;
        if (player != null) {
            countdownSeconds = Math.min(player.getDuration() / 1000, rewardSeconds);
        }
    }

    /**
     * Reports the interactive view's shake metrics (all zero without that view). It then stops
     * playback, cancels the delayed exposure keyed by startTime, and releases the panel and the
     * view holder.
     */
    @Override
    public void onDestroy() {
        LottieInteractiveView interactiveView = rewardView;
        double valueX;
        double valueY;
        double valueZ;
        if (interactiveView != null) {
            valueX = interactiveView.shakeAction();
            valueY = rewardView.shakeSensor();
            valueZ = rewardView.getShakeValue();
        } else {
            valueX = 0.0;
            valueY = 0.0;
            valueZ = 0.0;
        }
        AdClickTracker.reportShake(ad, sourceAppend, valueX, valueY, valueZ);
        stopAndReset();
        DelayTaskManager.getInstance().cancelDelay(startTime);
        h5Panel.release();
        AdViewHolder holder = vafViewHolder;
        if (holder != null) {
            holder.release();
        }
    }

    @Override
    public void onShowTip() {
        showDefaultTipIfAllowed();
    }

    /**
     * Pauses the player, and pauses and mutes the H5 panel, so neither plays sound while the view
     * is in the background.
     */
    @Override
    public void onPause() {
        LottieVideoView player = videoPlayer;
        if (player != null) {
            player.pausePlayback();
        }
        h5Panel.pause();
        h5Panel.setMuted(true);
    }

    /**
     * Does nothing while a dialog is up or after an error. A pending resume first resets the
     * player and seeks to the saved position. Then either the player continues, or the active H5
     * panel resumes with the current mute setting.
     */
    @Override
    public void onResumed() {
        if (!dialogShowing && !interrupted) {
            LottieVideoView player = videoPlayer;
            if (resumePending && player != null) {
                resumePending = false;
                player.reset();
                player.seekTo(lastPosition);
            }
            if (!h5Panel.isActive()) {
                if (player != null) {
                    player.continuePlayback();
                }
            } else {
                h5Panel.resume();
                h5Panel.setMuted(muted);
            }
        }
    }

    public static long setLastPosition(RewardVideoView view, long value) {
        view.lastPosition = value;
        return value;
    }

    public static void openDetailPageFor(RewardVideoView view, boolean fromPanel, int closeType) {
        view.openDetailPage(fromPanel, closeType);
    }

    public static int setProgressTicks(RewardVideoView view, int value) {
        view.progressTicks = value;
        return value;
    }

    /**
     * Pauses the video unless playback already ended, and pauses the interactive view. It hides
     * the end card, resets the panel and sets its close type. With a delay, the panel is shown at
     * once only after a failed load; otherwise it is prepared and shown after delaySeconds*1000 ms
     * on the main thread. Example: delaySeconds 3 shows it after 3000 ms.
     */
    private void showRewardPanel(boolean fromEnd, int closeType) {
        try {
            this.panelFromEnd = fromEnd;
            if (!fromEnd) {
                LottieVideoView player = videoPlayer;
                if (player != null) {
                    player.pausePlayback();
                }
            }
            LottieInteractiveView interactiveView = rewardView;
            if (interactiveView != null) {
                interactiveView.pause();
            }
            H5PanelView panel = h5Panel;
            if (panel != null) {
                if (delaySeconds > 0L) {
                    if (!pageLoaded && pageError) {
                        panel.show();
                    } else {
                        panel.prepare();
                    }
                    hideEndCardView();
                    h5Panel.reset();
                    h5Panel.setCloseType(closeType);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            RewardVideoView.this.h5Panel.show();
                        }
                    }, delaySeconds * 1000L);
                } else {
                    hideEndCardView();
                    h5Panel.reset();
                    h5Panel.setCloseType(closeType);
                    h5Panel.show();
                }
            }
        } catch (Exception e) {
            String msg = XorDecoder.decodeXor(new byte[]{}, 53) + e.getMessage();
            LogUtil.error(XorDecoder.decodeXor(new byte[]{}, 72), msg);
        }
    }

    public static void notifyEndCard(RewardVideoView view, AdModel model) {
        view.handleEndCardAction(model);
    }

    /**
     * playEnded is true only when not opened from the panel and the video either errored or
     * completed. The state string switches when the video completed without an error. The position
     * falls back to the stored value when the player is gone.
     */
    private void openDetailPage(boolean fromPanel, int closeType) {
        String state = StringDecoder.decodeString(new byte[]{}, 234);
        boolean playEnded = !fromPanel && (interrupted || completeReported);
        String jumpState = completeReported && !interrupted ? XorDecoder.decodeXor(new byte[]{}, 50) : state;
        LottieVideoView player = videoPlayer;
        int currentPosition = player == null ? (int) position : player.getCurrentPosition();
        AdJumpUtil.jumpToAd(context, ad, false, false, backUrlInfo, sourceAppend, -1, 1, sourceType, playEnded,
                jumpState, currentPosition, fromPanel, closeType);
    }

    /**
     * Notifies onAdClose and reports the close with the current position (0 without a player). A
     * skip uses reason 16 and a completion-dependent state string; a normal close uses reason 7.
     * It then cancels the delayed exposure, stops playback and finishes the host Activity if the
     * context is one.
     */
    public void closeAd(boolean fromSkip) {
        UnifiedVivoRewardVideoAdListener listener = rewardListener;
        if (listener != null) {
            listener.onAdClose();
        }
        LottieVideoView player = videoPlayer;
        int currentPosition;
        if (player == null) {
            currentPosition = 0;
        } else {
            currentPosition = player.getCurrentPosition();
        }
        if (!fromSkip) {
            AdClickTracker.reportClose(ad, sourceAppend, adId, 1, currentPosition, 7);
        } else {
            String state = XorDecoder.decodeXor(new byte[]{}, 88);
            String closeState = completeReported && !interrupted ? XorDecoder.decodeXor(new byte[]{}, 186) : state;
            AdClickTracker.reportCloseDetail(ad, sourceAppend, adId, -1, currentPosition, 16, closeState, -1, null);
        }
        DelayTaskManager.getInstance().cancelDelay(startTime);
        stopAndReset();
        Context context = getContext();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * Caches the title text and icon views from the named title container. The icon is looked up
     * in the disk cache by URL.
     */
    private void bindTitleViews(ViewBase container, AdModel adModel, Context context) {
        ViewBase titleContainer = container.findViewBaseByName(StringDecoder.decodeString(new byte[]{}, 141));
        if (titleContainer != null) {
            ViewBase titleBase = titleContainer.findViewBaseByName(XorDecoder.decodeXor(new byte[]{}, 187));
            if (titleBase instanceof NativeText) {
                titleText = (NativeText) titleBase;
            }
            ViewBase iconBase = titleContainer.findViewBaseByName(XorDecoder.decodeXor(new byte[]{}, 201));
            if (iconBase instanceof NativeImage) {
                iconImage = (NativeImage) iconBase;
            }
        }
        String title = adModel.getTitle();
        String description = adModel.getDescription();
        if (description == null) {
            description = "";
        }
        Bitmap icon = DiskCache.getInstance().get(adModel.getIconUrl());
        // 无图标时把截断后的标题拼到描述前
        if (icon == null && !TextUtils.isEmpty(title)) {
            if (TextUtil.isChinese(title)) {
                if (title.length() > 4) {
                    title = title.substring(0, 4);
                }
            } else if (title.length() > 8) {
                title = title.substring(0, 8);
            }
            description = title + description;
        }
        setTitleAndIcon(description, icon);
        ViewBase arrowBase = null;
        if (titleContainer != null) {
            arrowBase = titleContainer.findViewBaseByName(XorDecoder.decodeXor(new byte[]{}, 197));
        }
        // The arrow image keeps a template-supplied source. Only an empty source gets the bundled
        // drawable. The same text and icon are mirrored to the H5 panel.
        if (arrowBase instanceof NativeImage) {
            NativeImage image = (NativeImage) arrowBase;
            arrowImage = image;
            if (com.vivo.advv.TextUtils.isEmpty(image.getSrc())) {
                image.setImageDrawable(BitmapUtil.loadDrawable(context,
                        StringDecoder.decodeString(new byte[]{}, 18)), true);
            }
        }
        h5Panel.setTitleAndIcon(description, icon);
    }

    /**
     * Entry point: stores the ad and routing data and picks the dialog type. An ad with style 1
     * and mode other than 1 gets the progress dialog. It disables events until the video is
     * prepared, copies the video settings, builds the template through bindAdView, pushes the
     * playable, vertical and mute state to the H5 panel, and installs the web callback.
     */
    @Override
    public void bind(AdModel adModel, BackUrlInfo backUrlInfo, String sourceAppend, int sourceType, int showType) {
        ad = adModel;
        this.backUrlInfo = backUrlInfo;
        this.sourceAppend = sourceAppend;
        adId = adModel.getAdId();
        this.sourceType = sourceType;
        isPlayable = AdFieldUtil.isPlayableAd(adModel);
        if (adModel != null) {
            if (adModel.getVideoInfo() != null && context != null) {
                if (adModel.getVideoInfo().getAdStyle() == 1 && adModel.getVideoInfo().getMode() != 1) {
                    this.dialogView = new ProgressDialogView(context, adModel.getVideoInfo().getVideoUrl());
                } else {
                    this.dialogView = new DefaultDialogView(context);
                }
                muted = adModel.getVideoInfo().isMuted();
            }
            DialogContent<AdModel> dialogView = this.dialogView;
            if (dialogView != null) {
                dialogView.bind(adModel);
            }
        }
        disableProgress();
        AdVideoInfo videoInfo = adModel.getVideoInfo();
        if (videoInfo != null) {
            allowSkip = AdJumpUtil.getFlag(videoInfo.getVideoTypeId(), 3) == 1;
            thresholdPercent = videoInfo.getThresholdPercent();
            progressInterval = videoInfo.getProgressInterval();
            videoInfo.getSkipType();
            rewardSeconds = videoInfo.getRewardSeconds();
            delaySeconds = videoInfo.getDelaySeconds();
            showProgress = videoInfo.isShowProgress();
            playMode = videoInfo.getPlayMode();
            muted = videoInfo.isMuted();
        }
        h5Panel.bindAd(adModel, sourceAppend, backUrlInfo, sourceType, showType);
        bindAdView(adModel, null, context);
        h5Panel.setPlayable(isPlayable);
        h5Panel.setVertical(isVerticalVideo);
        h5Panel.setMuted(muted);
        LottieVideoView player = videoPlayer;
        if (player != null) {
            player.setMuted(muted);
        }
        // For vertical scenes, page finish only clears hintShowing. Otherwise it marks the page
        // loaded and reports an event once per callback instance. A load error sets hintShowing
        // and pageError, which showRewardPanel reads.
        h5Panel.setWebCallback(new WebCallback() {
            private boolean reported = false;

            @Override
            public void onPageFinished(String url) {
                if (isVerticalVideo(RewardVideoView.this)) {
                    RewardVideoView.this.hintShowing = false;
                } else {
                    setPageLoaded(RewardVideoView.this, true);
                    if (!reported) {
                        AdModel model = RewardVideoView.this.ad;
                        String source = sourceAppend;
                        AdClickTracker.reportEvent(model, XorDecoder.decodeXor(new byte[]{}, 81), source, "");
                        reported = true;
                    }
                }
            }

            @Override
            public void onLoadError() {
                RewardVideoView view = RewardVideoView.this;
                view.hintShowing = true;
                setPageError(view, true);
            }

            // Only vertical scenes act on a download result. They report a synthetic click with
            // -999 coordinates and click area 6, then notify onAdClick.
            @Override
            public void onDownloadResult(int code, boolean success, ClickType clickType) {
                if (isVerticalVideo(RewardVideoView.this)) {
                    ClickInfo clickInfo = new ClickInfo().setRawX(-999).setRawY(-999).setX(-999).setY(-999)
                            .setOffsetX(0.0).setOffsetY(0.0).setClickArea(6).setTriggerType(1).setClickType(clickType);
                    RewardVideoView.this.openLandingPage(clickInfo, false, "", -1);
                    UnifiedVivoRewardVideoAdListener listener = RewardVideoView.this.rewardListener;
                    if (listener != null) {
                        listener.onAdClick();
                    }
                }
            }

            @Override
            public void onRetry() {
            }
        });
        h5Panel.setup();
    }

    /**
     * Acts only while the host Activity is alive. The click is marked as from a dialog when its
     * mode is 2, and the coordinates are replaced with the last touch point before the helper
     * handles it and the click is reported.
     */
    private void openLandingPage(ClickInfo clickInfo) {
        Context context = getContext();
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            boolean fromDialog = clickInfo.mode == 2;
            clickInfo.setSourceAppend(sourceAppend).setAdId(adId).setBackUrlInfo(backUrlInfo).setSceneType(1)
                    .setSourceType(sourceType).setRawX(touchRawX).setRawY(touchRawY).setOffsetY(0.0).setOffsetX(0.0)
                    .setFromDialog(fromDialog);
            AdClickHelper.handleClick(context, ad, clickInfo);
            openLandingPage(clickInfo, false, XorDecoder.decodeXor(new byte[]{}, 58), -2);
        }
    }

    /**
     * bind passes null adParams, so the sourceAppend set there is kept. It finds the end card and
     * player, sets the player to autoplay, loop, end-card, lottie, progress and mute settings, and
     * binds every other named section.
     */
    private void bindAdView(AdModel adModel, AdParams adParams, Context context) {
        if (adParams != null) {
            sourceAppend = adParams.getSourceAppend();
        }
        if (adParams != null) {
            adParams.getVideoPolicy();
        }
        View view = vafViewHolder.getView();
        if (view instanceof IContainer) {
            ViewBase container = ((IContainer) view).getVirtualView();
            if (container != null) {
                ViewBase endCard = container.findViewBaseByName(StringDecoder.decodeString(new byte[]{}, 220));
                endCardView = endCard;
                if (endCard != null) {
                    endCard.setVisibility(1);
                }
                h5Panel.bindView(this, container);
                ViewBase playerBase = container.findViewBaseByName(XorDecoder.decodeXor(new byte[]{}, 94));
                if (playerBase instanceof LottieVideoView) {
                    LottieVideoView player = (LottieVideoView) playerBase;
                    videoPlayer = player;
                    player.setAutoPlay(true);
                    AdEndCard endCardInfo = adModel.getEndCard();
                    if (endCardInfo != null) {
                        player.setEndCardType(endCardInfo.getEndCardType());
                        player.setEndCardUrl(endCardInfo.getEndCardUrl());
                    }
                    player.setLottieUrl(adModel.getLottieUrl());
                    player.setLottieType(adModel.getLottieType());
                    if (!showProgress) {
                        player.setShowProgress(false);
                    }
                    player.setAutoLoop(true);
                    player.setMuted(muted);
                }
                // The mute button is shown only for style type 4. If either template icon is
                // empty, both fall back to bundled icons, and the icons are applied only when both
                // bitmaps load.
                int showMute = AdStyleUtil.getStyleType(adModel) == 4 ? 1 : 0;
                ViewBase muteBase = container.findViewBaseByName(StringDecoder.decodeString(new byte[]{}, 177));
                if (muteBase instanceof LottieDualIconView) {
                    LottieDualIconView dualIconView = muteView = (LottieDualIconView) muteBase;
                    if (showMute != 0) {
                        String mutedIcon = dualIconView.getMutedIcon();
                        String unmutedIcon = muteView.getUnmutedIcon();
                        if (com.vivo.advv.TextUtils.isEmpty(mutedIcon) || com.vivo.advv.TextUtils.isEmpty(unmutedIcon)) {
                            mutedIcon = XorDecoder.decodeXor(new byte[]{}, 53);
                            unmutedIcon = StringDecoder.decodeString(new byte[]{}, 77);
                        }
                        Bitmap mutedBitmap = BitmapUtil.loadBitmap(context, mutedIcon);
                        Bitmap unmutedBitmap = BitmapUtil.loadBitmap(context, unmutedIcon);
                        if (mutedBitmap != null && unmutedBitmap != null) {
                            muteView.setIcons(new Bitmap[]{mutedBitmap, unmutedBitmap});
                        }
                        if (muted) {
                            muteView.showMuted();
                        } else {
                            muteView.showUnmuted();
                        }
                    } else {
                        muteBase.setVisibility(2);
                    }
                }
                bindTitleViews(container, adModel, context);
                bindCountdownViews(container);
                bindAdDetails(container, adModel);
                bindRatingInfo(container, adModel, context);
                h5Panel.attach(context);
                ViewBase infoBase = container.findViewBaseByName(StringDecoder.decodeString(new byte[]{}, 34));
                if (infoBase instanceof LottieInfoView) {
                    (infoView = (LottieInfoView) infoBase).bind(adModel);
                }
                h5Panel.initViews();
                // The interactive view's type becomes sessionId, and this view handles its clicks
                // through the SlideListener methods.
                ViewBase interactiveBase = container.findViewBaseByName(XorDecoder.decodeXor(new byte[]{}, 237));
                if (interactiveBase instanceof LottieInteractiveView) {
                    sessionId = (rewardView = (LottieInteractiveView) interactiveBase).getType();
                    rewardView.setClickListener(this);
                    ViewBase flagBase = container.findViewBaseByName(XorDecoder.decodeXor(new byte[]{}, 249));
                    rewardView.bindView(ad, flagBase);
                }
            }
            // Only with a VafContext is this view registered for events (type 0), the template
            // view added, and bindEndCard run, which starts playback.
            AdViewHolder holder = vafViewHolder;
            if (holder != null) {
                VafContext vafContext = holder.getVafContext();
                if (vafContext != null) {
                    vafContext.getEventManager().register(0, this);
                    addView(view);
                    bindEndCard(adModel);
                }
            }
        }
    }

    /**
     * Action 505 goes through clickListener, so playable and direct-download ads can be
     * redirected, and it grants the reward. Other actions take the plain landing-page path. Both
     * notify onAdClick afterwards.
     */
    public void onCardAction(int x, int y, int action, AdModel adModel, ClickType clickType) {
        boolean autoDownload = AdTypeUtil.isDownloadAd(adModel);
        if (action == 505) {
            openLandingPageWithListener(new ClickInfo().setAutoDownload(autoDownload).setClickArea(4).setActionType(1).setTriggerType(1)
                    .setX(x).setY(y).setClickType(clickType), false, action, clickListener);
            tryRewardVerify();
        } else {
            openLandingPage(new ClickInfo().setAutoDownload(autoDownload).setClickArea(4).setActionType(1).setTriggerType(1)
                    .setX(x).setY(y).setClickType(clickType));
        }
        UnifiedVivoRewardVideoAdListener listener = rewardListener;
        if (listener != null) {
            listener.onAdClick();
        }
    }

    /**
     * Releases the interactive view and marks the ad finished. Without a deeplink, the player is
     * released and the ad moves on: playable ads get the panel with close type 2, direct-download
     * ads get the detail page and a skip close, and others hide the end card, close the panel and
     * report an event. With a deeplink, the deeplink opens and the view closes normally.
     */
    private void handleEndCardAction(AdModel model) {
        LottieInteractiveView interactiveView = rewardView;
        if (interactiveView != null) {
            interactiveView.release();
        }
        isFinished = true;
        if (TextUtils.isEmpty(model.getDeepLink())) {
            releaseVideoView();
            if (isPlayable) {
                showRewardPanel(true, 2);
            } else if (model.isDirectDownload()) {
                openDetailPage(true, 2);
                closeAd(true);
            } else {
                ViewBase endCard = endCardView;
                if (endCard != null) {
                    endCard.setVisibility(2);
                }
                h5Panel.close();
                String source = this.sourceAppend;
                AdClickTracker.reportEvent(model, XorDecoder.decodeXor(new byte[]{}, 229), source, "");
            }
        } else {
            releaseVideoView();
            AdJumpUtil.openDeeplink(getContext(), model, false, false, backUrlInfo, this.sourceAppend, -1, 1, sourceType,
                    false, "", -1, false);
            dismissAd();
        }
    }

    /**
     * All three countdown controls start hidden until progress reveals them. The skip text gets a
     * default only when the template leaves it empty.
     */
    private void bindCountdownViews(ViewBase container) {
        ViewBase skipBase = container.findViewBaseByName(StringDecoder.decodeString(new byte[]{}, 38));
        if (skipBase instanceof NativeText) {
            skipBase.setVisibility(2);
            if (com.vivo.advv.TextUtils.isEmpty((skipText = (NativeText) skipBase).getText())) {
                skipText.setText(XorDecoder.decodeXor(new byte[]{}, 102));
            }
        }
        ViewBase lineBase = container.findViewBaseByName(XorDecoder.decodeXor(new byte[]{}, 209));
        if (lineBase instanceof NativeLine) {
            lineBase.setVisibility(2);
            divider = (NativeLine) lineBase;
        }
        ViewBase countdownBase = container.findViewBaseByName(StringDecoder.decodeString(new byte[]{}, 0));
        if (countdownBase instanceof NativeText) {
            countdownBase.setVisibility(2);
            countdownText = (NativeText) countdownBase;
        }
    }

    /**
     * Sets the icon bitmap or hides the icon when there is none. The title is written only when it
     * is non-empty.
     */
    public void setTitleAndIcon(String title, Bitmap bitmap) {
        if (bitmap != null) {
            ImageBase icon = iconImage;
            if (icon != null) {
                icon.setBitmap(bitmap);
            }
        } else {
            ViewBase icon = iconImage;
            if (icon != null) {
                icon.setVisibility(2);
            }
        }
        if (titleText != null && !TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
    }

    /**
     * Without app info, all five rating and app views are hidden.
     */
    private void bindRatingInfo(ViewBase container, AdModel adModel, Context context) {
        AppInfo appInfo = adModel.getAppInfo();
        ViewBase ratingBase = container.findViewBaseByName(XorDecoder.decodeXor(new byte[]{}, 129));
        ViewBase scoreBase = container.findViewBaseByName(XorDecoder.decodeXor(new byte[]{}, 209));
        ViewBase extraBase = container.findViewBaseByName(StringDecoder.decodeString(new byte[]{}, 157));
        ViewBase appNameBase = container.findViewBaseByName(XorDecoder.decodeXor(new byte[]{}, 66));
        ViewBase iconBase = container.findViewBaseByName(StringDecoder.decodeString(new byte[]{}, 184));
        if (appInfo != null) {
            // The rating is clamped to the range 4 to 5. Example: 3.2 becomes 4, 4.6 stays 4.6,
            // and 5.3 becomes 5. Template text is overwritten only when it is empty.
            float rating = 5.0F;
            float score = 4.0F;
            if (appInfo != null) {
                float appRating = appInfo.getRating();
                if (!(appRating < 4.0F)) {
                    score = appRating;
                }
                if (!(score > 5.0F)) {
                    rating = score;
                }
            } else {
                rating = 4.0F;
            }
            if (ratingBase instanceof LottieRatingView) {
                ((LottieRatingView) ratingBase).setRating(rating);
            }
            if (scoreBase instanceof NativeText) {
                NativeText scoreText = (NativeText) scoreBase;
                if (com.vivo.advv.TextUtils.isEmpty(scoreText.getText())) {
                    scoreText.setText(String.valueOf(rating));
                }
            }
            if (appNameBase instanceof NativeText) {
                NativeText appNameText = (NativeText) appNameBase;
                if (com.vivo.advv.TextUtils.isEmpty(appNameText.getText())) {
                    String appName = appInfo.getAppName();
                    if (!com.vivo.advv.TextUtils.isEmpty(appName)) {
                        appNameText.setText(appName + StringDecoder.decodeString(new byte[]{}, 45));
                    }
                }
            }
            if (iconBase instanceof NativeImage) {
                NativeImage iconImg = (NativeImage) iconBase;
                if (com.vivo.advv.TextUtils.isEmpty(iconImg.getSrc())) {
                    iconImg.setImageDrawable(BitmapUtil.loadDrawable(context,
                            StringDecoder.decodeString(new byte[]{}, 8)), true);
                }
            }
        } else {
            if (ratingBase != null) {
                ratingBase.setVisibility(2);
            }
            if (scoreBase != null) {
                scoreBase.setVisibility(2);
            }
            if (extraBase != null) {
                extraBase.setVisibility(2);
            }
            if (appNameBase != null) {
                appNameBase.setVisibility(2);
            }
            if (iconBase != null) {
                iconBase.setVisibility(2);
            }
        }
    }

    /**
     * Resets landingUrl and then takes it from the end card. The player gets its settings and
     * videoListener, and starts playing, only when that URL is non-empty.
     */
    private void bindEndCard(AdModel adModel) {
        AdEndCard endCard = adModel.getEndCard();
        landingUrl = "";
        if (endCard != null) {
            String url = landingUrl = endCard.getLandingUrl();
            LottieVideoView player = videoPlayer;
            if (!TextUtils.isEmpty(url) && player != null) {
                player.setEndCardType(endCard.getEndCardType());
                player.setEndCardUrl(endCard.getEndCardUrl());
                player.setLottieUrl(adModel.getLottieUrl());
                player.setLottieType(adModel.getLottieType());
                player.setMuted(muted);
                player.setVideoListener(videoListener);
                player.resumePlayback();
                player.play();
            }
        }
        // Any ad type other than 9, or a missing landing URL, forces playMode 0, so the show is
        // reported from onVideoStart and the start poll.
        if (adModel.getAdType() != 9 || TextUtils.isEmpty(landingUrl)) {
            playMode = 0;
        }
    }

    /**
     * Non-app ads hide all six detail views. App ads fill each text view only when the template
     * left it empty.
     */
    private void bindAdDetails(ViewBase container, AdModel adModel) {
        ViewBase developerBase = container.findViewBaseByName(XorDecoder.decodeXor(new byte[]{}, 141));
        ViewBase versionBase = container.findViewBaseByName(XorDecoder.decodeXor(new byte[]{}, 76));
        ViewBase sizeBase = container.findViewBaseByName(XorDecoder.decodeXor(new byte[]{}, 109));
        ViewBase permissionBase = container.findViewBaseByName(StringDecoder.decodeString(new byte[]{}, 104));
        ViewBase noticeBase = container.findViewBaseByName(StringDecoder.decodeString(new byte[]{}, 73));
        ViewBase privacyBase = container.findViewBaseByName(XorDecoder.decodeXor(new byte[]{}, 54));
        if (!AdTypeChecker.isAppAd(adModel)) {
            if (developerBase != null) {
                developerBase.setVisibility(2);
            }
            if (versionBase != null) {
                versionBase.setVisibility(2);
            }
            if (sizeBase != null) {
                sizeBase.setVisibility(2);
            }
            if (permissionBase != null) {
                permissionBase.setVisibility(2);
            }
            if (noticeBase != null) {
                noticeBase.setVisibility(2);
            }
            if (privacyBase != null) {
                privacyBase.setVisibility(2);
            }
        } else {
            AppInfo appInfo = adModel.getAppInfo();
            if (developerBase instanceof NativeText) {
                NativeText developer = (NativeText) developerBase;
                if (com.vivo.advv.TextUtils.isEmpty(developer.getText())) {
                    developer.setText(appInfo.getDeveloper());
                }
            }
            if (versionBase instanceof NativeText) {
                NativeText version = (NativeText) versionBase;
                if (com.vivo.advv.TextUtils.isEmpty(version.getText())) {
                    version.setText(StringDecoder.decodeString(new byte[]{}, 50) + appInfo.getAppVersion());
                }
            }
            if (sizeBase instanceof NativeText) {
                NativeText size = (NativeText) sizeBase;
                if (com.vivo.advv.TextUtils.isEmpty(size.getText())) {
                    // Integer division by 1024 with a fixed suffix. Example: a size of 20480 shows
                    // as 20 followed by the suffix.
                    size.setText(appInfo.getSize() / 1024L + StringDecoder.decodeString(new byte[]{}, 38));
                }
            }
            if (permissionBase instanceof NativeText) {
                NativeText permission = (NativeText) permissionBase;
                if (com.vivo.advv.TextUtils.isEmpty(permission.getText())) {
                    permission.setText(StringDecoder.decodeString(new byte[]{}, 166));
                }
            }
            if (noticeBase instanceof NativeText) {
                NativeText notice = (NativeText) noticeBase;
                if (com.vivo.advv.TextUtils.isEmpty(notice.getText())) {
                    notice.setText(StringDecoder.decodeString(new byte[]{}, 241));
                }
            }
            if (privacyBase instanceof NativeText) {
                NativeText privacy = (NativeText) privacyBase;
                if (com.vivo.advv.TextUtils.isEmpty(privacy.getText())) {
                    privacy.setText(appInfo.getPrivacyText());
                }
            }
        }
    }

    /**
     * Creates a new AdDialog on each call, with dialogCallback wired so it pauses and resumes
     * playback, and shows it with the given close type. It does nothing when no ad is bound.
     */
    private void showAdDialog(int closeType) {
        if (ad == null) {
            return;
        }
        AdDialog adDialog = this.dialog = new AdDialog(getContext(), ad, sourceAppend);
        AdDialog.AdDialogListener callback = this.dialogCallback;
        if (callback != null) {
            adDialog.setListener(callback);
        }
        Dialog shownDialog = this.dialog;
        if (shownDialog != null && !shownDialog.isShowing()) {
            this.dialog.show(closeType);
        }
    }

    /**
     * Like openLandingPage(ClickInfo), but it keeps the given coordinates and lets the callback
     * intercept the open before the click is reported with actionType.
     */
    private void openLandingPageWithListener(ClickInfo clickInfo, boolean isEndCardAction, int actionType,
                                             AdClickHelper.AdClickCallback callback) {
        Context context = getContext();
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            boolean fromDialog = clickInfo.mode == 2;
            clickInfo.setSourceAppend(sourceAppend).setAdId(adId).setBackUrlInfo(backUrlInfo).setSceneType(1)
                    .setSourceType(sourceType).setFromDialog(fromDialog);
            AdClickHelper.handleClickWithCallback(context, ad, clickInfo, callback);
            openLandingPage(clickInfo, isEndCardAction, "", actionType);
        }
    }

    /**
     * Action 503 goes through clickListener and grants the reward. Other actions take the plain
     * path with action and trigger type 2. Both notify onAdClick.
     */
    public void onCardClick(int x, int y, int action, AdModel adModel, ClickType clickType) {
        boolean autoDownload = AdTypeUtil.isAutoDownload(adModel);
        if (action == 503) {
            openLandingPageWithListener(new ClickInfo().setX(x).setY(y).setClickArea(4).setActionType(1).setTriggerType(1)
                    .setClickType(clickType).setAutoDownload(autoDownload), false, action, clickListener);
            tryRewardVerify();
        } else {
            openLandingPage(new ClickInfo().setX(x).setY(y).setClickArea(4).setActionType(2).setTriggerType(2)
                    .setClickType(clickType).setAutoDownload(autoDownload));
        }
        UnifiedVivoRewardVideoAdListener listener = rewardListener;
        if (listener != null) {
            listener.onAdClick();
        }
    }

    public void showTip(String tipText) {
        TipView tipView = this.tipView;
        if (tipView != null) {
            tipView.show(tipText);
        }
    }

    /**
     * Negative inputs are ignored. The text is a prefix, the remaining seconds and a suffix.
     * Example: total 15 and elapsed 4 shows 11. The view is made visible if it was not.
     */
    public void updateCountdownText(long totalSeconds, long elapsedSeconds) {
        if (totalSeconds >= 0L && elapsedSeconds >= 0L) {
            ViewBase countdownBase = countdownText;
            if (countdownBase != null) {
                if (countdownBase.getVisibility() != 1) {
                    countdownText.setVisibility(1);
                }
                countdownText.setText(StringDecoder.decodeString(new byte[]{}, 82) + (totalSeconds - elapsedSeconds)
                        + XorDecoder.decodeXor(new byte[]{}, 102));
            }
        }
    }

    @Override
    public void onViewClick(ViewBase view, boolean autoDownload, String actionParam, int rawX, int rawY, int x, int y) {
        ClickInfo clickInfo = new ClickInfo();
        clickInfo.setRawX(rawX).setRawY(rawY).setX(x).setY(y).setClickType(ClickType.NORMAL);
        handleInteractionClick(null, clickInfo, actionParam, sessionId, clickListener);
    }

    @Override
    public void onViewSlide(ViewBase view, boolean autoDownload, String actionParam, int direction, double distance,
                            int rawX, int rawY, int x, int y) {
        ClickInfo clickInfo = new ClickInfo();
        clickInfo.setRawX(rawX).setRawY(rawY).setX(x).setY(y).setClickType(ClickType.SLIDE);
        handleInteractionClick(null, clickInfo, actionParam, sessionId, clickListener);
    }

    /**
     * Triggered interactions have no touch point, so all coordinates are -999. The action
     * parameter is read from the view through VafUtils.
     */
    @Override
    public void onViewTrigger(ViewBase view, AdClickInfo adClickInfo, boolean autoDownload) {
        String actionParam = VafUtils.getAction(view);
        ClickInfo clickInfo = new ClickInfo();
        clickInfo.setRawX(-999).setRawY(-999).setX(-999).setY(-999).setClickType(ClickType.SLIDE);
        handleInteractionClick(adClickInfo, clickInfo, actionParam, sessionId, clickListener);
    }

    /**
     * Notifies onAdClick before the Activity check, so the listener hears the click even when the
     * Activity is finishing. The helper's result is stored in clickResult before the click reports
     * use it.
     */
    private void handleInteractionClick(AdClickInfo adClickInfo, ClickInfo clickInfo, String actionParam, String session,
                                        AdClickHelper.AdClickCallback callback) {
        UnifiedVivoRewardVideoAdListener listener = rewardListener;
        if (listener != null) {
            listener.onAdClick();
        }
        Context context = getContext();
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            clickInfo.setClickArea(-1).setActionType(-1).setSourceAppend(sourceAppend).setAdId(adId).setBackUrlInfo(backUrlInfo)
                    .setSceneType(1).setSourceType(sourceType).setFromDialog(false);
            clickResult = AdClickHelper.handleClickWithCallback(context, ad, clickInfo, callback);
            reportClickEvent(adClickInfo, clickInfo, actionParam, "", -1, session);
        }
    }

    /**
     * Sends the raw click report and the detailed click report, then removes the delayed exposure
     * task keyed by startTime.
     */
    public void reportClickEvent(AdClickInfo adClickInfo, ClickInfo clickInfo, String actionParam, String extra,
                                 int actionType, String session) {
        AdReporter.reportClick(ad, ReportType.CLICK, clickInfo.upX, clickInfo.upY, clickInfo.downX, clickInfo.downY,
                -999, -999, -999, -999, adClickInfo, sourceAppend, clickInfo.extra);
        clickInfo.setSourceAppend(sourceAppend).setClickResult(clickResult).setAdId(adId).setSceneType(1);
        AdClickTracker.reportClick(ad, clickInfo, actionParam, String.valueOf(SdkInfo.version), extra, actionType, session);
        DelayTaskManager.getInstance().remove(startTime);
    }

    public void openLandingPage(ClickInfo clickInfo, boolean isEndCardAction, String source, int actionType) {
        AdClickInfo adClickInfo = new AdClickInfo(ad.getRequestId());
        adClickInfo.setWidth(clickInfo.width);
        adClickInfo.setHeight(clickInfo.height);
        AdReporter.reportClick(ad, ReportType.CLICK, clickInfo.upX, clickInfo.upY, clickInfo.downX, clickInfo.downY,
                -999, -999, -999, -999, adClickInfo, sourceAppend, clickInfo.extra);
        AdModel adModel = ad;
        Map<String, String> extraParams = new HashMap<>();
        // For actions 3 and 4 with ad style 1, the first text item's count is added when it is
        // positive. For 503 and 505 the value 10 is added when the count is at least 10. Example:
        // count 12 with action 503 adds 10.
        if ((actionType == 3 || actionType == 4 || actionType == 505 || actionType == 503) && adModel != null
                && adModel.getVideoInfo() != null && adModel.getVideoInfo().getAdStyle() == 1) {
            List<AdTextItem> textList = adModel.getVideoInfo().getTextList();
            if (textList != null && textList.size() > 0) {
                AdTextItem item = textList.get(0);
                if (item != null) {
                    int count = item.getCount();
                    if (actionType != 505 && actionType != 503) {
                        if (count > 0) {
                            String value = String.valueOf(count);
                            extraParams.put(XorDecoder.decodeXor(new byte[]{}, 218), value);
                        }
                    } else if (count >= 10) {
                        String value = String.valueOf(10);
                        extraParams.put(StringDecoder.decodeString(new byte[]{}, 165), value);
                    }
                }
            }
        }
        // Action 505 also adds 0, and action 503 adds 1, each under its own key. Then the click
        // detail is reported and the delayed exposure keyed by startTime is removed.
        if (actionType == 505) {
            String value = String.valueOf(0);
            extraParams.put(XorDecoder.decodeXor(new byte[]{}, 143), value);
        } else if (actionType == 503) {
            String value = String.valueOf(1);
            extraParams.put(XorDecoder.decodeXor(new byte[]{}, 214), value);
        }
        clickInfo.setClickResult(clickResult).setSourceAppend(sourceAppend).setAdId(adId).setSceneType(1);
        AdClickTracker.reportClickDetail(ad, -1, clickInfo, String.valueOf(SdkInfo.version), isEndCardAction, source, -999);
        DelayTaskManager.getInstance().remove(startTime);
    }

    @Override
    public void onInit() {
    }
}
