/*
 * Runs a full-screen interstitial video ad inside a host Activity by wrapping an
 * InterstitialPlayer. It turns the player's callbacks into listener calls and first- and
 * third-party reports. startVideo binds the listeners and data, starts playback or a preview, adds
 * the bottom banner and feedback tag, and reports exposure. Completion, errors and close taps lead
 * to a native end card, an H5 or HTML page in a web view, or finishing the activity. Flags such as
 * isCompleted, isError, isOld and mJumpH5 carry that state between player callbacks and the host's
 * onResume, onBackPressed and onRelease calls.
 */
package com.vivo.mobilead.unified.interstitial.video;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.ADMarkInfo;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AppAdInfo;
import com.vivo.ad.model.Deeplink;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.model.ShakeData;
import com.vivo.ad.model.StyleData;
import com.vivo.ad.model.Video;
import com.vivo.ad.view.PrivacyPermissionDialog;
import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.AppStoreBroadcast;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.callback.LightComponentsListener;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.util.AdClickComplianceUtil;
import com.vivo.mobilead.util.AdDownloadComplianceUtil;
import com.vivo.mobilead.util.AdItemDataUtil;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.PrivacyHelper;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ThirdReportUtil;
import com.vivo.mobilead.util.WorkerThread;
import com.vivo.mobilead.util.appstore.AppStoreNotifyCallback;
import com.vivo.mobilead.util.appstore.AppStoreNotifyData;
import com.vivo.mobilead.util.appstore.PartAppStoreNofityHandler;
import com.vivo.mobilead.util.thread.SafeRunnable;

