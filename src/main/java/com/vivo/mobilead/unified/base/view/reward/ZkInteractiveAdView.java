/*
 * Shows a rewarded interactive ad as one full-screen view. setData stores the ad and its reporting
 * context, loads an interactive view through ZkViewSDK from a local file path for the ad's
 * interact URL, and lays a RewardCommonView with close, mute, feedback and download controls over
 * it. After the SDK reports a successful load, a main-thread handler ticks once a second and
 * counts toward the reward threshold and the close-button delay. Clicks from the SDK view, the
 * download widget and the retain dialog each become an Analysis that is reported. Exposure is
 * reported once from a pre-draw listener. Pausing, dialogs and reward completion stop or restart
 * the ticking.
 */
package com.vivo.mobilead.unified.base.view.reward;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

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

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.Deeplink;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.AppStoreBroadcast;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.InteractiveClickListener;
import com.vivo.mobilead.unified.base.callback.InteractiveRetainClickListener;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.interactive.InteractiveDownloadView;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.FiveElementCheckUtil;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ThirdReportUtil;
import com.vivo.mobilead.util.appstore.AppStoreNotifyCallback;
import com.vivo.mobilead.util.appstore.AppStoreNotifyData;
import com.vivo.mobilead.util.appstore.PartAppStoreNofityHandler;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.wrapper.ZkViewSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * Host activity is reached through getContext(): closing finishes it, and app-store jumps need it
 * to be an Activity.
 */
public class ZkInteractiveAdView extends IRewardAdView {

