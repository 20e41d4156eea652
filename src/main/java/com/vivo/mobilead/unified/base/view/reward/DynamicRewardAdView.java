/*
 * Runs a rewarded video ad whose layout comes from a dynamic virtual-view template: it finds named
 * template views, binds ad data to them, plays the video in a MediaArea and hands the end card or
 * H5 page to RewardEndManager. setData must be called first. It reads the ad config, renders the
 * template and starts the video. After that the IMediaCallback progress events grant the reward
 * once the configured seconds have played, switch the countdown and close controls, and detect a
 * stalled video. Template events arrive through process() and the interaction listener methods;
 * closing, completion and stalls all go through release() before showEnd() or closeVideo().
 */
package com.vivo.mobilead.unified.base.view.reward;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.feedback.FeedBackDialog;
import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.model.RetentionPopWinStyleConfig;
import com.vivo.ad.model.ShakeData;
import com.vivo.ad.model.Video;
import com.vivo.ad.view.PrivacyPermissionDialog;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.event.EventData;
import com.vivo.advv.vaf.virtualview.event.IEventProcessor;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.line.NativeLine;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.extendvideo.IMediaCallback;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.model.DynamicInfo;
import com.vivo.mobilead.nnative.AppStoreBroadcast;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.dynamic.DynamicInteractionListener;
import com.vivo.mobilead.unified.base.dynamic.util.DynamicStyleUtil;
import com.vivo.mobilead.unified.base.dynamic.view.MediaArea;
import com.vivo.mobilead.unified.base.dynamic.view.NAnim;
import com.vivo.mobilead.unified.base.dynamic.view.NInstall;
import com.vivo.mobilead.unified.base.dynamic.view.NRating;
import com.vivo.mobilead.unified.base.dynamic.view.NStateImage;
import com.vivo.mobilead.unified.base.view.CloseDialog;
import com.vivo.mobilead.unified.base.view.CloseVideoRetainDialog;
import com.vivo.mobilead.unified.base.view.CustomToast;
import com.vivo.mobilead.unified.base.view.dialog.VDialog;
import com.vivo.mobilead.unified.base.view.dialog.coordinate.CoordinateInfo;
import com.vivo.mobilead.unified.base.view.dialog.listener.DialogAreaClickListener;
import com.vivo.mobilead.unified.base.view.reward.web.RewardEndManager;
import com.vivo.mobilead.unified.base.view.reward.web.RewardWebViewCallback;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdDataUtil;
import com.vivo.mobilead.util.AdDownloadComplianceUtil;
import com.vivo.mobilead.util.AdItemDataUtil;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.FiveElementCheckUtil;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.NetUtils;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ThirdReportUtil;
import com.vivo.mobilead.util.Utils;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Template events reach process() because renderView registers this object with the VafContext
 * event manager. Slide, shake and click gestures from NAnim reach onSlide, onShake and onClick
 * because renderView sets this object as the NAnim interaction listener.
 */