public class InterstitalVideoAdView {
    private static final String TAG = "InterstitalVideoAdView";
    /**
     * Last playback position in milliseconds, stored by onProgress; reportVideoMonitor turns it
     * into whole seconds.
     */
    private long mCurrentPosition;
    /**
     * Latch so the monitor click event in reportVideoMonitor is sent at most once per view.
     */
    private boolean isReportVideoMonitor;
    /**
     * Stays -1 until getADBtnStyle sets it to a value from 1 to 4; it is sent with every click
     * report.
     */
    private int currentIconStatus = -1;
    /**
     * Starts at 1 and is dropped to 0 by initIconStatus when title, description or icon is
     * missing; it is sent with the exposure report.
     */
    private int iconStatus = 1;
    /**
     * Set by reportClickEvent; while it is true, reportVideoMonitor sends nothing.
     */
    private boolean isClicked = false;
    /**
     * Set on natural completion, or on the first close tap that skips to end content; the next
     * close then takes the finishing branch.
     */
    private boolean isCompleted = false;
    /**
     * Ensures the third-party STARTPLAY event is sent once, even if onVideoStart fires again.
     */
    private boolean isReported = false;
    private boolean isError = false;
    /**
     * Set when an HTML render page is opened; it makes jumpWeb stop intercepting and lets onResume
     * close the ad.
     */
    private boolean isOld = false;
    private String adReportType;
    private BackUrlInfo backUrlInfo;
    /**
     * Guards startVideo so that a second call does nothing.
     */
    private boolean isPlayed = false;
    /**
     * Set only when the error message matches a decoded marker; onResume then closes the ad after
     * the user returns.
     */
    private boolean isCloseVideo = false;
    /**
     * Result of JumpUtil.dealClick, kept so that reportClickEvent can copy it into the analysis.
     */
    private int clickResponse;
    private long mVideoStartTime;
    /**
     * True while the feedback or privacy dialog is visible; onResume then leaves the player
     * paused.
     */
    private boolean isFeedbackShowing = false;
    /**
     * Set whenever this class opens an H5 page; onResume clears it and decides whether to close.
     */
    private boolean mJumpH5 = false;
    /**
     * Set by the light-components load callback and read in timeTick to choose between showing the
     * components and dropping them.
     */
    private boolean isLightComponentsLoad;
    private boolean mIsShowLightComponents;
    private int renderType;
    /**
     * Jump hook handed to JumpUtil.dealClick so that H5 landing pages are opened through this
     * class's openUrlInWebView.
     */
    private JumpUtil.JumpListener mJumpListener = new JumpUtil.JumpListener() {
        @Override
        public boolean jumpWeb(ADItemData adItemData, boolean fromAutoDownLoad) {
            // Once an HTML render page has been opened, no further jumps are intercepted.
            if (isOld){
                return false;
            }
            NormalAppInfo appInfo = adItemData.getNormalAppInfo();
            // The hook intercepts only H5-style ads whose app is not installed and whose jumpH5 is
            // 1; it returns true only after opening the page itself.
            if (appInfo != null && adItemData.isH5Style() &&
                    !CommonHelper.isAppInstalled(activity ,appInfo.getAppPackage()) &&
                    appInfo.getJumpH5() == 1) {
                mJumpH5 = true;
                // false means the page is not opened from the end page; 1 is the back type for
                // click-driven jumps.
                openUrlInWebView(false ,1);
                return true;
            }
            return false;
        }

        @Override
        public void globalJumpWeb(ADItemData adItemData) {
            mJumpH5 = true;
            openUrlInWebView(false ,1);
        }
    };
    private String sourceAppend;
    private Activity activity;
    private ADItemData adItemData;
    private UnifiedVivoInterstitialAdListener interstitialListener;
    private MediaListener mediaListener;
    private boolean isQuiteVideo = true;
    public View getVideoView() {
        return interstitialPlayer;
    }
    private InterstitialPlayer interstitialPlayer;
    /**
     * Player callbacks; each one maps a player event to listener calls, reports, and the choice of
     * end content.
     */
    private InterstitialPlayer.InterstitialMediaCallback mediaCallback = new InterstitialPlayer.InterstitialMediaCallback() {
        @Override
        public void onAdClick(View v ,Analysis analysis, boolean isCardClick, boolean isVideoArea) {
            // Registers before the jump so that app store notifications raised by this click reach
            // appStoreNotifyCallback.
            PartAppStoreNofityHandler.register(adItemData ,appStoreNotifyCallback);

            if (isVideoArea){
                boolean videoClickable = AdClickComplianceUtil.isVideoClickable(adItemData);
                // Because && binds tighter than ||, the click is handled when the listener exists
                // and the video is clickable, or whenever light components are showing, even with
                // no listener.
                if (interstitialListener != null && videoClickable || mIsShowLightComponents) {
                    // Video-area clicks always report scene 1 and button area 3, and never count
                    // as button clicks.
                    analysis.setAutoDownload(false)
                            .setBtnClick(false)
                            .setSourceAppend(sourceAppend)
                            .setAdType(adReportType)
                            .setBackUrlInfo(backUrlInfo)
                            .setInterfaceVersion(1)
                            .setRenderType(renderType)
                            .setScene(1)
                            .setBtnClickArea(3);
                    // clickResponse must be set before reportClickEvent, which copies it into the
                    // analysis.
                    clickResponse = JumpUtil.dealClick(activity, adItemData, analysis, mJumpListener);
                    if (interstitialListener != null) {
                        interstitialListener.onAdClick();
                    }
                    reportClickEvent(analysis ,false);
                }
            }else {
                if (activity != null) {
                    analysis.setAutoDownload(false)
                            .setBtnClick(analysis.btnClickArea == 2)
                            .setSourceAppend(sourceAppend)
                            .setAdType(adReportType)
                            .setBackUrlInfo(backUrlInfo)
                            .setInterfaceVersion(1)
                            .setRenderType(renderType);
                    clickResponse = JumpUtil.dealClick(activity, adItemData, analysis, mJumpListener);
                    reportClickEvent(analysis ,isCardClick);
                }
                // The listener is told of the click even when there is no activity and no jump was
                // made.
                if (interstitialListener != null){
                    interstitialListener.onAdClick();
                }
            }
        }

        @Override
        public void onVideoPrepared() {
        }

        @Override
        public void onVideoStart() {
            // The first-party start report goes out on every start; the third-party one goes out
            // only once.
            ReportUtil.reportVideoStartPlay(adItemData, sourceAppend, adReportType,
                    "" + ParserField.MediaSource.VIVO);
            if (!isReported) {
                isReported = true;
                ThirdReportUtil.reportAdThirdPartyEvent(adItemData, Constants.AdEventType.STARTPLAY, sourceAppend);
            }
            if (interstitialListener != null) {
                interstitialListener.onAdShow();
            }
            if (mediaListener != null) {
                mediaListener.onVideoStart();
            }
            // Start timestamp later sent with the monitor report.
            mVideoStartTime = System.currentTimeMillis();
        }

        @Override
        public void onVideoPause() {
            if (mediaListener != null) {
                mediaListener.onVideoPause();
            }
        }

        @Override
        public void onVideoResume() {
            if (mediaListener != null) {
                mediaListener.onVideoPlay();
            }
        }

        @Override
        public void onVideoCompletion() {
            if (mediaListener != null) {
                mediaListener.onVideoCompletion();
            }

            // Reports the full duration with play flag 1, while the skip path in onAdClose reports
            // the current position with flag 0.
            ReportUtil.reportVideoPlay(adItemData, interstitialPlayer.getDuration(),
                    -1, 1, sourceAppend, adReportType);

            if (!isCompleted) {
                isCompleted = true;
                ThirdReportUtil.reportAdThirdPartyEvent(adItemData, Constants.AdEventType.PLAYEND, sourceAppend);
            }
            // End content opens before the monitor report, so a later close tap finds isCompleted
            // already set.
            gotoMiddlePageOrEndPage();
            reportVideoMonitor(ByteStringDecoder.decode(new byte[]{}, 243));
        }

        @Override
        public void onVideoError(int errorCode, int extra, String errorMsg) {
            // Only this specific error message is treated as the video being closed; it opens end
            // content so the ad can close on return.
            if (StringDecoder.decode(new byte[]{}, 64).equals(errorMsg)) {
                isCloseVideo = true;
                gotoMiddlePageOrEndPage();
            }

            // Every error, including the close marker, reports a show failure and sets isError.
            ReportUtil.reportAdShowFailed(adItemData, 1, sourceAppend, adReportType);
            isError = true;
            if (mediaListener != null) {
                mediaListener.onVideoError(new VivoAdError(
                        com.vivo.mobilead.unified.base.config.Error.vivoVideoCodeConvert(errorCode), errorMsg));
            }
            reportVideoMonitor(ByteStringDecoder.decode(new byte[]{}, 217));
        }

        @Override
        public void onAdClose() {
            // When completed, or when config allows closing at once, the listener is notified,
            // removal is reported and the activity finishes. After an error the activity finishes
            // without onAdClose.
            if (isCompleted || isQuiteVideo) {
                if (interstitialListener != null) {
                    interstitialListener.onAdClose();
                }
                ReportUtil.reportVideoRemove(adItemData, sourceAppend);
                if (activity != null) {
                    activity.finish();
                }
            } else if (isError) {
                if (activity != null) {
                    activity.finish();
                }
            } else {
                // A first close during playback skips to end content instead of closing; setting
                // isCompleted makes the next close take the first branch.
                isCompleted = true;
                if (adItemData.isH5Style()) {
                    mJumpH5 = true;
                    openUrlInWebView(true ,2);
                } else {
                    showEnd();
                    ReportUtil.reportVideoPlay(adItemData, interstitialPlayer.getCurrentPosition(),
                            -1, 0, sourceAppend, adReportType);
                    // Reports the close with reason 7 at the current playback position, with the
                    // player's material style.
                    ReportUtil.reportAdClosed(adItemData ,sourceAppend ,adReportType
                            , 1 ,interstitialPlayer.getCurrentPosition()
                            ,7 ,""
                            ,interstitialPlayer.getMaterialStyle() ,null);
                }
            }
            // The monitor report runs on every close tap, whichever branch was taken.
            reportVideoMonitor(StringDecoder.decode(new byte[]{}, 59));
        }

        @Override
        public void timeTick(int leftSecond) {
            if (interstitialPlayer != null){
                StyleData styleData = adItemData.getStyleData();
                // Shows the components on the first tick whose leftSecond is at least
                // widgetAppearTime. With an appear time of 5, a tick of 12 already qualifies. The
                // mIsShowLightComponents guard stops repeats.
                if (styleData != null && leftSecond >= styleData.getWidgetAppearTime()
                        && interstitialPlayer.getLightInteractiveComponents() != null
                        && !mIsShowLightComponents
                ){
                    if (isLightComponentsLoad) {
                        mIsShowLightComponents = true;
                        interstitialPlayer.showLightComponentsWebView();
                        interstitialPlayer.interceptAction(true);
                    }else {
                        // If the components have not loaded by then, error code 2 is reported and
                        // their web view is destroyed.
                        ReportUtil.reportLightComponentsError(adItemData ,sourceAppend ,2);
                        interstitialPlayer.destroyLightComponentsWebView();
                    }
                }
            }
        }

        @Override
        public void onProgress(long currentPosition, long totalTime) {
            mCurrentPosition = currentPosition;
        }

        @Override
        public void onRenderedFirstFrame() {}

        @Override
        public void netWorkReceiver(int currentNetType) {}
    };
    /**
     * Forwards app store notifications, registered on each click, to PartAppStoreNofityHandler
     * with the current ad and activity.
     */
    private final AppStoreNotifyCallback appStoreNotifyCallback = new AppStoreNotifyCallback() {
        @Override
        public void onAppStoreNotifyData(AppStoreNotifyData appStoreNotifyData) {
            PartAppStoreNofityHandler.handlerJump(appStoreNotifyData ,adItemData ,activity);
        }
    };
    /**
     * 反馈弹窗显示监听
     */
    private DialogInterface.OnShowListener feedbackShowListener = new DialogInterface.OnShowListener() {
        // Pauses playback while the feedback dialog is shown; the flag keeps onResume from
        // restarting it.
        @Override
        public void onShow(DialogInterface dialog) {
            if (interstitialPlayer != null) {
                interstitialPlayer.onPause();
            }
            isFeedbackShowing = true;
        }
    };
    /**
     * Resumes playback and clears the flag when the feedback dialog closes.
     */
    private DialogInterface.OnDismissListener feedbackDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            if (interstitialPlayer != null) {
                interstitialPlayer.onResume();
            }
            isFeedbackShowing = false;
        }
    };
    /**
     * Same pause and resume handling for the privacy permission dialog, which is passed to the
     * bottom banner in showBottom.
     */
    private PrivacyPermissionDialog.OnDialogListener dialogListener = new PrivacyPermissionDialog.OnDialogListener() {
        @Override
        public void dismiss() {
            isFeedbackShowing = false;
            if (interstitialPlayer != null) {
                interstitialPlayer.onResume();
            }
        }

        @Override
        public void onShow() {
            isFeedbackShowing = true;
            if (interstitialPlayer != null) {
                interstitialPlayer.onPause();
            }

        }
    };

    /**
     * Returns true in every case. The first back press closes the light components, and later ones
     * only show a toast, so back never closes the ad here.
     */
    public boolean onBackPressed() {
        if (mIsShowLightComponents){
            mIsShowLightComponents = false;
            interstitialPlayer.destroyLightComponentsWebView();
            return true;
        }

        if (interstitialPlayer != null) {
            interstitialPlayer.showBackPressedToast();
        }
        return true;
    }

    private final LightComponentsListener mLightComponentsListener = new LightComponentsListener() {
        @Override
        public void onLoadFinish() {
            // Only marks readiness; the components are shown later by timeTick.
            isLightComponentsLoad = true;
        }

        @Override
        public void onClose() {
            if (interstitialPlayer == null) {
                return;
            }
            // The flag is cleared at once, but the web view is destroyed on the UI thread, where
            // the player is checked again.
            mIsShowLightComponents = false;
            WorkerThread.runOnUiThread(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    if (interstitialPlayer != null){
                        interstitialPlayer.destroyLightComponentsWebView();
                    }
                }
            });
        }

        @Override
        public void commonClick(final int area, final Analysis analysis) {
            WorkerThread.runOnUiThread(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    // Area 1 becomes button area 3 and counts as a card click; any other area
                    // becomes 2, which makes the click count as a button click.
                    int btnClickArea = area == 1 ? 3 : 2;
                    if (mediaCallback != null){
                        // A component click has no touch or sensor data, so coordinates are set to
                        // -999 and angle and speed to 0.
                        analysis.setRawX(-999)
                                .setRawY(-999)
                                .setX(-999)
                                .setY(-999)
                                .setAngle(0.0)
                                .setSpeed(0.0)
                                .setBtnClickArea(btnClickArea)
                                .setScene(1);
                        // Passes isVideoArea false, so the non-video branch of onAdClick handles
                        // the click.
                        mediaCallback.onAdClick(interstitialPlayer ,analysis
                                ,area == 1
                                ,false
                        );
                    }

                }
            });
        }

        @Override
        public void onProgressChanged(int progress) {
        }
    };

    public InterstitalVideoAdView(@NonNull Activity activity, @NonNull ADItemData data,
                                  String sourceAppend, String adReportType, BackUrlInfo backUrlInfo,
                                  int renderType, UnifiedVivoInterstitialAdListener listener, MediaListener mediaListener) {
        // The player is created first because getVideoView and every callback act on it.
        interstitialPlayer = new InterstitialPlayer(activity, sourceAppend);
        this.interstitialListener = listener;
        this.mediaListener = mediaListener;
        this.activity = activity;
        adItemData = data;
        this.sourceAppend = sourceAppend;
        this.adReportType = adReportType;
        this.backUrlInfo = backUrlInfo;
        this.renderType = renderType;
        if (data != null && data.getAdConfig() != null) {
            // Without an ad config isQuiteVideo stays true, so a close tap finishes at once
            // instead of skipping to end content.
            isQuiteVideo = CommonHelper.getBit(adItemData.getAdConfig().getActivityControl(), 3) == 1;
        }
        // Needs adItemData assigned above, since it reads the video and icon sources.
        initIconStatus();
        // Stores the initial isClicked value, which is false, under a decoded key in FPSetting.
        FPSetting.getInstance().putBoolean(StringDecoder.decode(new byte[]{}, 211), isClicked);
    }

    /**
     * Picks the bottom-banner button text and sets currentIconStatus as a side effect. Web,
     * quick-app and mini-program ads get 3; appointment ads get 2 if installed, else 4. Installed
     * apps get 3 with a deeplink of status 1, else 2. Uninstalled apps get 1, and ads with no app
     * info get 3.
     */
    private String getADBtnStyle() {
        String btnStr;
        if (adItemData.isWebAd() || adItemData.isRpkAd() || adItemData.isWeChatProgram()) {
            btnStr = ByteStringDecoder.decode(new byte[]{}, 66);
            currentIconStatus = 3;
        } else {
            NormalAppInfo appInfo = adItemData.getNormalAppInfo();
            if (appInfo != null) {
                if (adItemData.isAppointmentAd()) {
                    if (CommonHelper.isAppInstalled(activity ,appInfo.getAppointmentPackage())) {
                        btnStr = StringDecoder.decode(new byte[]{}, 52);
                        currentIconStatus = 2;
                    } else {
                        btnStr = ByteStringDecoder.decode(new byte[]{}, 239);
                        currentIconStatus = 4;
                    }
                    // Returns early, with the same result as falling through to the final return.
                    return btnStr;
                } else {
                    if (CommonHelper.isAppInstalled(activity ,appInfo.getAppPackage())) {
                        Deeplink dp = adItemData.getNormalDeeplink();
                        if (dp != null && 1 == dp.getStatus()) {
                            btnStr = ByteStringDecoder.decode(new byte[]{}, 69);
                            currentIconStatus = 3;
                        } else {
                            btnStr = StringDecoder.decode(new byte[]{}, 135);
                            currentIconStatus = 2;
                        }
                    } else {
                        btnStr = StringDecoder.decode(new byte[]{}, 205);
                        AdConfig adConfig = adItemData.getAdConfig();
                        // The default install text is replaced by the config's installText only
                        // when AdItemDataUtil's check on the config passes and that text is not
                        // empty.
                        if (AdItemDataUtil.isVivo(adConfig)) {
                            if (adConfig != null) {
                                String installText = adConfig.getInstallText();
                                if (!TextUtils.isEmpty(installText)) {
                                    btnStr = installText;
                                }
                            }
                        }
                        currentIconStatus = 1;
                    }
                }
            } else {
                btnStr = StringDecoder.decode(new byte[]{}, 115);
                currentIconStatus = 3;
            }
        }
        return btnStr;
    }

    /**
     * 判断状态，选择打开哪个页面
     */
    private void gotoMiddlePageOrEndPage() {
        // Chooses what follows the video. With no render HTML and no H5 page already open,
        // H5-style ads open a web page and others show the native end card. Otherwise the HTML
        // page opens, isOld is set and the mark info is flagged to report close.
        if (activity == null || adItemData == null) {
            return;
        }

        if (TextUtils.isEmpty(adItemData.getRenderHtml())) {
            // 如果不是 html 页面
            if (!mJumpH5) {
                if (adItemData.isH5Style()) {
                    // 请求 h5
                    mJumpH5 = true;
                    openUrlInWebView(true ,2);
                } else {
                    // 请求原生 endcard
                    showEnd();
                }
            }
        } else {
            // 如果是 html 页面
            isOld = true;
            CommonHelper.openUrlInWebView(activity, adItemData, false, true, backUrlInfo, sourceAppend, -1, 1, renderType ,false ,""
                    ,-1 ,false ,2);
            ADMarkInfo adMakeInfo = adItemData.getADMarkInfo();
            if (adMakeInfo != null) {
                adMakeInfo.setReportClose(true);
            }
        }
    }

    /**
     * Chooses the icon source by ad style: styles 2 and 12, appointment and H5 ads use the app
     * icon; style 8 uses the quick-app icon; others use the source avatar. If title, description
     * or that icon is empty, iconStatus becomes 0.
     */
    private void initIconStatus() {
        if (adItemData == null || adItemData.getVideo() == null) {
            return;
        }
        int adStyle = adItemData.getAdStyle();
        Video video = adItemData.getVideo();
        String title = video.getTitle();
        String desc = video.getDesc();
        AppAdInfo appAdInfo = adItemData.getNormalAppInfo();
        AppAdInfo rpkAdInfo = adItemData.getRpkAppInfo();
        String iconPath = "";
        if (adStyle == 2 || adItemData.isAppointmentAd() || adItemData.isH5Style()
                || adStyle == 12) {
            if (appAdInfo != null) {
                iconPath = appAdInfo.getIconUrl();
            }
        } else if (adStyle == 8) {
            if (rpkAdInfo != null) {
                iconPath = rpkAdInfo.getIconUrl();
            }
        } else {
            iconPath = adItemData.getSourceAvatar();
        }
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(desc) || TextUtils.isEmpty(iconPath)) {
            iconStatus = 0; // 视频信息不完全
        }
    }

    /**
     * Opens the ad's landing page, passing the playback state. The error flag becomes true once
     * the video has completed or failed, and closeType changes only when it completed without
     * error. The position is 0 when there is no player.
     */
    private void openUrlInWebView(final boolean isEndPageClick ,int backType) {

        String closeType = StringDecoder.decode(new byte[]{}, 98);

        boolean error = isError;
        if (isCompleted || isError) {
            error = true;
        }
        if (isCompleted && !isError){
            closeType = StringDecoder.decode(new byte[]{}, 166);
        }

        int currentPosition = 0;
        if (interstitialPlayer != null) {
            currentPosition = interstitialPlayer.getCurrentPosition();
        }

        CommonHelper.openUrlInWebView(activity, adItemData, false ,false, backUrlInfo, sourceAppend, -1,
                1, renderType ,error
                ,closeType, currentPosition ,isEndPageClick ,backType);
    }

    private void reportClickEvent(Analysis analysis ,boolean isCardClick) {
        // Shake data combines the active button config with the sensor angle and speed carried by
        // the analysis.
        ShakeData shakeData = new ShakeData(adItemData.getActiveButton());
        shakeData.setSensorAngle(analysis.angle);
        shakeData.setSensorSpeed(analysis.speed);
        // Marks the view as clicked, which stops the monitor event in reportVideoMonitor.
        isClicked = true;
        // Passes -999 for the four extra coordinate values this event does not use.
        ThirdReportUtil.reportAdThirdPartyEvent(adItemData, Constants.AdEventType.CLICK,
                analysis.rawX, analysis.rawY, analysis.x, analysis.y, -999, -999,
                -999, -999, shakeData, sourceAppend ,analysis.triggerAction);
        // Reads clickResponse, so callers must call dealClick before calling this.
        analysis.setClickResponse(clickResponse)
                .setSourceAppend(sourceAppend)
                .setAdType(adReportType)
                .setInterfaceVersion(1);
        ReportUtil.reportVideoAdClick(adItemData, currentIconStatus
                , analysis,"" + ParserField.MediaSource.VIVO
                ,isCardClick,"" ,interstitialPlayer.getMaterialStyle());
    }

    /**
     * Sends a one-time third-party click event with type 2 when watch time passes the video's
     * attribution time and no real click happened. For example, a position of 4500 ms gives 4,
     * plus 1 is 5, and an attribution of 3 triggers it. An attribution of 0, or no video, sends
     * nothing.
     */
    private void reportVideoMonitor(String playType) {
        int showTime = (int) (mCurrentPosition / 1000);
        int customTime;
        int adtype = 0;
        Video video = adItemData.getVideo();
        if (video != null) {
            customTime = adItemData.getVideo().getVideoAttribution();
            showTime = showTime + 1;
            if (showTime > customTime && customTime != 0){
                adtype = 1;
            }
        }
        if (!isClicked && adtype != 0 && !isReportVideoMonitor) {
            isReportVideoMonitor = true;
            ThirdReportUtil.reportAdThirdPartyEvent(adItemData, Constants.AdEventType.CLICK, sourceAppend, 2,
                    String.valueOf(showTime), String.valueOf(mVideoStartTime), String.valueOf(System.currentTimeMillis()), playType, null);
        }
    }

    private void showBottom() {
        // getADBtnStyle runs here, so currentIconStatus is set only after the banner is shown.
        interstitialPlayer.showBottomBanner(getADBtnStyle(), dialogListener, sourceAppend);
    }


    private void showEnd() {
        // Gathers the end-card content: title, description, preview background, icon, and
        // compliance flags for clicking and auto-download.
        Video video = adItemData.getVideo();
        int adStyle = adItemData.getAdStyle();
        String title = video.getTitle();
        String desc = video.getDesc();
        String previewUrl = video.getPreviewImgUrl();
        NormalAppInfo normalAppInfo = adItemData.getNormalAppInfo();
        adItemData.getRpkAppInfo();
        String iconPath = AdItemDataUtil.getIconUrl(adItemData);
        Bitmap appIcon = null;
        boolean isClickable = AdClickComplianceUtil.isEndingCardClickable(adItemData);
        boolean isAutoDownload = AdDownloadComplianceUtil.isEndingCardAutoDownload(adItemData);
        boolean isAutoBtnDownload = AdDownloadComplianceUtil.isEndingCardBtnAutoDownload(adItemData);

        // When the icon path ends with a decoded suffix, shown as svgFormat, no bitmap is loaded
        // and only iconPath is passed on.
        boolean svgFormat = !TextUtils.isEmpty(iconPath) && iconPath.endsWith(StringDecoder.decode(new byte[]{}, 11));
        if (!svgFormat) {
            appIcon = MaterialHelper.from().getBitmap(iconPath);
        }
        Bitmap appBg = MaterialHelper.from().getBitmap(previewUrl);
        // Falls back to a bundled asset bitmap when the preview image is not in the material
        // cache.
        if (appBg == null) {
            appBg = AssetsTool.getBitmap(activity, StringDecoder.decode(new byte[]{}, 162));
        }

        float rate = -1;
        String downloadCount = "";
        // Rating and download count are filled only for styles 2 and 12; otherwise they stay -1
        // and empty.
        if (adStyle == 2 || adStyle == 12) {
            if (normalAppInfo != null) {
                rate = normalAppInfo.getScore();
                downloadCount = normalAppInfo.getDownloadCount();
            }
        }
        interstitialPlayer.showEndView(appBg, appIcon, title, desc, rate, downloadCount, adItemData, adItemData.getAdLogo(),
                adItemData.getAdText(), adItemData.getTag(), isClickable, isAutoDownload, isAutoBtnDownload, iconPath);
    }

    /**
     * Exposure reporting: the first-party show report with iconStatus, the third-party SHOW event,
     * then AppStoreBroadcast.send.
     */
    private void videoExposure() {
        ReportUtil.reportAdShow(adItemData, iconStatus, sourceAppend, adReportType,
                "" + ParserField.MediaSource.VIVO ,1 ,interstitialPlayer.getMaterialStyle());
        ThirdReportUtil.reportAdThirdPartyEvent(adItemData, Constants.AdEventType.SHOW, sourceAppend);
        AppStoreBroadcast.send();
    }

    public void onPause() {
        if (interstitialPlayer != null) {
            interstitialPlayer.onPause();
        }
    }

    /**
     * Destroys the player, clears the play and click flags, then passes the ad to
     * PartAppStoreNofityHandler.part2Global.
     */
    public void onRelease() {
        if (interstitialPlayer != null) {
            interstitialPlayer.onDestroy();
        }
        isClicked = false;
        isCompleted = false;
        isPlayed = false;
        isOld = false;
        PartAppStoreNofityHandler.part2Global(adItemData);
    }

    public void onResume() {
        // The player is left paused while a feedback or privacy dialog is visible.
        if (interstitialPlayer != null && !isFeedbackShowing) {
            interstitialPlayer.onResume();
        }
        // On return from an H5 or HTML page, mJumpH5 is cleared and the ad closes if the video had
        // completed or was closed by the error marker. isOld stays set, so this check repeats on
        // each resume.
        if (isOld || mJumpH5) {
            mJumpH5 = false;
            if (isCompleted || isCloseVideo) {
                if (interstitialListener != null) {
                    interstitialListener.onAdClose();
                }
                if (activity != null) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * Listeners are set before the tag is shown so that opening feedback pauses the video.
     */
    private void showFeedbackTag(){
        interstitialPlayer.setFeedBackShowListener(feedbackShowListener);
        interstitialPlayer.setFeedBackDismissListener(feedbackDismissListener);
        interstitialPlayer.showFeedbackTagNew();
    }

    public void startVideo() {
        // Does nothing without video data, or on any call after the first successful one.
        if (adItemData == null || adItemData.getVideo() == null || isPlayed) {
            return;
        }

        // The listeners and data are set before playback starts so that no early callback is
        // missed.
        adItemData.setMaterialType(42);
        interstitialPlayer.setLightComponentsListener(mLightComponentsListener);
        interstitialPlayer.setData(adItemData);
        interstitialPlayer.setCallback(mediaCallback);
        int videoDataType = 1;
        if (adItemData.getAdConfig() != null) {
            videoDataType = adItemData.getAdConfig().getMonetVideoPlayType();
        }
        // A preview is shown instead of playback only when the connect type is not 100 and the
        // config's play type is 2.
        if (PrivacyHelper.from().getVivoConnectType() != 100 && videoDataType == 2){
            interstitialPlayer.showPreViews();
        }else {
            interstitialPlayer.start();
        }
        showBottom();
        showFeedbackTag();
        videoExposure();

        // Set last, after the banner, feedback tag and exposure report have run.
        isPlayed = true;
    }


}