    private static final String TAG = null;
    private View mActiveView;
    private boolean isDialog;//是否弹出来dialog
    /**
     * Set on the first pre-draw while shown, so show callbacks and reports fire once per view.
     */
    private boolean isExposure;
    /**
     * Starts false, so the first mute click mutes the SDK view.
     */
    private boolean isMute;
    private ADItemData adItemData;
    private int interactiveProgressTime;//当前的播放进度
    private int incentiveVideoGetRewardSec;//获取激励的秒数
    private int interactiveCloseLoad;//展示关闭按钮的时间
    /**
     * Set only when the SDK load fails; it lets the close button finish the ad at once without the
     * interrupt dialog.
     */
    private boolean isError;
    /**
     * Becomes true when the reward is granted, by the timer or by a retain-dialog jump; both paths
     * check it first, so onRewardVerify fires at most once.
     */
    private boolean isConfigVerify;
    /**
     * Bound to the main looper, so ticks run on the UI thread. stop() sets it to null and nothing
     * reassigns it, so every later null check skips scheduling and the timer cannot restart.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private String sourceAppend;
    private int interfaceVersion;
    private long start;

    private BackUrlInfo backUrlInfo;
    private int renderType;
    private MediaListener mediaListener;
    private RewardCommonView rewardCommonView;
    private InteractiveDownloadView ivDownload;
    private UnifiedVivoRewardVideoAdListener rewardVideoAdListener;

    public ZkInteractiveAdView(Context context) {
        this(context, null);
    }

    public ZkInteractiveAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZkInteractiveAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * One tick of the reward timer. Example with a 15-second reward and a 5-second close delay:
     * ticks 1 to 14 update the countdown, tick 5 also shows the close button, and tick 15 grants
     * the reward, shows close and calls stop(). A missing config leaves the reward seconds at 0,
     * so the first tick grants the reward.
     */
    private SafeRunnable runnable = new SafeRunnable() {
        @Override
        public void safelyRun() {
            interactiveProgressTime++;
            //播放时候判断时间给回调
            if (interactiveProgressTime >= incentiveVideoGetRewardSec && !isConfigVerify) {
                isConfigVerify = true;
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onRewardVerify();
                }
                rewardCommonView.showClose();
                stop();
            } else if (isConfigVerify) {
                rewardCommonView.showClose();
            } else {
                rewardCommonView.updateReward(incentiveVideoGetRewardSec, interactiveProgressTime);
            }
            // Checked on every tick that runs, whichever reward branch was taken.
            if (interactiveProgressTime >= interactiveCloseLoad) {
                rewardCommonView.showJustClose();
            }
            // After stop() the handler is null, so this check ends the chain instead of
            // rescheduling.
            if (handler != null) {
                handler.postDelayed(runnable, 1 * 1000);
            }
        }
    };

    @Override
    public void initView() {
    }

    /**
     * Notifies the listener, finishes the host activity if there is one, then reports the close.
     * Code 504 comes from the retain dialog's close button and is reported with its own argument
     * set; every other code uses the second set.
     */
    private void close(int errorCode) {
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdClose();
        }
        Context context = getContext();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
        if (errorCode == 504) {
            ReportUtil.reportAdClosed(adItemData, sourceAppend, adItemData.getAdReportType(),
                    1, 0, 7);
        } else {
            ReportUtil.reportAdClosed(adItemData, sourceAppend, adItemData.getAdReportType(),
                    5, 0, 6);
        }
    }


    /**
     * Removes the exposure listener, releases the SDK view and passes the ad to
     * PartAppStoreNofityHandler.part2Global.
     */
    @Override
    public void destroy() {
        this.getViewTreeObserver().removeOnPreDrawListener(OnPreDrawListener);
        ZkViewSDK.getInstance().release(mActiveView);
        PartAppStoreNofityHandler.part2Global(adItemData);
    }

    /**
     * The pre-draw listener is tied to window attachment, so exposure is only checked while the
     * view can be drawn.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.getViewTreeObserver().addOnPreDrawListener(OnPreDrawListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.getViewTreeObserver().removeOnPreDrawListener(OnPreDrawListener);
    }

    /**
     * Back never closes the ad here. It only shows one of two toast texts, chosen by whether the
     * close button is already shown.
     */
    @Override
    public void onBackPressed() {
        if (this.getContext() != null && rewardCommonView != null) {
            String toastText = rewardCommonView.isCloseShown() ? ByteStringDecoder.decode(new byte[]{}, 19) : StringDecoder.decode(new byte[]{}, 248);
            rewardCommonView.showToast(toastText);
        }
    }

    /**
     * Clearing every pending callback freezes the elapsed-second count until resume posts a new
     * tick.
     */
    @Override
    public void pause() {
        ZkViewSDK.getInstance().pause(mActiveView);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

    }

    /**
     * Does nothing while a dialog is open. Pending callbacks are removed before posting, so
     * repeated resumes keep a single one-second chain instead of stacking ticks.
     */
    @Override
    public void resume() {
        if (!isDialog) {
            ZkViewSDK.getInstance().resume(mActiveView);
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(runnable, 1 * 1000);
            }
        }

    }

    @Override
    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    @Override
    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener rewardVideoAdListener) {
        this.rewardVideoAdListener = rewardVideoAdListener;
    }

    /**
     * Stores all reporting fields before the null check, so later reports use them. mediaListener
     * must already be set for a load error to reach it. The SDK view is added before the overlay,
     * so the controls draw on top of it.
     */
    @Override
    public void setData(ADItemData data, BackUrlInfo backUrlInfo, String sourceAppend, int renderType, int interfaceVersion) {
        this.adItemData = data;
        this.sourceAppend = sourceAppend;
        this.interfaceVersion = interfaceVersion;
        this.backUrlInfo = backUrlInfo;
        this.renderType = renderType;

        if (adItemData == null) {
            return;
        }

        loadZk();

        AdConfig adConfig = adItemData.getAdConfig();
        if (adConfig != null) {
            interactiveCloseLoad = adConfig.getShowCloseBtnCountDownSec();
            incentiveVideoGetRewardSec = adConfig.getIncentiveVideoGetRewardSec();
            // Reads bit 2 of activityControl through CommonHelper.getBit. Only a value of 1 passes
            // true to showDownload.
            int loopBit = CommonHelper.getBit(adConfig.getActivityControl(), 2);
            if (1 == loopBit) {
                showDownload(adItemData, true, onADWidgetItemClickListener);
            } else {
                showDownload(adItemData, false, onADWidgetItemClickListener);
            }
        }
        addRewardView();

        // A close delay of 0, also the value when config is missing, shows the close button at
        // once without waiting for a tick.
        if (interactiveCloseLoad == 0) {
            rewardCommonView.showClose();
        }
        setInteractiveRetainClickListener();
        setRetainReportShowListener();
    }

    /**
     * Runs only when the ad has a non-empty interact URL. The SDK view is created only when the
     * context is an Activity; otherwise mActiveView stays null and error 402129 goes to
     * mediaListener.
     */
    private void loadZk() {
        if (adItemData.getInteractInfo() != null && !TextUtils.isEmpty(adItemData.getInteractInfo().getInteractUrl())) {
            start = System.currentTimeMillis();
            if (context instanceof Activity) {
                mActiveView = ZkViewSDK.getInstance().loadFullView((Activity) context, context.getApplicationContext(),
                        MaterialHelper.from().getZkFilePath(adItemData.getInteractInfo().getInteractUrl()), true, null, 0, null, mActionCallBack);
            }
            if (mActiveView != null) {
                addView(mActiveView);
            } else {
                if (mediaListener != null) {
                    mediaListener.onVideoError(new VivoAdError(402129, ByteStringDecoder.decode(new byte[]{}, 243)));
                }
            }
        }
    }

    /**
     * Permanent for this view, because the handler is dropped and never recreated.
     */
    private void stop() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Only load failure, load success and ad click act on SDK events; every other callback is
     * ignored.
     */
    private final ZkViewSDK.ActionCallBack mActionCallBack = new ZkViewSDK.ActionCallBack() {
        @Override
        public void preLoadInfo(Map serializableMap, Map params) {

        }

        @Override
        public void onSceneExpose(Map serializableMap, String event, String url, int width, Map params) {
        }

        @Override
        public void onLoadFailed(Map serializableMap, String code, Map params) {
            // Marking the error first lets playCloseClick close directly. The close button is
            // shown, error 402135 is passed to mediaListener, and a render report is sent with
            // result 0 and the same code.
            isError = true;
            rewardCommonView.showJustClose();

            if (mediaListener != null) {
                mediaListener.onVideoError(new VivoAdError(402135, ByteStringDecoder.decode(new byte[]{}, 238)));
            }
            ReportUtil.reportZkRender(adItemData, StringDecoder.decode(new byte[]{}, 1), adItemData.getToken(), ByteStringDecoder.decode(new byte[]{}, 8), 0, 402135);
        }

        @Override
        public void onLoadSuccess(Map serializableMap, String scene, int width, Map params) {
            // Resets the countdown display to 0 elapsed seconds and starts the timer, so reward
            // time normally counts from render success rather than from setData.
            rewardCommonView.updateReward(incentiveVideoGetRewardSec, 0);
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(runnable, 1 * 1000);
            }
            //渲染成功
            ReportUtil.reportZkRender(adItemData, StringDecoder.decode(new byte[]{}, 17), adItemData.getToken(), ByteStringDecoder.decode(new byte[]{}, 91), 1, 0);
        }

        @Override
        public void doAdClick(Map serializableMap, String scene, ZkViewSDK.Event event, int width, String url, int height, Map params) {
            // The app-store callback is registered before the jump so its notifications reach this
            // view. The click is reported with btnClick false, scene 6, click area 1 and every
            // coordinate set to -999. Any Exception thrown here is caught and dropped before
            // control returns to the SDK.
            try {
                PartAppStoreNofityHandler.register(adItemData, appStoreNotifyCallback);
                Analysis analysis = new Analysis().setSourceAppend(sourceAppend)
                        .setAdType(adItemData.getAdReportType())
                        .setBackUrlInfo(backUrlInfo)
                        .setInterfaceVersion(interfaceVersion)
                        .setRenderType(renderType)
                        .setBtnClick(false);

                analysis.setClickResponse(JumpUtil.dealClick(getContext(), adItemData, analysis))
                        .setScene(6)
                        .setBtnClickArea(1)
                        .setRawX(-999)
                        .setRawY(-999)
                        .setX(-999)
                        .setY(-999)
                        .setTriggerAction(Constants.TriggerAction.CLICK);

                reportClickEvent(analysis);

                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onAdClick();
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void doAction(Map serializableMap, String scene, ZkViewSDK.Event event, String code, int width, Map params) {
        }

        @Override
        public void doOtherAction(Map serializableMap, String scene, ZkViewSDK.Event event, int width, Map params) {
        }

        @Override
        public void onVideoStart(Map serializableMap, String scene, int width, int height, Map params) {
        }

        @Override
        public void onVideoPlayEnd(Map serializableMap, String scene, int width, int height, int whiteScreenType, Map params) {
        }

        @Override
        public void onVideoPause(Map serializableMap, String scene, int width, int height, int whiteScreenType, Map params) {
        }

        @Override
        public void onVideoProgress(Map serializableMap, String scene, int width, int duration, int lastDuration, Map params) {
        }
    };

    /**
     * Receives the overlay's control events; the banner and feedback hooks take no action here.
     */
    private InteractiveClickListener interactiveClickListener = new InteractiveClickListener() {
        @Override
        public void interuptCloseClick() {
            close(0);
        }

        @Override
        public void interuptResumeClick() {
            resume();
        }


        // After a load error or once the reward is granted, close at once; otherwise the interrupt
        // dialog is shown instead of closing.
        @Override
        public void playCloseClick() {
            //异常关闭
            if (isError) {
                close(0);
                return;
            }

            //回调关闭
            if (isConfigVerify) {
                close(0);
                return;
            }

            rewardCommonView.showInterruptDialog();
        }

        // isDialog must be cleared before resume(), because resume() skips everything while it is
        // true.
        @Override
        public void dialogHide() {
            isDialog = false;
            resume();
        }

        // Setting the flag first means resume calls that arrive while the dialog is open, such as
        // from the host, do not restart the SDK view or the timer.
        @Override
        public void dialogShow() {
            isDialog = true;
            pause();
        }

        @Override
        public void bannerFiveClick(Analysis analysis) {

        }

        @Override
        public void feedbackClick() {
        }

        @Override
        public void muteClick() {
            isMute = !isMute;
            ZkViewSDK.getInstance().setVideoMute(mActiveView, isMute);
        }

        @Override
        public void onRenderedFirstFrame() {

        }


    };

    /**
     * Runs before each frame. The first time the view is shown it fires onAdShow and the first-
     * and third-party show reports and sends the app-store broadcast. Returning true lets drawing
     * continue.
     */
    private ViewTreeObserver.OnPreDrawListener OnPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            if (!isExposure && isShown()) {
                isExposure = true;
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onAdShow();
                }
                ReportUtil.reportAdShow(adItemData, rewardCommonView.getIconStatus(), sourceAppend, adItemData.getAdReportType(), "" + ParserField.MediaSource.VIVO, interfaceVersion, -999);
                ThirdReportUtil.reportAdThirdPartyEvent(adItemData, Constants.AdEventType.SHOW, sourceAppend);
                AppStoreBroadcast.send();
            }
            return true;
        }
    };


    /**
     * Click on the download widget: reported as a button click with auto-download off, click area
     * 2 and scene 5. The dealClick result is stored on the Analysis before reporting, so the
     * report carries it.
     */
    private final OnADWidgetItemClickListener onADWidgetItemClickListener = new OnADWidgetItemClickListener() {

        @Override
        public void onClick(View v, Analysis analysis) {

            PartAppStoreNofityHandler.register(adItemData, appStoreNotifyCallback);

            analysis.setAutoDownload(false)
                    .setBtnClick(true)
                    .setSourceAppend(sourceAppend)
                    .setAdType(adItemData.getAdReportType())
                    .setBackUrlInfo(backUrlInfo)
                    .setInterfaceVersion(interfaceVersion)
                    .setBtnClickArea(2)
                    .setScene(5)
                    .setRenderType(renderType);

            int clickResponse = JumpUtil.dealClick(getContext(), adItemData, analysis);
            analysis.setClickResponse(clickResponse);

            reportClickEvent(analysis);

            if (rewardVideoAdListener != null) {
                rewardVideoAdListener.onAdClick();
            }
        }
    };

    /**
     * The overlay fills the parent and gets interactiveClickListener through setData, which is how
     * close, mute and dialog events reach this class. It needs context and adItemData already set,
     * and shows an initial toast.
     */
    private void addRewardView() {
        rewardCommonView = new RewardCommonView(context);
        rewardCommonView.addClose(context);
        rewardCommonView.addMute(context, 0);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        addView(rewardCommonView, layoutParams);
        rewardCommonView.setData(adItemData, interactiveClickListener);
        rewardCommonView.addFeedbackAndAdTag(sourceAppend);
        rewardCommonView.showToast(ByteStringDecoder.decode(new byte[]{}, 50));
        if (FiveElementCheckUtil.shouldShowElement(adItemData)) {
            rewardCommonView.createFiveElement(sourceAppend);
        }
    }

    /**
     * Reapplies source, ad type and interface version, then reports the click with the overlay's
     * current icon status. The third-party click event gets the Analysis coordinates, which are
     * -999 for SDK-view clicks.
     */
    private void reportClickEvent(Analysis analysis) {

        analysis.setSourceAppend(sourceAppend)
                .setAdType(adItemData.getAdReportType())
                .setInterfaceVersion(interfaceVersion);
        int buttonStatus = rewardCommonView.getIconStatus();
        ReportUtil.reportVideoAdClick(adItemData, buttonStatus, analysis, "" + ParserField.MediaSource.VIVO);

        ThirdReportUtil.reportAdThirdPartyEvent(adItemData,
                Constants.AdEventType.CLICK,
                analysis.rawX,
                analysis.rawY,
                analysis.x,
                analysis.y,
                -999,
                -999,
                -999,
                -999,
                sourceAppend,
                analysis.triggerAction);
    }

    /**
     * Retain-dialog buttons: 504 closes with its own close report. 505 and 503 both jump to the
     * ad: 505 is reported as a non-button click with one key set to 0, and 503 as a button click
     * with another key set to 1. Both also grant the reward if it was not yet granted.
     */
    private void setInteractiveRetainClickListener() {
        if (rewardCommonView != null) {
            rewardCommonView.setInteractiveRetainClickListener(new InteractiveRetainClickListener() {
                @Override
                public void onClick(Analysis analysis, int buttonName) {
                    switch (buttonName) {
                        case 504: //挽留
                            close(504);
                            break;
                        case 505://下载挽留
                        case 503:
                            PartAppStoreNofityHandler.register(adItemData, appStoreNotifyCallback);

                            Map params = new HashMap<>();
                            params.put(StringDecoder.decode(new byte[]{}, 157), String.valueOf(10));

                            if (buttonName == 505) {
                                params.put(StringDecoder.decode(new byte[]{}, 40), String.valueOf(0));
                                analysis.setBtnClick(false);
                            } else {
                                params.put(ByteStringDecoder.decode(new byte[]{}, 182), String.valueOf(1));
                                analysis.setBtnClick(true);
                            }
                            analysis.setSourceAppend(sourceAppend)
                                    .setAdType(adItemData.getAdReportType())
                                    .setBackUrlInfo(backUrlInfo)
                                    .setInterfaceVersion(interfaceVersion)
                                    .setRenderType(renderType);
                            int clickResponse = JumpUtil.dealClick(getContext(), adItemData, analysis, null);

                            // A jump from the retain dialog earns the reward even before the timer
                            // reaches the threshold. The timer is not stopped here, so later ticks
                            // take the already-granted branch.
                            if (!isConfigVerify) {
                                isConfigVerify = true;
                                if (rewardVideoAdListener != null) {
                                    rewardVideoAdListener.onRewardVerify();
                                }
                                rewardCommonView.showClose();
                            }
                            // Raw coordinates are sent as 0 here, while the relative x and y come
                            // from the Analysis.
                            ThirdReportUtil.reportAdThirdPartyEvent(adItemData,
                                    Constants.AdEventType.CLICK,
                                    0,
                                    0,
                                    analysis.x,
                                    analysis.y,
                                    -999,
                                    -999,
                                    -999,
                                    -999,
                                    sourceAppend,
                                    analysis.triggerAction);

                            //替换状态码
                            int buttonStatus = -1;
                            if (adItemData.isWebAd() || adItemData.isRpkAd()) {//本地跳转交互可能网页
                                buttonStatus = 3;
                            } else {
                                NormalAppInfo normalAppInfo = adItemData.getNormalAppInfo();
                                if (normalAppInfo != null) {
                                    if (adItemData.isAppointmentAd()) {
                                        if (CommonHelper.isAppInstalled(getContext(), normalAppInfo.getAppointmentPackage())) {
                                            buttonStatus = 2;
                                        } else {
                                            buttonStatus = 4;
                                        }
                                    } else {
                                        if (CommonHelper.isAppInstalled(getContext(), normalAppInfo.getAppPackage())) {
                                            Deeplink deeplink = adItemData.getNormalDeeplink();
                                            if (deeplink != null && 1 == deeplink.getStatus()) {
                                                buttonStatus = 3;
                                            } else {
                                                buttonStatus = 2;
                                            }
                                        } else {
                                            buttonStatus = 1;
                                        }
                                    }
                                }
                            }

                            // Scene 4 and click area 1 mark a retain-dialog click; speed and angle
                            // are 0, and the earlier dealClick result is attached.
                            analysis.setSpeed(0.0)
                                    .setAngle(0.0)
                                    .setBtnClickArea(1)
                                    .setClickResponse(clickResponse)
                                    .setScene(4);

                            ReportUtil.reportVideoAdClick(adItemData, buttonStatus, analysis, "" + ParserField.MediaSource.VIVO, false, "", -999, params);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * App-store notifications are handled only while the view sits in an Activity; otherwise they
     * are dropped.
     */
    private AppStoreNotifyCallback appStoreNotifyCallback = new AppStoreNotifyCallback() {
        @Override
        public void onAppStoreNotifyData(AppStoreNotifyData data) {
            Context context = getContext();
            if (context instanceof Activity) {
                PartAppStoreNofityHandler.handlerJump(data, adItemData, (Activity) context);
            }
        }
    };

    /**
     * Reports the retain popup each time the dialog shows, with the config's click-reward style
     * type. Nothing is sent when the ad or its config is missing.
     */
    private void setRetainReportShowListener() {
        if (rewardCommonView != null) {
            rewardCommonView.setRetainReportShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    if (adItemData != null && adItemData.getAdConfig() != null) {
                        ReportUtil.reportRewardBannerOrRetainPopupShow(1,
                                adItemData.getAdConfig().getClickRewardStyleType(),
                                adItemData,
                                sourceAppend,
                                adItemData.getAdReportType(),
                                "" + ParserField.MediaSource.VIVO,
                                1);
                    }

                }
            });
        }
    }
}