public class DynamicRewardAdView extends IRewardAdView
        implements IEventProcessor, DynamicInteractionListener {
    private static final String VIDOE_COMPLETE_TOAST = null;
    public static final String TAG = null;
    /**
     * Installed on the MediaArea by loadVideo. Its callbacks drive the reward, countdown,
     * close-button and stall logic below.
     */
    public IMediaCallback mMediaCallback;
    public MediaListener mMediaListener;
    public UnifiedVivoRewardVideoAdListener mRewardVideoAdListener;
    /**
     * Passed unchanged into the click Analysis objects and into CommonHelper.openUrlInWebView.
     */
    public int mRenderType;
    public String mSourceAppend;
    public RewardEndManager mRewardEndManager;
    public NStateImage mMuteStateImage;
    public ADItemData mAdItemData;
    public BackUrlInfo mBackUrlInfo;
    /**
     * mDuration and mCurrentPos hold the last values from onProgress. They are the fallback when
     * mMediaArea is null, for example after removeVideoView has cleared it.
     */
    public long mDuration;
    public long mCurrentPos;
    /**
     * Bound only when the template holds a MediaArea under the looked-up name. removeVideoView
     * sets it back to null, so every use checks for null.
     */
    public MediaArea mMediaArea;
    /**
     * Root layout of the playing screen. showHome and hideHome toggle it, and it is hidden when
     * the native end card or the smart H5 page takes over.
     */
    public ViewBase mHomeLay;
    public int mVideoPolicy;
    public String mAdReportType;
    /**
     * Set once, in cancel(). Together with mIsError it chooses the message for the close report
     * and the reason passed to the web view.
     */
    public boolean mIsComplete;
    /**
     * Result of the last JumpUtil.dealClick in dynamicAdClick. It is copied into later click
     * reports.
     */
    public int mClickResponse;
    /**
     * Taken from bit 3 of the activity-control config in setData. It changes what normalCloseClick
     * does before the reward is granted.
     */
    public boolean isQuiteVideo;
    public NAnim mNAnim;
    private String mVideoUrl;
    /**
     * True when AdItemDataUtil.isSmartH5 accepts the ad. Web jumps and the end page are then shown
     * in-page by RewardEndManager instead of a separate web view.
     */
    private boolean mSmartH5 = false;
    public boolean mIsMute = false;
    /**
     * Set by showEnd. Once true, back presses no longer show a toast.
     */
    private boolean mIsEndingShown = false;
    /** 结束页H5是否加载完成 */
    private boolean mSmartH5LoadFinished = false;
    /** 结束页H5是否有报错 */
    private boolean mSmartH5LoadError = false;
    /**
     * Becomes true when the reward is granted. Every writer (onVideoStart, onProgress, cancel,
     * handReward) first checks that it is false, so onRewardVerify fires only on that single
     * false-to-true change.
     */
    public volatile boolean mIsConfigVerify = false;
    public boolean mIsWebError = false;
    /**
     * True once the played fraction passes mClosePercent or the video fails. normalCloseClick then
     * asks through the interrupt dialog instead of jumping straight to the end page.
     */
    private boolean mIsConfigClose = false;
    private boolean mIsClicked;
    /**
     * Set by onVideoError. It blocks resume() and changes the close-report message and the web
     * reason.
     */
    private boolean mIsError;
    private boolean mJumpH5;
    /**
     * True for material type 45. It changes how the end-manager web callback handles finish and
     * click events.
     */
    private boolean mIsInteract;
    /**
     * URL taken from the NAnim view. It is attached to the show report and to every dynamic click
     * report.
     */
    private String mButtonUrl;
    /**
     * Replay request set when the video fails without network, or when the network returns while
     * the window has no focus. resume() consumes it by seeking to mCurrentPosition;
     * onWindowFocusChanged consumes it with a plain prepare().
     */
    private boolean mIsNeedRePlay;
    private boolean mIsReportFirstFrame;
    /**
     * Playback position saved in onVideoError, used by resume() to restart from where the failed
     * video stopped.
     */
    private long mCurrentPosition;
    private boolean mIsShowInteractive = false;
    public boolean mIsDialog;
    /**
     * Close threshold as a percentage of the video duration; the default 80 applies until setData
     * reads the config.
     */
    private int mClosePercent = 80;
    /**
     * Number of progress callbacks between two stall checks in onProgress.
     */
    private int mCloseLoad = 5;
    /**
     * Seconds of playback needed for the reward. A value of 0 grants the reward as soon as the
     * video starts.
     */
    private int mRewardSecond = 30;
    /**
     * Counts onProgress callbacks, so that the stall check runs on every mCloseLoad-th one.
     */
    private int mProgressTime = 0;
    /**
     * Position recorded at the previous stall check. It starts at 0, so the first check compares
     * against the start of the video.
     */
    private long mLastPostition = 0;
    /**
     * Countdown total in seconds, set by calculationCountDown as the smaller of the video length
     * and mRewardSecond.
     */
    private int mCountDown = 0;
    /**
     * Last value from onWindowFocusChanged. netWorkReceiver uses it to decide whether to prepare
     * the video now or defer it.
     */
    private boolean mHasWindowFocus;
    /**
     * Main-thread handler used to show the H5 close button after mH5CloseBtnDelayShowTime.
     */
    private Handler mUiHandler = new Handler(Looper.getMainLooper());
    private boolean mIsShowPopWindowConfirm = true;
    /**
     * Delay in seconds; showSmartH5 multiplies it by 1000 for postDelayed.
     */
    private long mH5CloseBtnDelayShowTime = 0;
    /**
     * Gate for process(). setData clears it, and it is set again on prepare or error. It is also
     * cleared during the last 500 ms of playback and restored 500 ms later.
     */
    private boolean mEnableClick = false;
    private boolean mEnableMuteClick = true;
    /**
     * Makes the third-party start-play event go out once even if onVideoStart repeats.
     */
    private boolean mIsReport = false;
    /**
     * Records whether the smart H5 page was opened at completion. endClose uses it to decide
     * between returning to the video and finishing.
     */
    private boolean mCompletion = false;
    /**
     * When false, renderView turns off touch interception on the MediaArea.
     */
    private boolean isTriggerClickAfterSlide = true;

    private int mMaterialType;
    private PrivacyPermissionDialog mDialog;
    /**
     * Single-thread scheduler that polls for the first visible frame. release() shuts it down.
     */
    private ScheduledExecutorService mExecutorService;
    /**
     * mRawX and mRawY are the screen coordinates of the latest touch, written by
     * dispatchTouchEvent. adEndCardClick copies them into its Analysis.
     */
    private int mRawX;
    private int mRawY;
    private CustomToast mCustomToast;
    /**
     * Interrupt dialog shown by showInterruptDialog. setData may replace the default CloseDialog
     * with a CloseVideoRetainDialog and binds the ad item to it.
     */
    private VDialog<ADItemData> mCloseDialog;
    /** 广告标识 */
    private NativeImage mTagImage;
    /** 广告描述 */
    private NativeText mTagTextNText;
    /** 关闭组件 */
    private NativeText mRewardCloseNText;
    /** 分割线 */
    private NativeLine mRewardCloseDividerNImage;
    /** 奖励组件 */
    private NativeText mRewardCountDownNText;
    /** 广告来源 */
    private NativeImage mIndicatorNImage;
    /**
     * Bound only when the view under the shared close/button name is an NInstall; it then renders
     * its text from the ad item.
     */
    public NInstall mAdBtn;
    /**
     * Supplies the template view and the VafContext; destroy() destroys it.
     */
    private DynamicInfo mDynamicInfo;
    private Context mContext;
    /**
     * Passed to JumpUtil.dealClick so that web jumps open inside this screen. globalJumpWeb always
     * opens either the smart H5 page or the web view, with from value 1.
     */
    private JumpUtil.JumpListener mJumpListener = new JumpUtil.JumpListener() {
        @Override
        public void globalJumpWeb(ADItemData adItemData) {
            if (mSmartH5) {
                showSmartH5(false, 1);
            } else {
                openUrlInWebView(false, 1);
            }
        }

        @Override
        public boolean jumpWeb(ADItemData adItemData, boolean isDeeplinkSuc) {
            if (mSmartH5) {
                showSmartH5(false, 1);
                return true;
            }
            if (adItemData.isH5Style()) {
                mJumpH5 = true;
                openUrlInWebView(false, 1);
                return true;
            }
            NormalAppInfo appInfo = adItemData.getNormalAppInfo();
            if (mSmartH5 && appInfo != null && appInfo.getJumpH5() == 1) {
                showSmartH5(false, 1);
                return true;
            }
            if (appInfo != null && appInfo.getJumpH5() == 1) {
                if (adItemData.isH5Style()
                        && !CommonHelper.isAppInstalled(mContext, appInfo.getAppPackage())) {
                    mJumpH5 = true;
                    openUrlInWebView(false, 1);
                    return true;
                }
            }
            return false;
        }
    };
    /**
     * Shared by the interrupt dialog and the feedback dialog, so that video playback pauses while
     * either one is on screen.
     */
    private DialogInterface.OnShowListener showListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            dialogShow();
        }
    };
    /**
     * Calls dialogHide, which resumes playback unless the video has failed.
     */
    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            dialogHide();
        }
    };

    /**
     * Order matters here: the default dialog and the RewardEndManager are created before setData
     * runs, because setData binds data to them.
     */
    public DynamicRewardAdView(Context context, DynamicInfo dynamicInfo, int materialType) {
        super(context);
        mContext = context;
        mDynamicInfo = dynamicInfo;
        mMaterialType = materialType;
        // Only material type 45 switches the view into interactive mode.
        mIsInteract = materialType == 45;
        mCustomToast = new CustomToast(context);
        mCloseDialog = new CloseDialog(context);
        mRewardEndManager = new RewardEndManager(context);

        mMediaCallback = new IMediaCallback() {
            /** 表示是否执行过Runnable */
            public boolean mRun = false;

            public Runnable mRunnable = new Runnable() {
                @Override
                public void run() {
                    enableClick();
                }
            };

            // Hides the preview, notifies both listeners, reports the start, shows the start toast
            // and begins polling for exposure.
            @Override
            public void onVideoStart() {
                if (mMediaArea != null) {
                    mMediaArea.hidePreview();
                }
                if (mMediaListener != null) {
                    mMediaListener.onVideoStart();
                    mMediaListener.onVideoPlay();
                }
                if (mRewardVideoAdListener != null) {
                    mRewardVideoAdListener.onAdShow();
                }
                // With a zero reward time the reward and the close button come at the very start
                // instead of from onProgress.
                if (!mIsConfigVerify && mRewardSecond == 0) {
                    mIsConfigVerify = true;
                    if (mRewardVideoAdListener != null) {
                        mRewardVideoAdListener.onRewardVerify();
                    }
                    showClose();
                }
                // The internal start-play report is sent on every start; the third-party one below
                // only on the first.
                ReportUtil.reportVideoStartPlay(mAdItemData, mSourceAppend, mAdReportType, "" + ParserField.MediaSource.VIVO);
                if (!mIsReport) {
                    mIsReport = true;
                    ThirdReportUtil.reportAdThirdPartyEvent(mAdItemData, Constants.AdEventType.STARTPLAY, mSourceAppend);
                }
                showToast();
                // Starts the 100 ms poll that sends the show report once the position is past 0.
                checkExposureTask();
            }

            // Example: a 15000 ms video with mRewardSecond 30 gives mCountDown min(15, 30) = 15,
            // shown as 15 remaining. Clicks become possible from here on.
            @Override
            public void onVideoPrepared() {
                calculationCountDown();
                updateReward(mCountDown, 0);
                enableClick();
            }

            @Override
            public void onRenderedFirstFrame() {
                // Sends the first-frame report once, with the start-up time measured by MediaArea,
                // or 0 without it.
                if (!mIsReportFirstFrame) {
                    mIsReportFirstFrame = true;
                    long firstFrameTime = mMediaArea == null ? 0 : mMediaArea.getStartPlayDuration();
                    ReportUtil.reportVideoFirstFrame(mAdItemData, mSourceAppend, mAdReportType, "" + ParserField.MediaSource.VIVO, firstFrameTime, mVideoUrl);
                }
            }

            // A failed video allows closing at once. It sets both flags, re-enables clicks, shows
            // the close button and keeps the position for a later replay.
            @Override
            public void onVideoError(int errorCode, int extra, String failReason) {
                mIsConfigClose = true;
                mIsError = true;
                enableClick();
                showClose();
                if (mMediaListener != null) {
                    mMediaListener.onVideoError(new VivoAdError(com.vivo.mobilead.unified.base.config.Error.vivoVideoCodeConvert(errorCode), failReason));
                }
                if (mMediaArea != null) {
                    mCurrentPosition = mMediaArea.getLastCurrentPosition();
                }
                // Without network the replay is deferred until resume() or window focus returns.
                if (!NetUtils.isNetworkAvailable(getContext())) {
                    mIsNeedRePlay = true;
                }
                ReportUtil.reportAdShowFailed(mAdItemData, 1, mSourceAppend, mAdReportType);
            }

            @Override
            public void onVideoPause() {
                if (mMediaListener != null) {
                    mMediaListener.onVideoPause();
                }
            }

            @Override
            public void onVideoResume() {
                if (mMediaListener != null) {
                    mMediaListener.onVideoPlay();
                }
            }

            // Natural completion goes through cancel(), which grants the reward if needed and
            // opens the end page.
            @Override
            public void onVideoCompletion() {
                cancel();
            }

            // Runs for every progress tick. It first stores the position and duration for
            // fallbacks, then checks end-of-video clicks, stalls, reward time and close time in
            // that order.
            @Override
            public void onProgress(long currentPosition, long videoDuration) {
                mCurrentPos = currentPosition;
                mDuration = videoDuration;
                // Within 500 ms of the end, clicks are blocked so that a tap cannot race the
                // completion. The posted runnable turns them back on 500 ms later.
                if ((videoDuration - currentPosition) <= 500) {
                    unableClick();
                    if (!mRun) {
                        mRun = true;
                        postDelayed(mRunnable, 500);
                    }
                }
                // Stall check. With mCloseLoad 5 it runs on ticks 5, 10 and so on. If the position
                // moved less than 1000 ms since the previous check, the video is treated as stuck:
                // it releases, reports error 40221 and shows the end page.
                mProgressTime++;
                if (mProgressTime % mCloseLoad == 0) {
                    if (Math.abs(mLastPostition - currentPosition) < 1000) {
                        release();
                        if (mMediaListener != null) {
                            mMediaListener.onVideoError(new VivoAdError(40221, ByteStringDecoder.decode(new byte[]{}, 211)));
                        }
                        if (mMediaArea != null) {
                            mMediaArea.recordStuckTime();
                        }
                        showEnd(mAdItemData);
                        return;
                    } else {
                        mLastPostition = currentPosition;
                    }
                }
                // Whole seconds are compared. Position 29999 gives 29, which is below 30, so no
                // reward yet; position 30000 gives 30 and grants it.
                if (!mIsConfigVerify) {
                    if ((currentPosition / 1000) >= mRewardSecond) {
                        mIsConfigVerify = true;
                        if (mRewardVideoAdListener != null) {
                            mRewardVideoAdListener.onRewardVerify();
                        }
                        showClose();
                    }
                }
                // The label shows mCountDown minus the elapsed seconds, e.g. 15 − 4 = 11. Updates
                // stop once the reward is granted.
                if (!mIsConfigVerify) {
                    updateReward(mCountDown, currentPosition / 1000);
                }
                // Example: duration 20000 and percent 80. Position 15000 gives (15000+1000)/20000
                // = 0.8, not above 0.8; position 15001 passes. Only the close button is shown if
                // already rewarded, otherwise the countdown stays next to it.
                if (!mIsConfigClose) {
                    if ((float) (currentPosition + 1000) / videoDuration > mClosePercent / 100.0f) {
                        mIsConfigClose = true;
                        if (mIsConfigVerify) {
                            showClose();
                        } else {
                            showRewardAndClose();
                        }
                    }
                }
            }

            // A non-zero status restarts preparation immediately when the window is focused;
            // otherwise it marks a replay for onWindowFocusChanged.
            @Override
            public void netWorkReceiver(int status) {
                if (mMediaArea != null && status != 0) {
                    if (mHasWindowFocus) {
                        mMediaArea.prepare();
                    } else {
                        mIsNeedRePlay = true;
                    }
                }
            }
        };

        // Lets the privacy dialog pause and resume the video the same way the other dialogs do.
        onDialogListener = new PrivacyPermissionDialog.OnDialogListener() {
            @Override
            public void onShow() {
                dialogShow();
            }

            @Override
            public void dismiss() {
                dialogHide();
            }
        };
    }

    /**
     * mIsDialog makes resume() return early until dialogHide clears it.
     */
    public void dialogShow() {
        mIsDialog = true;
        pause();
    }

    public void dialogHide() {
        mIsDialog = false;
        resume();
    }

    /**
     * 检测数据是否展现，100ms定时器，检测逻辑：当前进度大于0展现
     */
    private void checkExposureTask() {
        // The task runs on the executor's own thread, not the UI thread. It reads the MediaArea
        // position, or mCurrentPos without one, every 100 ms from time 0. It sends the show report
        // and stops the executor the first time the position is above 0.
        mExecutorService = new ScheduledThreadPoolExecutor(1);
        //安排一项任务周期性执行
        mExecutorService.scheduleAtFixedRate(new SafeRunnable() {
            @Override
            public void safelyRun() {
                int curMs = mMediaArea == null ? (int) mCurrentPos : mMediaArea.getCurrentPosition();
                if (curMs > 0) {
                    reportShowEvent();
                    mExecutorService.shutdown();
                }

            }
        }, 0, 100, TimeUnit.MILLISECONDS);
    }

    /**
     * Assigned in the constructor and attached to every privacy dialog created in
     * showPrivacyDialog.
     */
    private PrivacyPermissionDialog.OnDialogListener onDialogListener;

    @Override
    public void initView() {

    }

    /**
     * Nothing is bound unless the template view is an IContainer with a virtual view. Without a
     * VafContext it returns before registering for events, adding the view and loading the video.
     */
    private void renderView(ADItemData itemData, AdParams params, Context context) {
        // setData calls this with null params, so mSourceAppend keeps the value setData stored and
        // mVideoPolicy becomes 0.
        if (params != null) {
            mSourceAppend = params.getSourceAppend();
        }
        mVideoPolicy = params == null ? 0 : params.getVideoPolicy();

        View dynamicView = mDynamicInfo.getDynamicView();
        if (dynamicView instanceof IContainer) {
            IContainer iContainer = (IContainer) dynamicView;
            ViewBase viewBase = iContainer.getVirtualView();
            if (viewBase != null) {
                mHomeLay = viewBase.findViewBaseByName(
                        ByteStringDecoder.decode(new byte[]{}, 161));
                if (mHomeLay != null) {
                    // The playing layout is made visible before the end manager attaches to the
                    // same tree.
                    mHomeLay.setVisibility(1);
                }
                mRewardEndManager.attach(this, viewBase);
                ViewBase mediaAreaViewBase = viewBase.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 158));
                // The video size, position id and request id are given to the MediaArea before
                // loadVideo sets them again and starts playback.
                if (mediaAreaViewBase instanceof MediaArea) {
                    mMediaArea = (MediaArea) mediaAreaViewBase;
                    mMediaArea.setEnableStuckSwitch(true);
                    Video video = itemData.getVideo();
                    if (video != null) {
                        mMediaArea.setVideoWidth(video.getWidth());
                        mMediaArea.setVideoHeight(video.getHeight());
                    }
                    mMediaArea.setPuuid(itemData.getPositionId());
                    mMediaArea.setReqId(itemData.getRequestID());
                    if (!isTriggerClickAfterSlide) {
                        mMediaArea.setOnTouchListenerIntercept(false);
                    }
                    // Looping is switched on for the MediaArea.
                    mMediaArea.setNeedLooper(true);
                    mMediaArea.setMute(mIsMute);   //静音开关
                }

                // The mute button is shown only for native material mode 4 and is hidden
                // otherwise. If the template lacks either state image, both fall back to fixed
                // asset names. The bitmaps are applied only when both load.
                boolean isBtnImage = AdDataUtil.getNativeMaterialMode(itemData) == 4;
                ViewBase muteState = viewBase.findViewBaseByName(StringDecoder.decode(new byte[]{}, 39));
                if (muteState instanceof NStateImage) {
                    mMuteStateImage = (NStateImage) muteState;
                    if (isBtnImage) {
                        String state1Src = mMuteStateImage.getState1Src();
                        String state2Src = mMuteStateImage.getState2Src();
                        if (com.vivo.advv.TextUtils.isEmpty(state1Src) ||
                                com.vivo.advv.TextUtils.isEmpty(state2Src)) {
                            state1Src = ByteStringDecoder.decode(new byte[]{}, 207);
                            state2Src = StringDecoder.decode(new byte[]{}, 88);
                        }

                        Bitmap state1Bitmap = AssetsTool.getBitmap(context, state1Src);
                        Bitmap state2Bitmap = AssetsTool.getBitmap(context, state2Src);
                        if (state1Bitmap != null && state2Bitmap != null) {
                            mMuteStateImage.setStateBitmaps(new Bitmap[]{state1Bitmap, state2Bitmap});
                        }
                        if (mIsMute) { // 根据静音开关 展示图片
                            mMuteStateImage.showState1Src();
                        } else {
                            mMuteStateImage.showState2Src();
                        }
                    } else {
                        muteState.setVisibility(2);
                    }
                }

                // 渲染标识与不喜欢
                renderTagAndDislike(viewBase, itemData, context);

                // 渲染关闭与奖励
                renderRewardCloseAndCount(viewBase);

                // 渲染五要素
                renderFiveElement(viewBase, itemData);

                // 渲染评星与下载
                renderRatingAndDownloadNum(viewBase, itemData, context);
                // 渲染评星与下载
                mRewardEndManager.renderRatingAndDownloadNum(context);

                // 渲染BTN
                ViewBase closeNText = viewBase.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 194));
                // This queries the same name that renderRewardCloseAndCount uses for the close
                // text. The instanceof checks decide whether that view is bound as the install
                // button or as the close label.
                if (closeNText instanceof NInstall) {
                    mAdBtn = (NInstall) closeNText;
                    mAdBtn.setText(itemData);
                }
                // 渲染Btn
                mRewardEndManager.renderAdBtn();

                // 渲染互动图片
                ViewBase nAnim = viewBase.findViewBaseByName(StringDecoder.decode(new byte[]{}, 26));
                // The NAnim URL is kept for reports, and this object receives its gestures. Its
                // animation is tied to a separately looked-up image view and to mAdItemData, which
                // setData assigns before calling this.
                if (nAnim instanceof NAnim) {
                    mNAnim = (NAnim) nAnim;
                    mButtonUrl = mNAnim.getUrl();
                    mNAnim.setInteractionListener(this);
                    ViewBase nImage = viewBase.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 46));
                    mNAnim.setAnimationRes(mAdItemData, nImage);
                }
            }

            VafContext vafContext = null;
            if (mDynamicInfo != null) {
                vafContext = mDynamicInfo.getVafContext();
            }

            if (vafContext == null) {
                return;
            }

            // Registers for event type 0 so that template events are delivered to process().
            vafContext.getEventManager().register(0, DynamicRewardAdView.this);
            addView(dynamicView);
            loadVideo(itemData);
        }
    }

    private void renderTagAndDislike(ViewBase virtualView, ADItemData itemData, Context context) {
        // 渲染标识与不喜欢
        ViewBase summary = virtualView.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 57));
        // The tag text and tag image are searched inside the summary group only, not the whole
        // tree.
        if (summary != null) {
            ViewBase tag_text = summary.findViewBaseByName(StringDecoder.decode(new byte[]{}, 100));
            if (tag_text instanceof NativeText) {
                mTagTextNText = (NativeText) tag_text;
            }
            ViewBase tag_image = summary.findViewBaseByName(StringDecoder.decode(new byte[]{}, 120));
            if (tag_image instanceof NativeImage) {
                mTagImage = (NativeImage) tag_image;
            }
        }

        // When there is no logo bitmap, the ad text is cut and prefixed to the tag. It is cut to 4
        // characters if Utils.checkCnString accepts it, otherwise to 8. For example "ABCDEFGHIJ"
        // (not accepted) becomes "ABCDEFGH" + tag.
        String adText = itemData.getAdText();
        String tag = itemData.getTag();
        // A null tag becomes an empty string so that the concatenation below never yields "null".
        if (tag == null) {
            tag = "";
        }

        Bitmap logoBitmap = MaterialHelper.from().getBitmap(itemData.getAdLogo());
        if (logoBitmap == null && !TextUtils.isEmpty(adText)) {
            if (Utils.checkCnString(adText)) {
                if (adText.length() > 4) {
                    adText = adText.substring(0, 4);
                }
            } else {
                if (adText.length() > 8) {
                    adText = adText.substring(0, 8);
                }
            }
            tag = adText + tag;
        }
        // The same tag and logo go to this layout here and to the end manager at the bottom, so
        // the playing page and the end page match.
        renderTag(tag, logoBitmap);

        // 广告来源 渲染标识与不喜欢
        ViewBase source = null;
        if (summary != null) {
            source = summary.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 109));
        }
        if (source instanceof NativeImage) {
            mIndicatorNImage = (NativeImage) source;
            // The template's own source wins; the asset drawable is used only when the indicator
            // image has no src.
            if (com.vivo.advv.TextUtils.isEmpty(mIndicatorNImage.getSrc())) {
                mIndicatorNImage.setImageDrawable(AssetsTool.getDrawable(context, StringDecoder.decode(new byte[]{}, 95)), true);
            }
        }
        mRewardEndManager.renderTag(tag, logoBitmap);
    }

    private void renderRewardCloseAndCount(ViewBase virtualView) {
        // 渲染关闭与奖励
        ViewBase rewardCloseNText = virtualView.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 194));
        // All three controls start hidden. They appear later through updateReward,
        // showRewardAndClose, showClose or showJustClose; the close label gets default text when
        // the template leaves it empty.
        if (rewardCloseNText instanceof NativeText) {
            rewardCloseNText.setVisibility(2);
            mRewardCloseNText = (NativeText) rewardCloseNText;
            if (com.vivo.advv.TextUtils.isEmpty(mRewardCloseNText.getText())) {
                mRewardCloseNText.setText(ByteStringDecoder.decode(new byte[]{}, 10));
            }
        }
        ViewBase rewardCloseDividerNImage = virtualView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 245));
        if (rewardCloseDividerNImage instanceof NativeLine) {
            rewardCloseDividerNImage.setVisibility(2);
            mRewardCloseDividerNImage = (NativeLine) rewardCloseDividerNImage;
        }
        ViewBase mRewardCountDownNText = virtualView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 191));
        if (mRewardCountDownNText instanceof NativeText) {
            mRewardCountDownNText.setVisibility(2);
            this.mRewardCountDownNText = (NativeText) mRewardCountDownNText;
        }
    }

    private void renderFiveElement(ViewBase virtualView, ADItemData itemData) {
        // 渲染五要素
        ViewBase name = virtualView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 153));
        // If FiveElementCheckUtil rejects the ad, all six fields are hidden. Otherwise each
        // NativeText is filled from NormalAppInfo only when the template left its text empty.
        ViewBase version = virtualView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 64));
        ViewBase size = virtualView.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 186));
        ViewBase permission = virtualView.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 55));
        ViewBase policy = virtualView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 104));
        ViewBase developer = virtualView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 31));

        boolean checkPass = FiveElementCheckUtil.shouldShowElement(itemData);
        if (!checkPass) {
            if (name != null) {
                name.setVisibility(2);
            }
            if (version != null) {
                version.setVisibility(2);
            }
            if (size != null) {
                size.setVisibility(2);
            }
            if (permission != null) {
                permission.setVisibility(2);
            }
            if (policy != null) {
                policy.setVisibility(2);
            }
            if (developer != null) {
                developer.setVisibility(2);
            }
            return;
        }

        NormalAppInfo normalAppInfo = itemData.getNormalAppInfo();
        if (name instanceof NativeText) {
            NativeText textName = (NativeText) name;
            if (com.vivo.advv.TextUtils.isEmpty(textName.getText())) {
                textName.setText(normalAppInfo.getName());
            }
        }
        if (version instanceof NativeText) {
            NativeText textVersion = (NativeText) version;
            if (com.vivo.advv.TextUtils.isEmpty(textVersion.getText())) {
                textVersion.setText(ByteStringDecoder.decode(new byte[]{}, 95) + normalAppInfo.getVersionName());
            }
        }
        if (size instanceof NativeText) {
            NativeText textSize = (NativeText) size;
            if (com.vivo.advv.TextUtils.isEmpty(textSize.getText())) {
                // The size is divided by 1024 with integer division, e.g. 52428 becomes 51, and a
                // fixed suffix is appended.
                textSize.setText((normalAppInfo.getSize() / 1024) + StringDecoder.decode(new byte[]{}, 199));
            }
        }

        if (permission instanceof NativeText) {
            NativeText textPermission = (NativeText) permission;
            if (com.vivo.advv.TextUtils.isEmpty(textPermission.getText())) {
                textPermission.setText(ByteStringDecoder.decode(new byte[]{}, 250));
            }
        }

        if (policy instanceof NativeText) {
            NativeText textPolicy = (NativeText) policy;
            if (com.vivo.advv.TextUtils.isEmpty(textPolicy.getText())) {
                textPolicy.setText(ByteStringDecoder.decode(new byte[]{}, 172));
            }
        }

        if (developer instanceof NativeText) {
            NativeText textDevelopLay = (NativeText) developer;
            if (com.vivo.advv.TextUtils.isEmpty(textDevelopLay.getText())) {
                textDevelopLay.setText(normalAppInfo.getDeveloper());
            }
        }
    }

    /**
     * Without NormalAppInfo all five rating and download views are hidden. With it, the score goes
     * to the rating widget and, if the template left it empty, to the score text.
     */
    private void renderRatingAndDownloadNum(ViewBase virtualView, ADItemData itemData, Context context) {
        NormalAppInfo normalAppInfo = itemData.getNormalAppInfo();
        // 渲染评星与下载
        ViewBase rating = virtualView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 73));
        ViewBase score = virtualView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 202));
        ViewBase icon = virtualView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 162));
        ViewBase downloadNum = virtualView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 122));
        ViewBase icon_download = virtualView.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 2));

        if (normalAppInfo != null) {
            // The score is clamped to the range 4 to 5: 3.2 becomes 4, 4.6 stays 4.6, 7 becomes 5.
            float score1 = 4;
            if (normalAppInfo != null) {
                score1 = normalAppInfo.getScore();
                if (score1 < 4) {
                    score1 = 4; //默认值4
                }
                if (score1 > 5) {
                    score1 = 5;
                }
            }

            if (rating instanceof NRating) {
                NRating nRating = (NRating) rating;
                nRating.setRating(score1);
            }

            if (score instanceof NativeText) {
                NativeText textScore = (NativeText) score;
                if (com.vivo.advv.TextUtils.isEmpty(textScore.getText())) {
                    textScore.setText(score1 + "");
                }
            }

            if (icon_download instanceof NativeImage) {
                NativeImage imageDwn = (NativeImage) icon_download;
                if (com.vivo.advv.TextUtils.isEmpty(imageDwn.getSrc())) {
                    imageDwn.setImageDrawable(AssetsTool.getDrawable(context, ByteStringDecoder.decode(new byte[]{}, 212)), true);
                }
            }

            // The download count is written only when the template text is empty and the count
            // itself is non-empty.
            if (downloadNum instanceof NativeText) {
                NativeText textDwnNum = (NativeText) downloadNum;
                if (com.vivo.advv.TextUtils.isEmpty(textDwnNum.getText())) {
                    String downloadCount = normalAppInfo.getDownloadCount();
                    if (!com.vivo.advv.TextUtils.isEmpty(downloadCount)) {
                        textDwnNum.setText(downloadCount + StringDecoder.decode(new byte[]{}, 65));
                    }
                }
            }
        } else {
            if (rating != null) {
                rating.setVisibility(2);
            }
            if (score != null) {
                score.setVisibility(2);
            }
            if (icon != null) {
                icon.setVisibility(2);
            }
            if (downloadNum != null) {
                downloadNum.setVisibility(2);
            }
            if (icon_download != null) {
                icon_download.setVisibility(2);
            }
        }
    }

    /**
     * mVideoUrl is reset to "" first, so the first-frame report carries an empty URL when the ad
     * has no video.
     */
    private void loadVideo(ADItemData adItem) {
        Video video = adItem.getVideo();
        mVideoUrl = "";
        if (video != null) {
            String videoUrl = video.getVideoUrl();
            mVideoUrl = videoUrl;
            MediaArea videoAreaView = mMediaArea;
            // Playback starts only with a non-empty URL and a bound MediaArea. The callback is set
            // before prepare and start so that the first events reach it.
            if (!TextUtils.isEmpty(videoUrl) && videoAreaView != null) {
                videoAreaView.setVideoWidth(video.getWidth());
                videoAreaView.setVideoHeight(video.getHeight());
                videoAreaView.setPuuid(adItem.getPositionId());
                videoAreaView.setReqId(adItem.getRequestID());
                videoAreaView.setMute(mIsMute);   //静音开关
                videoAreaView.setMediaCallback(mMediaCallback);
                videoAreaView.prepare();
                videoAreaView.start();
            }
        }
    }

    /**
     * Called from the exposure executor thread once the video position is past 0.
     */
    private void reportShowEvent() {
        ReportUtil.dynamicReportAdShow(mAdItemData, mSourceAppend, mAdReportType, "" + ParserField.MediaSource.VIVO, 1, mButtonUrl);
        ThirdReportUtil.reportAdThirdPartyEvent(mAdItemData, Constants.AdEventType.SHOW, mSourceAppend);
        AppStoreBroadcast.send();
    }

    /**
     * The order matters: the fields and config come first, then the end manager gets its data,
     * then renderView builds the UI and starts the video. The web callback and renderWeb follow
     * last.
     */
    @Override
    public void setData(ADItemData adItemData, BackUrlInfo backUrlInfo, String sourceAppend, int renderType, int currentActivityHashCode) {
        mAdItemData = adItemData;
        mBackUrlInfo = backUrlInfo;
        mSourceAppend = sourceAppend;
        mAdReportType = adItemData.getAdReportType();
        mRenderType = renderType;
        mSmartH5 = AdItemDataUtil.isSmartH5(adItemData);

        if (adItemData != null) {
            if (adItemData.getAdConfig() != null && mContext != null) {
                // The retain-style dialog is used only when the click-reward style is 1 and the
                // content incentive type is not 1; every other config gets a fresh CloseDialog.
                if (adItemData.getAdConfig().getClickRewardStyleType() == 1 && adItemData.getAdConfig().getShowContentIncentiveAdType() != 1) {
                    mCloseDialog = new CloseVideoRetainDialog(mContext);
                } else {
                    mCloseDialog = new CloseDialog(mContext);
                }
            }

            if (mCloseDialog != null) {
                mCloseDialog.bindData(adItemData);
            }
        }

        // Template clicks stay disabled until onVideoPrepared or onVideoError enables them.
        unableClick();

        AdConfig adConfig = adItemData.getAdConfig();
        if (adConfig != null) {
            isQuiteVideo = CommonHelper.getBit(adConfig.getActivityControl(), 3) == 1;

            // These config values replace the field defaults (80 %, 5 ticks, 30 s) before the
            // video starts reporting progress.
            mClosePercent = adConfig.getPlayPercentCloseBtn();
            mCloseLoad = adConfig.getVideoLoadCloseBtn();
            mIsShowPopWindowConfirm = adConfig.getPlayEndInteraction() == 2;
            mRewardSecond = adConfig.getIncentiveVideoGetRewardSec();
            mH5CloseBtnDelayShowTime = adConfig.getH5CloseBtnDelayShowTime();
            isTriggerClickAfterSlide = adConfig.isTriggerClickAfterSlide();
        }
        mRewardEndManager.setData(adItemData, sourceAppend, backUrlInfo, renderType, currentActivityHashCode);
        renderView(adItemData, null, mContext);

        mRewardEndManager.setSmartH5(mSmartH5);
        mRewardEndManager.setInteract(mIsInteract);
        mRewardEndManager.setRewardWebViewCallback(new RewardWebViewCallback() {
            // Ensures the landing-page report is sent only once per callback, no matter how often
            // the page finishes loading.
            private boolean mReportLandingPage = false;

            @Override
            public void onProgress() {
            }

            @Override
            public void onFinish(String url) {
                // In interactive mode a finished load only clears the web error flag. Otherwise it
                // marks the smart H5 page as loaded, which showSmartH5 uses to decide whether the
                // close button starts hidden.
                if (mIsInteract) {
                    mIsWebError = false;
                } else {
                    mSmartH5LoadFinished = true;
                    if (!mReportLandingPage) {
                        ReportUtil.reportLandingPage(mAdItemData, ByteStringDecoder.decode(new byte[]{}, 118), sourceAppend, "");
                        mReportLandingPage = true;
                    }
                }
            }

            @Override
            public void onError() {
                // Marks both error flags, so showSmartH5 shows the close button at once instead of
                // waiting for the delay.
                mIsWebError = true;
                mSmartH5LoadError = true;
            }

            @Override
            public void onClick(int clickRegion, boolean isDeepLinked, Constants.TriggerAction triggerAction) {
                // Only interactive mode reports these web clicks, with -999 placeholder
                // coordinates, scene 6 and button area 1, and notifies the ad listener.
                if (mIsInteract) {
                    Analysis analysis = new Analysis();
                    analysis.setRawX(-999)
                            .setRawY(-999)
                            .setX(-999)
                            .setY(-999)
                            .setAngle(0)
                            .setSpeed(0)
                            .setScene(6)
                            .setBtnClickArea(1)
                            .setTriggerAction(triggerAction);
                    reportClickEvent(analysis, false, "", -1);
                    if (mRewardVideoAdListener != null) {
                        mRewardVideoAdListener.onAdClick();
                    }
                }
            }
        });
        mRewardEndManager.renderWeb();
    }

    /**
     * Back presses do not close the ad; they only show a toast.
     */
    @Override
    public void onBackPressed() {
        showBackPressedToast();
    }

    public void showBackPressedToast() {
        // Once the end page is shown no toast appears. Before that, the message depends on whether
        // any close button is visible.
        if (mIsEndingShown) {
            return;
        }
        Context context = getContext();
        if (context != null) {
            boolean isCloseShown = isCloseShown();
            showToast(isCloseShown ? StringDecoder.decode(new byte[]{}, 33) : StringDecoder.decode(new byte[]{}, 84));
        }
    }

    /**
     * 判断关闭按钮的状态，是否可见
     *
     * @return true显示关闭按钮
     */
    private boolean isCloseShown() {
        // True when this view's close label is visible (visibility 1) or the end manager reports
        // its own close button shown.
        boolean isCloseShown = false;
        if (mRewardCloseNText != null && mRewardCloseNText.getVisibility() == 1) {
            return true;
        }
        if (mRewardEndManager.isCloseShown()) {
            return true;
        }
        return isCloseShown;
    }

    /**
     * Shown from onVideoStart with a fixed message.
     */
    public void showToast() {
        if (mCustomToast == null) {
            return;
        }
        mCustomToast.showToast(ByteStringDecoder.decode(new byte[]{}, 134));
    }

    public void cancelToast() {
        if (mCustomToast != null) {
            mCustomToast.cancel();
        }
    }

    public void showToast(String text) {
        if (mCustomToast != null) {
            mCustomToast.showToast(text);
        }
    }

    @Override
    public void setMediaListener(MediaListener listener) {
        mMediaListener = listener;
    }

    @Override
    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener) {
        mRewardVideoAdListener = listener;
    }

    /**
     * Pauses both the video and the end manager, since either may be on screen.
     */
    @Override
    public void pause() {
        if (mMediaArea != null) {
            mMediaArea.pause();
        }
        mRewardEndManager.pause();
    }

    @Override
    public void resume() {
        // A dialog on screen or a failed video keeps playback paused.
        if (mIsDialog || mIsError) {
            return;
        }
        MediaArea videoView = mMediaArea;
        // A pending replay releases the player and prepares it again from the position saved on
        // error.
        if (mIsNeedRePlay && videoView != null) {
            mIsNeedRePlay = false;
            videoView.release();
            videoView.prepare((int) mCurrentPosition);
        }
        // Only the part currently on screen is resumed: the video before the end page, the end
        // manager after it.
        if (!mRewardEndManager.isEndShown()) {
            if (videoView != null) {
                videoView.resume();
            }
        } else {
            mRewardEndManager.resume();
        }
    }

    /**
     * Shows the close label. The divider is shown only when the countdown is already visible, so
     * it never stands alone.
     */
    public void showJustClose() {
        // 关闭按钮
        if (mRewardCloseNText != null) {
            mRewardCloseNText.setVisibility(1);
        }
        //奖励倒计时
        if (mRewardCountDownNText != null && mRewardCountDownNText.getVisibility() == 1) {
            if (mRewardCloseDividerNImage != null && mRewardCloseDividerNImage.getVisibility() != 1) {
                mRewardCloseDividerNImage.setVisibility(1);
            }
        }
    }

    /**
     * Used before the reward is granted: the countdown, divider and close label are all visible
     * together.
     */
    public void showRewardAndClose() {
        //奖励倒计时
        if (mRewardCountDownNText != null && mRewardCountDownNText.getVisibility() != 1) {
            mRewardCountDownNText.setVisibility(1);
        }
        //分割线
        if (mRewardCloseDividerNImage != null && mRewardCloseDividerNImage.getVisibility() != 1) {
            mRewardCloseDividerNImage.setVisibility(1);
        }
        // 关闭按钮
        if (mRewardCloseNText != null && mRewardCloseNText.getVisibility() != 1) {
            mRewardCloseNText.setVisibility(1);
        }
    }

    /**
     * Negative values are ignored. The label is prefix + remaining + suffix, where remaining is
     * totalTime − currentTime, e.g. 15 − 4 = 11.
     */
    public void updateReward(long totalTime, long currentTime) {
        if (totalTime < 0) {
            return;
        }
        if (currentTime < 0) {
            return;
        }
        if (mRewardCountDownNText != null) {
            if (mRewardCountDownNText.getVisibility() != 1) {
                mRewardCountDownNText.setVisibility(1);
            }
            mRewardCountDownNText.setText(ByteStringDecoder.decode(new byte[]{}, 253) + (totalTime - currentTime) + StringDecoder.decode(new byte[]{}, 86));
        }
    }

    /**
     * After the reward the countdown and divider are hidden (visibility 2) and only the close
     * label stays.
     */
    public void showClose() {
        if (mRewardCountDownNText != null && mRewardCountDownNText.getVisibility() != 2) {
            mRewardCountDownNText.setVisibility(2);
        }
        if (mRewardCloseDividerNImage != null && mRewardCloseDividerNImage.getVisibility() != 2) {
            mRewardCloseDividerNImage.setVisibility(2);
        }
        if (mRewardCloseNText != null) {
            if (mRewardCloseNText.getVisibility() != 1) {
                mRewardCloseNText.setVisibility(1);
            }
        }
    }

    private void closeVideo() {
        closeVideo(false);
    }

    /**
     * Notifies the ad listener, then reports the close with the current position, or 0 without a
     * MediaArea. Closes from the end page use a second report form whose message depends on
     * completion and error. Finally it releases playback and finishes the host when it is an
     * Activity.
     */
    public void closeVideo(boolean isEndingShown) {
        if (mRewardVideoAdListener != null) {
            mRewardVideoAdListener.onAdClose();
        }
        MediaArea videoView = mMediaArea;
        int currentPostion = videoView == null ? 0 : videoView.getCurrentPosition();
        if (!isEndingShown) {
            ReportUtil.reportAdClosed(mAdItemData, mSourceAppend, mAdReportType, 1, currentPostion, 7);
        } else {
            String errorMsg = ByteStringDecoder.decode(new byte[]{}, 116);
            // The completion message is used only when the video finished without an error.
            if (mIsComplete && !mIsError) {
                errorMsg = ByteStringDecoder.decode(new byte[]{}, 101);
            }
            ReportUtil.reportAdClosed(mAdItemData, mSourceAppend, mAdReportType, -1, currentPostion, 16, errorMsg, -1, null);
        }

        release();
        Context context = getContext();
        if (context instanceof Activity) ((Activity) context).finish();
    }

    private void showPrivacyDialog(int authority) {
        if (mAdItemData == null) {
            return;
        }
        // A new dialog is created on each request. Authority 1 or 0 comes from the two privacy
        // actions in process().
        mDialog = new PrivacyPermissionDialog(getContext(), mAdItemData, mSourceAppend);
        if (mDialog != null && onDialogListener != null) {
            mDialog.setDialogListener(onDialogListener);
        }
        if (mDialog != null) {
            if (!mDialog.isShowing()) {
                mDialog.show(authority);
            }
        }
    }

    public void closeClick() {
        normalCloseClick();
    }

    public void dialogNewCloseClick() {
        closeVideo();
    }

    /**
     * Once rewarded, quit mode closes the ad and normal mode opens the end page. Before the
     * reward, quit mode pauses and asks. Normal mode also asks once closing is allowed or the
     * video failed; otherwise it goes straight to the end page.
     */
    private void normalCloseClick() {
        if (isQuiteVideo) {
            if (mIsConfigVerify) {
                closeVideo();
            } else {
                if (mMediaArea != null) {
                    mMediaArea.pause();
                }
                showInterruptDialog();
            }
        } else {
            if (mIsConfigVerify) {
                release();
                showEnd(mAdItemData);
                return;
            }
            if (mIsConfigClose || mIsError) {
                if (mMediaArea != null) {
                    mMediaArea.pause();
                }
                showInterruptDialog();
            } else {
                release();
                showEnd(mAdItemData);
            }
        }
    }

    /**
     * The interaction animation is released and the ending flag set first, so back presses stop
     * showing toasts.
     */
    private void showEnd(ADItemData itemData) {
        if (mNAnim != null) {
            mNAnim.release();
        }
        mIsEndingShown = true;
        String renderHtml = itemData.getRenderHtml();
        // Without render HTML the video view is removed. Smart H5 ads show the in-page H5. Other
        // H5-style ads open the web view and close this screen. All remaining ads hide the playing
        // layout and show the native end card with a landing-page report.
        if (TextUtils.isEmpty(renderHtml)) {
            removeVideoView();
            // 结束页H5智能化
            if (mSmartH5) {
                showSmartH5(true, 2);
            } else {
                if (itemData.isH5Style()) {
                    openUrlInWebView(true, 2);
                    closeVideo(true);
                } else {
                    ViewBase viewBase = mHomeLay;
                    if (viewBase != null) {
                        viewBase.setVisibility(2);
                    }
                    mRewardEndManager.showEndCard();
                    ReportUtil.reportLandingPage(itemData, StringDecoder.decode(new byte[]{}, 200), mSourceAppend, "");
                }
            }
        } else {
            // With render HTML the page opens in an external web view and this screen closes.
            removeVideoView();
            CommonHelper.openUrlInWebView(getContext(), itemData, false, false, mBackUrlInfo, mSourceAppend, -1, 1, mRenderType, false, "", -1, false);
            closeVideo();
        }
    }

    /**
     * isCompletion false means the H5 page opens mid-play after a click, so the video is paused
     * and endClose can return to it. The from value tells the end manager where the page was
     * opened from.
     */
    private void showSmartH5(boolean isCompletion, int from) {
        try {
            mCompletion = isCompletion;
            if (!isCompletion) {
                if (mMediaArea != null) {
                    mMediaArea.pause();
                }
            }
            if (mNAnim != null) {
                mNAnim.pauseAnimation();
            }
            if (mRewardEndManager != null) {
                // With a delay, the close button starts hidden unless the page already failed. It
                // is shown after the delay either way; a delay of 3 posts the runnable after 3000
                // ms.
                if (mH5CloseBtnDelayShowTime > 0) {
                    if (mSmartH5LoadFinished) { // 加载完成隐藏关闭按钮
                        mRewardEndManager.hideClose();
                    } else {
                        if (mSmartH5LoadError) { // 如果web页加载报错直接展示关闭按钮
                            mRewardEndManager.showClose();
                        } else {
                            mRewardEndManager.hideClose();
                        }
                    }
                    hideHome();
                    mRewardEndManager.showWeb();
                    mRewardEndManager.setFrom(from);
                    mUiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mRewardEndManager.showClose();
                        }
                    }, mH5CloseBtnDelayShowTime * 1000);
                } else {
                    // With no delay the close button is shown at once.
                    hideHome();
                    mRewardEndManager.showWeb();
                    mRewardEndManager.setFrom(from);
                    mRewardEndManager.showClose();
                }
            }
        } catch (Exception e) {
            VADLog.w(ByteStringDecoder.decode(new byte[]{}, 169), ByteStringDecoder.decode(new byte[]{}, 75) + e.getMessage());
        }
    }

    public void showHome() {
        if (mHomeLay != null) {
            mHomeLay.setVisibility(1);
        }
    }

    public void hideHome() {
        if (mHomeLay != null) {
            mHomeLay.setVisibility(2);
        }
    }

    /**
     * If the smart H5 page was opened mid-play, closing it resumes the animation and video, shows
     * the playing layout again and hides the end manager. In every other case the ad closes
     * through closeVideo(true) and the removal is reported.
     */
    public void endClose() {
        try {
            if (!mCompletion && mSmartH5) {
                if (mNAnim != null) {
                    mNAnim.resumeAnimation();
                }
                if (mMediaArea != null) {
                    mMediaArea.resume();
                }
                showHome();
                mRewardEndManager.hide();
            } else {
                if (mNAnim != null) {
                    mNAnim.release();
                }
                closeVideo(true);
                ReportUtil.reportVideoRemove(mAdItemData, mSourceAppend);
            }
        } catch (Exception e) {
            VADLog.w(ByteStringDecoder.decode(new byte[]{}, 108), ByteStringDecoder.decode(new byte[]{}, 90) + e.getMessage());
        }
    }

    public void showInterruptDialog() {
        // The dialog reports one area code per tap. 501 and 504 close the ad, and 502 resumes
        // playback. 503 and 505 go to the end-card click handlers with the tap coordinates; only
        // 503 checks that coordinates exist.
        mCloseDialog.setAreaClickListener(new DialogAreaClickListener() {
            @Override
            public void onAreaClickListener(int type, CoordinateInfo coordinateInfo, Constants.TriggerAction triggerAction) {
                ADItemData itemData = mAdItemData;
                switch (type) {
                    case 501:
                        closeVideo();
                        break;
                    case 502:
                        resume();
                        break;
                    case 503:
                        if (itemData != null && coordinateInfo != null) {
                            endingBtnClick(coordinateInfo.getX(), coordinateInfo.getY(), type, mAdItemData, triggerAction);
                        }
                        break;
                    case 504:
                        if (itemData != null) {
                            dialogNewCloseClick();
                        }
                        break;
                    case 505:
                        if (itemData != null) {
                            endingClick(coordinateInfo.getX(), coordinateInfo.getY(), type, itemData, triggerAction);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // These listeners pause the video while the dialog is shown and resume it on dismissal.
        mCloseDialog.setDismissListener(dismissListener);
        mCloseDialog.setShowListener(showListener);
        mCloseDialog.show();
    }

    /**
     * 触发互动点击
     */
    private void dynamicAdClick(ShakeData shakeData, Analysis analysis, String clickAreaId, String buttonUrl, JumpUtil.JumpListener jumpListener) {
        // The ad listener is notified before the Activity check. The jump and the report happen
        // only while the host Activity is still running, with scene and dfrom set to -1 and an
        // empty deeplink.
        if (mRewardVideoAdListener != null) {
            mRewardVideoAdListener.onAdClick();
        }
        Context context = getContext();
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            String deeplink = "";
            int value = -1;
            analysis.setScene(value)
                    .setDfrom(value)
                    .setSourceAppend(mSourceAppend)
                    .setAdType(mAdReportType)
                    .setBackUrlInfo(mBackUrlInfo)
                    .setInterfaceVersion(1)
                    .setRenderType(mRenderType)
                    .setBtnClick(false);
            // Goes through mJumpListener, so H5 targets open inside this screen. The returned
            // response is kept for this and later click reports.
            mClickResponse = JumpUtil.dealClick(context, mAdItemData, analysis, jumpListener);
            dynamicReportClickEvent(shakeData, analysis, clickAreaId, deeplink, value, buttonUrl);
        }
    }

    /**
     * Shared teardown for close, completion, stall, early close and destroy. It resets the mute
     * gate, cancels the toast, releases the player and stops the exposure poll; shutdown failures
     * are ignored.
     */
    public void release() {
        mEnableMuteClick = true;
        cancelToast();
        if (mMediaArea != null) {
            mMediaArea.release();
        }
        try {
            if (mExecutorService != null) {
                mExecutorService.shutdown();
            }
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * Clearing mMediaArea makes later position reads fall back to mCurrentPos and mDuration.
     */
    public void removeVideoView() {
        MediaArea videoView = mMediaArea;
        if (videoView != null) {
            videoView.release();
            videoView.setVisibility(2);
            mMediaArea = null;
        }
    }

    /**
     * isDeepLinked is true only for pages opened mid-play after an error or completion. The reason
     * switches to the completion text only when the video completed without error.
     */
    private void openUrlInWebView(boolean isEndCard, int from) {
        String reason = StringDecoder.decode(new byte[]{}, 19);
        boolean isDeepLinked = false;
        if (!isEndCard && (mIsError || mIsComplete)) {
            isDeepLinked = true;
        }
        if (mIsComplete && !mIsError) {
            reason = StringDecoder.decode(new byte[]{}, 248);
        }
        MediaArea vv = mMediaArea;
        int currentTime = vv == null ? (int) mCurrentPos : vv.getCurrentPosition();
        CommonHelper.openUrlInWebView(mContext, mAdItemData, false, false, mBackUrlInfo, mSourceAppend, -1, 1, mRenderType, isDeepLinked, reason, currentTime, isEndCard, from);
    }

    /**
     * Without a logo the tag image is hidden; the text is set only when the tag is non-empty.
     */
    public void renderTag(String tag, Bitmap logo) {
        if (logo != null) {
            if (mTagImage != null) {
                mTagImage.setBitmap(logo);
            }
        } else {
            if (mTagImage != null) {
                mTagImage.setVisibility(2);
            }
        }

        if (mTagTextNText != null && !TextUtils.isEmpty(tag)) {
            mTagTextNText.setText(tag);
        }
    }

    /**
     * Sends the third-party click event with the Analysis coordinates and a ShakeData built from
     * the ad's active button, carrying the sensor angle and speed.
     */
    public void reportClickEvent(Analysis analysis, boolean isBtnClick, String actionClickArea, int clickArea) {
        ShakeData shakeData = new ShakeData(mAdItemData.getActiveButton());
        shakeData.setSensorAngle(analysis.angle); //角度
        shakeData.setSensorSpeed(analysis.speed); //速度
        ThirdReportUtil.reportAdThirdPartyEvent(mAdItemData, Constants.AdEventType.CLICK, analysis.rawX, analysis.rawY, analysis.x, analysis.y, -999, -999, -999, -999, shakeData, mSourceAppend, analysis.triggerAction);
        Map<String, String> hashMap = new HashMap<>();
        ADItemData data = mAdItemData;
        if (clickArea == 3
                || clickArea == 4
                || clickArea == 505
                || clickArea == 503) {
            if (data != null) {
                AdConfig adConfig = data.getAdConfig();
                if (adConfig != null && adConfig.getClickRewardStyleType() == 1) {
                    List<RetentionPopWinStyleConfig> configs = adConfig.getClickRewardStyleList();
                    if (configs != null && configs.size() > 0) {
                        RetentionPopWinStyleConfig result = configs.get(0);
                        if (result != null) {
                            int triggeringBehavior = result.getTriggeringBehavior();
                            if (clickArea == 3
                                    || clickArea == 4) {
                                if (triggeringBehavior > 0) {
                                    hashMap.put(StringDecoder.decode(new byte[]{}, 195), String.valueOf(triggeringBehavior));
                                }
                            } else if (clickArea == 503
                                    || clickArea == 505) {
                                if (triggeringBehavior >= 10) {
                                    hashMap.put(StringDecoder.decode(new byte[]{}, 44), String.valueOf(10));
                                }
                            }
                        }
                    }
                }
            }
        }

        if (clickArea == 505) {
            hashMap.put(ByteStringDecoder.decode(new byte[]{}, 118), String.valueOf(0));
        } else if (clickArea == 503) {
            hashMap.put(ByteStringDecoder.decode(new byte[]{}, 55), String.valueOf(1));
        }

        // The stored click response and report fields are added just before the internal video
        // click report.
        analysis.setClickResponse(mClickResponse)
                .setSourceAppend(mSourceAppend)
                .setAdType(mAdReportType)
                .setInterfaceVersion(1);
        ReportUtil.reportVideoAdClick(mAdItemData, -1, analysis, "" + ParserField.MediaSource.VIVO, isBtnClick, actionClickArea, -999);
    }

    /**
     * Same third-party click event as reportClickEvent, followed by the dynamic click report that
     * carries the click area id and the button URL.
     */
    public void dynamicReportClickEvent(ShakeData shakeData, Analysis analysis, String clickAreaId, String deeplink, int clickArea, String buttonUrl) {
        ThirdReportUtil.reportAdThirdPartyEvent(mAdItemData, Constants.AdEventType.CLICK, analysis.rawX, analysis.rawY, analysis.x, analysis.y, -999, -999, -999, -999, shakeData, mSourceAppend, analysis.triggerAction);
        analysis.setSourceAppend(mSourceAppend)
                .setClickResponse(mClickResponse)
                .setAdType(mAdReportType)
                .setInterfaceVersion(1);
        ReportUtil.reportDynamicVideoAdClick(mAdItemData, analysis, clickAreaId, "" + ParserField.MediaSource.VIVO, deeplink, clickArea, buttonUrl);
    }

    /**
     * The duration is in milliseconds, and whole seconds are compared with the reward time. 15000
     * gives min(15, 30) = 15; 45000 gives min(45, 30) = 30.
     */
    private void calculationCountDown() {
        if (mMediaArea != null) {
            mCountDown = Math.min(mMediaArea.getDuration() / 1000, mRewardSecond);
        }
    }

    /**
     * The over report carries the NAnim maximum angle, speed and slide distance, all 0 when there
     * is no animation. It is sent before playback and the end manager are torn down.
     */
    @Override
    public void destroy() {
        double angle = 0d;
        double speed_max = 0d;
        double distanceMax = 0d;
        if (mNAnim != null) {
            angle = mNAnim.getMaxAngle();
            speed_max = mNAnim.getMaxSpeed();
            distanceMax = mNAnim.getMaxSlideDistance();
        }
        ReportUtil.reportAdOver(mAdItemData, mSourceAppend, angle, speed_max, distanceMax);
        release();
        mRewardEndManager.destroy();

        if (mDynamicInfo != null) {
            mDynamicInfo.destroy();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The coordinates are stored after the super dispatch, so handlers running inside this
        // dispatch read the previous touch's values.
        boolean handled = super.dispatchTouchEvent(ev);
        mRawX = (int) ev.getRawX();
        mRawY = (int) ev.getRawY();
        return handled;
    }

    /**
     * Completion path: it grants the reward if that has not happened yet, notifies completion and
     * reports played and total time. The third-party play-end event goes out only once, and then
     * it releases and opens the end page.
     */
    public void cancel() {
        if (!mIsConfigVerify) {
            mIsConfigVerify = true;
            if (mRewardVideoAdListener != null) {
                mRewardVideoAdListener.onRewardVerify();
            }
            showClose();
        }
        if (mMediaListener != null) {
            mMediaListener.onVideoCompletion();
        }
        MediaArea videoView = mMediaArea;
        int curMs = videoView == null ? (int) mCurrentPos : videoView.getCurrentPosition();
        int allMs = videoView == null ? (int) mDuration : videoView.getDuration();
        ReportUtil.reportVideoPlay(mAdItemData, curMs, allMs, 1, mSourceAppend, mAdReportType);
        if (!mIsComplete) {
            mIsComplete = true;
            ThirdReportUtil.reportAdThirdPartyEvent(mAdItemData, Constants.AdEventType.PLAYEND, mSourceAppend);
        }
        release();
        showEnd(mAdItemData);
    }

    /**
     * Only the player is muted here; the mute state image is not changed.
     */
    public void rewardMuteClick() {
        mIsMute = !mIsMute;
        MediaArea videoView = mMediaArea;
        if (videoView != null) {
            videoView.setMute(mIsMute);
        }
    }

    /**
     * 结束页点击
     */
    public void endingClick(int x, int y, int clickArea, ADItemData itemData, Constants.TriggerAction firstTriggerAction) {
        // Area 505 goes through adClick with mJumpListener and also grants the reward if not yet
        // granted. Any other area goes through adEndCardClick. The ad listener is notified in both
        // cases.
        boolean isEndingAutoDlCard = AdDownloadComplianceUtil.isEndingCardAutoDownload(itemData);
        if (clickArea == 505) {
            adClick(new Analysis().setAutoDownload(isEndingAutoDlCard).setScene(4).setDfrom(1).setBtnClickArea(1).setX(x).setY(y).setTriggerAction(firstTriggerAction), false, clickArea, mJumpListener);
            handReward();
        } else {
            adEndCardClick(new Analysis().setAutoDownload(isEndingAutoDlCard).setScene(4).setDfrom(1).setBtnClickArea(1).setX(x).setY(y).setTriggerAction(firstTriggerAction));
        }
        if (mRewardVideoAdListener != null) {
            mRewardVideoAdListener.onAdClick();
        }
    }

    private void adEndCardClick(Analysis analysis) {
        Context context = getContext();
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            // dfrom 2 marks a button click. The stored touch coordinates are added, and angle and
            // speed are zeroed before the jump.
            boolean isBtnClick = analysis.dfrom == 2;
            analysis.setSourceAppend(mSourceAppend)
                    .setAdType(mAdReportType)
                    .setBackUrlInfo(mBackUrlInfo)
                    .setInterfaceVersion(1)
                    .setRenderType(mRenderType)
                    .setRawX(mRawX)
                    .setRawY(mRawY)
                    .setSpeed(0)
                    .setAngle(0)
                    .setBtnClick(isBtnClick);
            // This jump uses no jump listener, and the click report uses click area -2.
            JumpUtil.dealClick(context, mAdItemData, analysis);
            reportClickEvent(analysis, false, ByteStringDecoder.decode(new byte[]{}, 196), -2);
        }
    }

    /**
     * 结束页点击
     */
    public void endingBtnClick(int x, int y, int clickArea, ADItemData itemData, Constants.TriggerAction firstTriggerAction) {
        // Area 503 goes through adClick with mJumpListener and grants the reward if needed. Other
        // areas use adEndCardClick with dfrom 2 and button area 2, so they are reported as button
        // clicks.
        boolean isEndingAutoDlBtn = AdDownloadComplianceUtil.isEndingCardBtnAutoDownload(itemData);
        if (clickArea == 503) {
            adClick(new Analysis().setX(x).setY(y).setScene(4).setDfrom(1).setBtnClickArea(1).setTriggerAction(firstTriggerAction).setAutoDownload(isEndingAutoDlBtn), false, clickArea, mJumpListener);
            handReward();
        } else {
            adEndCardClick(new Analysis().setX(x).setY(y).setScene(4).setDfrom(2).setBtnClickArea(2).setTriggerAction(firstTriggerAction).setAutoDownload(isEndingAutoDlBtn));
        }
        if (mRewardVideoAdListener != null) {
            mRewardVideoAdListener.onAdClick();
        }
    }

    private void adClick(final Analysis analysis, final boolean isBtnClick, final int clickArea, JumpUtil.JumpListener jumpListener) {
        final Context context = getContext();
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            // The Analysis button flag comes from dfrom, while the report gets the isBtnClick
            // argument; the two can differ.
            boolean isBtnClick1 = false;
            if (analysis.dfrom == 2) {
                isBtnClick1 = true;
            }
            analysis.setSourceAppend(mSourceAppend)
                    .setAdType(mAdReportType)
                    .setBackUrlInfo(mBackUrlInfo)
                    .setInterfaceVersion(1)
                    .setRenderType(mRenderType)
                    .setBtnClick(isBtnClick1);
            JumpUtil.dealClick(context, mAdItemData, analysis, jumpListener);
            reportClickEvent(analysis, isBtnClick, "", clickArea);

        }
    }

    /**
     * Returns true only when this call granted the reward and a listener received it. The close
     * button is shown whenever the reward is granted here.
     */
    private boolean handReward() {
        boolean isReward = false;
        if (!mIsConfigVerify) {
            mIsConfigVerify = true;
            if (mRewardVideoAdListener != null) {
                mRewardVideoAdListener.onRewardVerify();
                isReward = true;
            }
            showClose();
        }
        return isReward;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // A replay deferred while the window had no focus starts here with a plain prepare(), not
        // from the saved position.
        mHasWindowFocus = hasWindowFocus;
        if (hasWindowFocus) {
            MediaArea videoView = mMediaArea;
            if (mIsNeedRePlay && videoView != null) {
                videoView.prepare();
                mIsNeedRePlay = false;
            }
        }
    }

    private void enableClick() {
        mEnableClick = true;
    }

    private void unableClick() {
        mEnableClick = false;
    }

    @Override
    public boolean process(EventData eventData) {
        // Incomplete events are not consumed. While clicks are disabled every event is consumed
        // and ignored.
        if (eventData == null || eventData.mVB == null || eventData.mContainer == null) {
            return false;
        }
        if (!mEnableClick) {
            // 禁用点击时，后边点击事件不能生效
            return true;
        }
        final String action = eventData.mVB.getAction();

        int rawX = eventData.rawX;
        int rawY = eventData.rawY;
        int x = eventData.x;
        int y = eventData.y;

        VOpenLog.d(StringDecoder.decode(new byte[]{}, 100),
                StringDecoder.decode(new byte[]{}, 242) + action + StringDecoder.decode(new byte[]{}, 34) + eventData.mView.getVisibility() + ByteStringDecoder.decode(new byte[]{}, 231) + eventData.mVB.decideFinalVisibility());

        boolean isAutoDL = false;

        String buttonName = "";
        // One action is the image interaction: it reads a button name from the JSON action params,
        // notifies the listener and performs a full dynamicAdClick. Every other non-empty action
        // is only reported as a dynamic click here, and is then matched against the actions below.
        if (ByteStringDecoder.decode(new byte[]{}, 68).equals(action)) {
            // 图片互动
            isAutoDL = eventData.mVB.isAutoDL();
            if (!TextUtils.isEmpty(eventData.mVB.getActionParam())) {
                String actionParams = eventData.mVB.getActionParam();
                if (!com.vivo.advv.TextUtils.isEmpty(actionParams)) {
                    try {
                        JSONObject jsonObject = new JSONObject(actionParams);
                        buttonName = JsonParserUtil.getString(ByteStringDecoder.decode(new byte[]{}, 209), jsonObject);
                    } catch (Exception e) {
                        VADLog.w(StringDecoder.decode(new byte[]{}, 164), "" + e.getMessage());
                    }
                }
            }

            if (mRewardVideoAdListener != null) {
                mRewardVideoAdListener.onAdClick();
            }
            dynamicAdClick(null, new Analysis()
                            .setAutoDownload(isAutoDL).setRawX(rawX).setRawY(rawY).setX(x).setY(y).setTriggerAction(Constants.TriggerAction.CLICK),
                    buttonName, mButtonUrl, mJumpListener);
        } else if (!com.vivo.advv.TextUtils.isEmpty(action)) {
            isAutoDL = eventData.mVB.isAutoDL();
            if (!TextUtils.isEmpty(eventData.mVB.getActionParam())) {
                try {
                    JSONObject jsonObject = new JSONObject(eventData.mVB.getActionParam());
                    buttonName = JsonParserUtil.getString(
                            ByteStringDecoder.decode(new byte[]{}, 151), jsonObject);
                }  catch (Exception e) {
                    VADLog.w(StringDecoder.decode(new byte[]{}, 123), StringDecoder.decode(new byte[]{}, 12) + e.getMessage());
                }
            }
            Analysis analysis = new Analysis()
                    .setRawX(rawX).setRawY(rawY).setX(x).setY(y).setClickResponse(mClickResponse).setSourceAppend(mSourceAppend).setAdType(mAdReportType).setInterfaceVersion(1).setTriggerAction(Constants.TriggerAction.CLICK);
            ReportUtil.reportDynamicVideoAdClick(mAdItemData, analysis, buttonName, "" + ParserField.MediaSource.VIVO, "", -1, mButtonUrl);
        }

        // The feedback action opens FeedBackDialog only while the indicator image is visible, and
        // it always returns here. The JSON type picks the gravity (2 bottom, 3 top, anything else
        // centre), and a float gives the position.
        if (ByteStringDecoder.decode(new byte[]{}, 228).equals(action)) {
            if (mIndicatorNImage != null) {
                if (mIndicatorNImage.getVisibility() == 1) {
                    int gravity = Gravity.CENTER;
                    float possition = 0.0f;
                    if (!TextUtils.isEmpty(eventData.mVB.getActionParam())) {
                        try {
                            JSONObject jsonObject = new JSONObject(eventData.mVB.getActionParam());
                            int type = JsonParserUtil.getInt(ByteStringDecoder.decode(new byte[]{}, 23), jsonObject);

                            switch (type) {
                                case 2:
                                    gravity = Gravity.BOTTOM;
                                    break;
                                case 3:
                                    gravity = Gravity.TOP;
                                    break;
                                case 1:
                                default:
                                    gravity = Gravity.CENTER;
                                    break;
                            }
                            possition = JsonParserUtil.getFloat(StringDecoder.decode(new byte[]{}, 217), jsonObject);
                        } catch (Exception e) {
                            VADLog.w(ByteStringDecoder.decode(new byte[]{}, 113),
                                    StringDecoder.decode(new byte[]{}, 166) + e.getMessage());
                        }
                    }
                    new FeedBackDialog.Builder(mContext).setAdItemData(mAdItemData)
                            .setSourceAppend(mSourceAppend).setShowListener(showListener)
                            .setDismissListener(dismissListener).showFeedback(gravity, possition);
                }
            }
            return true;
        } else if (StringDecoder.decode(new byte[]{}, 132).equals(action)) {
            ViewBase viewBase = eventData.mContainer.getVirtualView();
            if (viewBase != null) {
                ViewBase base = viewBase.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 160));
                if (base instanceof MediaArea) {
                    ((MediaArea) base).start();
                }
            }
        } else if (StringDecoder.decode(new byte[]{}, 244).equals(action)) {
            ViewBase viewBase = eventData.mContainer.getVirtualView();
            if (viewBase != null) {
                ViewBase base = viewBase.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 151));
                if (base instanceof MediaArea) {
                    ((MediaArea) base).pause();
                }
            }
        }

        // The mute action toggles mIsMute and applies it to the MediaArea, then shows state 1 for
        // muted and state 2 otherwise. The two privacy actions open the dialog with authority 1 or
        // 0; the last two run closeClick or endClose.
        if (StringDecoder.decode(new byte[]{}, 159).equals(action)) {
            if (!mEnableMuteClick) {
                return true;
            }
            // 静音
            ViewBase viewBase = eventData.mContainer.getVirtualView();
            if (viewBase != null) {
                ViewBase base = viewBase.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 202));
                if (base instanceof MediaArea) {
                    mIsMute = !mIsMute;
                    ((MediaArea) base).setMute(mIsMute);

                    base = viewBase.findViewBaseByName(StringDecoder.decode(new byte[]{}, 97));
                    if (base instanceof NStateImage) {
                        NStateImage stateImage = (NStateImage) base;
                        if (mIsMute) { // 根据静音开关 展示图片
                            stateImage.showState1Src();
                        } else {
                            stateImage.showState2Src();
                        }
                    }
                }
            }
        } else if (StringDecoder.decode(new byte[]{}, 212).equals(action)) {
            ReportUtil.reportPrivacyPolicyDialogClick(mAdItemData, mSourceAppend);
            showPrivacyDialog(1);
        } else if (ByteStringDecoder.decode(new byte[]{}, 4).equals(action)) {
            ReportUtil.reportPrivacyPolicyDialogClick(mAdItemData, mSourceAppend);
            showPrivacyDialog(0);
        } else if (ByteStringDecoder.decode(new byte[]{}, 229).equals(action)) {
            VOpenLog.w(ByteStringDecoder.decode(new byte[]{}, 179), StringDecoder.decode(new byte[]{}, 84));
            closeClick();
        } else if (ByteStringDecoder.decode(new byte[]{}, 185).equals(action)) {
            VOpenLog.w(StringDecoder.decode(new byte[]{}, 248), StringDecoder.decode(new byte[]{}, 151));
            endClose();
        }
        // Every processed event is consumed, whether or not an action matched.
        return true;
    }

    /**
     * 手势滑动
     */
    @Override
    public void onSlide(ViewBase viewBase, boolean hasPendant, String id, int direction, double distance, int rawX, int rawY, int x, int y) {
        // Slide gestures become a dynamicAdClick with the gesture coordinates and the slide id as
        // click area.
        Analysis analysis = new Analysis();
        analysis.setRawX(rawX)
                .setRawY(rawY)
                .setX(x)
                .setY(y)
                .setTriggerAction(Constants.TriggerAction.SHAKE);
        dynamicAdClick(null, analysis, id, mButtonUrl, mJumpListener);
    }

    /**
     * 晃动事件
     */
    @Override
    public void onShake(ViewBase viewBase, ShakeData sensorData, boolean hasPendant) {
        // Shake gestures carry no coordinates, so -999 placeholders are used. The click area comes
        // from the view's style, and the sensor data is passed into the report.
        String clickAreaId = DynamicStyleUtil.getClickArea(viewBase);
        Analysis analysis = new Analysis();
        analysis.setRawX(-999)
                .setRawY(-999)
                .setX(-999)
                .setY(-999)
                .setTriggerAction(Constants.TriggerAction.SHAKE);
        dynamicAdClick(sensorData, analysis, clickAreaId, mButtonUrl, mJumpListener);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(ViewBase viewBase, boolean hasPendant, String id, int rawX, int rawY, int x, int y) {
        // Taps on the interaction view become a dynamicAdClick with the tap coordinates and the
        // view id as click area.
        Analysis analysis = new Analysis();
        analysis.setRawX(rawX)
                .setRawY(rawY)
                .setX(x)
                .setY(y)
                .setTriggerAction(Constants.TriggerAction.CLICK);
        dynamicAdClick(null, analysis, id, mButtonUrl, mJumpListener);
    }
}
