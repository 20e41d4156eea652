/*
 * Shows a reward ad as a full-size web view with an end card layered over it, counts reward
 * progress from the web view's ticks, and reports show, click and close events. setupAd binds to
 * the endCardView and webView that onInit creates, so onInit has to have run first. A pre-draw
 * listener fires the show callback and report the first time the view is found visible.
 * onPageFinished starts the countdown, and each onTick advances rewardCount until it reaches
 * closeDelay, which grants the reward. Clicks come from the web view, the corner view and the end
 * card's retain dialog, and every close path ends in closeAd, which finishes the hosting Activity.
 */
package com.vivo.mobilead.unified.base.view.reward;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AdVideoInfo;
import com.vivo.ad.model.AppInfo;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.nnative.NativeBridge;
import com.vivo.mobilead.parser.JsonParserBase;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.ClickListener;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdClickHelper;
import com.vivo.mobilead.util.AdClickTracker;
import com.vivo.mobilead.util.AdJumpUtil;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.AdTypeChecker;
import com.vivo.mobilead.util.AdTypeUtil;
import com.vivo.mobilead.util.DelayTaskManager;
import com.vivo.mobilead.util.ViewLocationUtil;
import com.vivo.mobilead.util.concurrent.SafeRunnable;
import com.vivo.mobilead.util.feedback.FeedBackHelper;
import com.vivo.mobilead.util.feedback.FeedBackInfo;
import com.vivo.mobilead.util.feedback.FeedBackListener;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoView2 extends BaseCardView {
    private EndCardView endCardView;
    private com.vivo.mobilead.unified.base.view.web.RewardWebView webView;
    private AdModel adModel;
    /**
     * The defaults 12 and 15 are replaced in setupAd when the model has video info. rewardDuration
     * is the tick count at which onDurationReached starts firing, and closeDelay is the tick count
     * that grants the reward.
     */
    private int rewardDuration = 12;
    private int closeDelay = 15;
    private String adTag;
    private BackUrlInfo backUrlInfo;
    /**
     * Incremented only in onTick, once per web view tick, and never reset.
     */
    private int rewardCount = 0;
    private int adPosition = 0;
    private int sourceType;
    /**
     * Set only by onLoadError. It stops onPageFinished from starting the countdown and lets a
     * close click close the ad at once.
     */
    private volatile boolean hasLoadError = false;
    /**
     * The tick path and the retain click path both test this before setting it, so a reward
     * granted by one is not granted again by the other.
     */
    private volatile boolean rewardVerified = false;
    /**
     * Starts from the video info's mute setting, is flipped by onMuteClick, and is reapplied by
     * onResumed.
     */
    private volatile boolean muted = false;
    /**
     * Set by the end card's pause and play callbacks; while it is true, onResumed leaves the web
     * view paused.
     */
    private volatile boolean paused = false;
    private volatile boolean hasShown = false;          // 标记激励视频在当前窗体是否呈现过
    /**
     * True between onSurfaceReady and the next onResumed; while it is set, a finished page load
     * does not start the countdown.
     */
    private boolean webPaused = false;

    private UnifiedVivoRewardVideoAdListener rewardVideoAdListener;
    private MediaListener mediaListener;

    /**
     * Always returns true so that drawing proceeds. hasShown is never cleared, so the show
     * callback, reportAdShow and the native notification each run once per instance.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener
            = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            if (!hasShown) {
                if (RewardVideoView2.this.isShown()) {
                    hasShown = true;
                    if (rewardVideoAdListener != null) {
                        rewardVideoAdListener.onAdShow();
                    }
                    reportAdShow();
                    NativeBridge.notifyAdShow();
                }
            }
            return true;
        }
    };
    /**
     * Stays 0 until reportAdShow schedules a delayed detail report; it then holds the time in
     * milliseconds when that report was scheduled, and is used to cancel the task or mark it
     * clicked.
     */
    private long dspKey = 0;
    public RewardVideoView2(Context context) {
        this(context, null);
    }

    public RewardVideoView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RewardVideoView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAttachedToWindow() {
        // The listener is added on attach and removed both on detach and in onPause.
        super.onAttachedToWindow();
//        执行PV埋点
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Cancels any delayed show-detail report, destroys the web view rather than pausing it, stops
     * show detection and releases the feedback binding for this ad.
     */
    @Override
    public void onPause() {
        //清除延时上报
        DelayTaskManager.getInstance().cancel(dspKey);
        if (webView != null) {
            webView.destroy();
        }
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        FeedBackHelper.release(adModel);
    }

    /**
     * The end card is added after the web view, so it is drawn on top of it at the same full size.
     */
    @Override
    public void onInit() {
        endCardView = new EndCardView(context);
        endCardView.setup(context);
        endCardView.setupLayout(context, 0);

        webView = new com.vivo.mobilead.unified.base.view.web.RewardWebView(context);
        webView.setWebCallback(new com.vivo.mobilead.unified.base.view.web.WebCallback() {
                                   @Override
                                   public void onPageFinished(String url) {
                                       // 当加载完成时
                                       if (!hasLoadError) {
                                           // 只有激励视频是可见时才开始倒计时
                                           if (RewardVideoView2.this.isShown() && !webPaused) {
                                               // The countdown starts only when the view is shown,
                                               // is not paused through onSurfaceReady, and the web
                                               // view has not started yet; the display begins at
                                               // closeDelay with 0 elapsed. The H5 material report
                                               // below is sent for every load that finishes without
                                               // an error, whether or not the view is visible.
                                               if (!webView.isStarted()) {
                                                   endCardView.updateCountdown(closeDelay, 0);
                                                   webView.resume();
                                               }
                                           }

                                           //上报H5素材展示
                                           AdClickTracker.reportH5Material(
                                                   adModel,
                                                   StringDecoder.decode(new byte[]{}, 150),
                                                   adModel.getH5Url(),
                                                   XorDecoder.decode(new byte[]{}, 35),
                                                   1,
                                                   0
                                           );

                                       }

                                   }

                                   @Override
                                   public void onTick() {
                                       // With closeDelay 15, ticks 1 to 14 only update the
                                       // countdown. Tick 15 sets rewardVerified, fires
                                       // onRewardVerify, shows the end card and notifies the web
                                       // view, and later ticks only show the end card again.
                                       // Separately, from the tick where rewardCount reaches
                                       // rewardDuration (12 by default) on, onDurationReached is
                                       // called on every tick. A closeDelay of 0 grants the reward
                                       // on the first tick.
                                       rewardCount++;
                                       if (rewardCount >= closeDelay && !rewardVerified) {
                                           rewardVerified = true;
                                           if (rewardVideoAdListener != null) {
                                               rewardVideoAdListener.onRewardVerify();
                                           }
                                           endCardView.showEndCard();
                                           webView.onRewarded();
                                       } else if (rewardVerified) {
                                           endCardView.showEndCard();
                                       } else {
                                           // 更新倒计时
                                           endCardView.updateCountdown(closeDelay, rewardCount);
                                       }

                                       if (rewardCount >= rewardDuration) {
                                           endCardView.onDurationReached();
                                       }

                                   }

                                   @Override
                                   public void onLoadError() {
                                       // Marks the error so that close becomes immediate, ends the
                                       // duration at once, passes error code 402135 to the media
                                       // listener, and sends the H5 material report with 0 and
                                       // 402135 where a successful load sends 1 and 0.
                                       hasLoadError = true;
                                       endCardView.onDurationReached();
                                       if (mediaListener != null) {
                                           mediaListener.onVideoError(new
                                                   VivoAdError(402135, StringDecoder.decode(new byte[]{}, 164)));
                                       }

                                       AdClickTracker.reportH5Material(
                                               adModel,
                                               XorDecoder.decode(new byte[]{}, 224),
                                               adModel.getH5Url(),
                                               StringDecoder.decode(new byte[]{}, 221),
                                               0,
                                               402135
                                       );
                                   }

                                   @Override
                                   public void onClick(int type, boolean ctaRegions, com.vivo.mobilead.model.report.ClickOrigin clickOrigin) {
                                       // The web callback supplies no touch positions, so all four
                                       // raw coordinates are filled with -999; scene 6 and type 1
                                       // mark this click as coming from the web view.
                                       ClickInfo clickInfo = new ClickInfo()
                                               .setOrigin(type)
                                               .setDownRawX(-999)
                                               .setDownRawY(-999)
                                               .setUpRawX(-999)
                                               .setUpRawY(-999)
                                               .setClickScene(6)
                                               .setClickType(1)
                                               .setClickOrigin(clickOrigin);

                                       reportAdAction(clickInfo);
                                       // Binding the feedback listener on each click lets a
                                       // feedback event raised by this ad open the feedback UI
                                       // through actionCallback.
                                       FeedBackHelper.bindListener(adModel, actionCallback);
                                       if (rewardVideoAdListener != null) {
                                           rewardVideoAdListener.onAdClick();
                                       }
                                   }
                               }

        );
        RelativeLayout.LayoutParams webViewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(webView, webViewLayoutParams);

        RelativeLayout.LayoutParams endCardLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(endCardView, endCardLayoutParams);
    }


    @Override
    public void setMediaListener(MediaListener videoListener) {
        mediaListener = videoListener;
    }

    @Override
    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener) {
        this.rewardVideoAdListener = listener;
    }

    /**
     * Retain areas 503 and 505 both open the ad: 505 is treated as an area click checked with the
     * area landing-page rule, and 503 as a button click checked with the button rule. Area 504
     * closes the ad with the retain close report, and any other area is ignored.
     */
    private void setupRewardListener() {
        if (endCardView != null) {
            endCardView.setInteractiveRetainClickListener(new com.vivo.mobilead.unified.base.callback.RetainClickListener() {
                @Override
                public void onRetainClick(ClickInfo clickInfo, int clickArea) {
                    boolean landingPage = false;
                    Map<String, String> extMap;
                    switch (clickArea) {
                        case 503:
                        case 505:
                            FeedBackHelper.bindListener(adModel, actionCallback);
                            extMap = new HashMap<>();
                            extMap.put(XorDecoder.decode(new byte[]{}, 4), String.valueOf(10));
                            if (505 == clickArea) {
                                extMap.put(StringDecoder.decode(new byte[]{}, 1), String.valueOf(0));
                                landingPage = AdTypeUtil.isAreaLandingPage(adModel);
                                clickInfo.setButtonClick(false);

                            } else {
                                extMap.put(StringDecoder.decode(new byte[]{}, 129), String.valueOf(1));
                                landingPage = AdTypeUtil.isButtonLandingPage(adModel);
                                clickInfo.setButtonClick(true);
                            }

                            clickInfo.setLandingPage(landingPage)
                                    .setAdTag(adTag)
                                    .setReportTag(adModel.getReportTag())
                                    .setBackUrlInfo(backUrlInfo)
                                    .setAdPosition(adPosition)
                                    .setSourceType(sourceType);
                            // The click is handled before the reward is granted and reported, and
                            // the origin it returns is written back into clickInfo for the retain
                            // click report below.
                            int orgin = AdClickHelper.handleClick(getContext(), adModel, clickInfo);

                            // A click from the retain dialog grants the reward straight away if no
                            // tick has granted it yet.
                            if (!rewardVerified) {
                                rewardVerified = true;
                                if (rewardVideoAdListener != null) {
                                    rewardVideoAdListener.onRewardVerify();
                                }
                                endCardView.showEndCard();
                            }
                            AdReporter.reportClickMonitor(adModel, com.vivo.mobilead.model.report.ReportType.CLICK, 0, 0, clickInfo.upX, clickInfo.upY,
                                    -999, -999, -999, -999, adTag, clickInfo.reportFlag);

                            // reportType is derived as follows: web or H5 ads give 3. A quick app
                            // gives 2 when installed and 4 when not. A download app gives 1 when
                            // not installed, and when installed gives 3 with a deeplink of status
                            // 1 and 2 otherwise. No app info leaves -1.
                            int reportType = -1;
                            if (adModel.isWebAd() || adModel.isH5Ad()) {
                                reportType = 3;
                            } else {
                                AppInfo app = adModel.getAppInfo();
                                if (app != null) {
                                    if (adModel.isQuickApp()) {       //quickapp
                                        reportType = AdJumpUtil.isAppInstalled(getContext(),
                                                app.getQuickAppPackage()) ? 2 : 4;
                                    } else {                  //Download
                                        boolean normal = AdJumpUtil.isAppInstalled(getContext(), app.getAppPackage());
                                        if (!normal) {
                                            reportType = 1;
                                        } else {
                                            com.vivo.ad.model.Deeplink deeplink = adModel.getDeeplink();
                                            reportType = (deeplink != null && deeplink.getStatus() == 1) ? 3 : 2;
                                        }
                                    }
                                }
                            }

                            // The same clickInfo is reused for the retain click report, with the
                            // down coordinates zeroed, the origin returned by handleClick and
                            // scene 4.
                            clickInfo.setClickType(1)
                                    .setDownRawX(0)
                                    .setDownRawY(0)
                                    .setOrigin(orgin)
                                    .setClickScene(4);
                            AdClickTracker.reportRetainClick(adModel, reportType, clickInfo, String.valueOf(JsonParserBase.SdkInfo.version), false, "", -999, extMap);
                            break;
                        case 504:
                            closeAd(504);
                            break;
                    }
                }
            });
        }
    }

    /**
     * Called at the end of setupAd even when the model is null, so the listener checks the model
     * and its video info itself before reporting.
     */
    private void setupRetainReportShow() {
        endCardView.setRetainReportShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                if (adModel != null && adModel.getVideoInfo() != null) {
                    AdClickTracker.reportRetainShow(1, adModel.getVideoInfo().getRetainStyle(), adModel, adTag, adModel.getReportTag(), String.valueOf(JsonParserBase.SdkInfo.version), 1);
                }
            }
        });
    }


    /**
     * Pauses and mutes the web view and records webPaused, so a page that finishes later will not
     * start the countdown; the end card's pause callback also routes here.
     */
    @Override
    public void onSurfaceReady() {
        if (webView != null) {
            webView.pause();
            webPaused = true;
            webView.setMute(true);
        }
    }

    /**
     * Does nothing while the user has paused, and restores the saved mute state rather than always
     * unmuting.
     */
    @Override
    public void onResumed() {
        if (!paused) {
            // 播放
            if (webView != null) {
                webView.resume();
                webPaused = false;
                webView.setMute(muted);
            }
        }
    }

    /**
     * Stores the placement values used by all later reports, then overrides the timing and mute
     * defaults from the video info when it is present.
     */
    @Override
    public void setupAd(AdModel adModel, BackUrlInfo backUrl, String tag, int sourceType, int adPosition) {
        this.adModel = adModel;
        this.adTag = tag;
        this.adPosition = adPosition;
        this.backUrlInfo = backUrl;
        this.sourceType = sourceType;

        if (adModel != null) {
            if (adModel.getVideoInfo() != null) {
                AdVideoInfo adVideoInfo = adModel.getVideoInfo();
                rewardDuration = adVideoInfo.getRewardDuration();
                closeDelay = adVideoInfo.getCloseDelay();
                // Only a corner click area of 1 passes true to updateCornerView; any other result
                // passes false.
                if (1 == AdJumpUtil.parseInt(adVideoInfo.getCornerClickArea(), 2)) {
                    updateCornerView(adModel, true, adClickCallback);
                } else {
                    updateCornerView(adModel, false, adClickCallback);
                }

                muted = adVideoInfo.isMute();
            }


            endCardView.bindAd(adModel, videoCallback);
            endCardView.setAdTag(tag);

            endCardView.setTitle(StringDecoder.decode(new byte[]{}, 102));
            endCardView.setMuteUi(muted);
            webView.bindAd(adModel, tag, backUrlInfo, adPosition, sourceType);
            webView.setMute(muted);

            if (AdTypeChecker.supportsRetain(adModel)) {
                endCardView.enableRetain(tag);
            }
            // 无奖励期直接展示广告
            if (0 == rewardDuration) {
                endCardView.showEndCard();
            }

            setupRewardListener();
        }

        setupRetainReportShow();
    }

    /**
     * Shared by web view clicks and corner clicks. It completes the click info, sends the click
     * and monitor reports, and tells DelayTaskManager that the ad tied to dspKey was clicked.
     */
    private void reportAdAction(ClickInfo clickInfo) {
        clickInfo.setAdTag(adTag)
                .setReportTag(adModel.getReportTag())
                .setAdPosition(adPosition);

        AdClickTracker.reportClick(adModel, endCardView.getIconStatus(), clickInfo, String.valueOf(JsonParserBase.SdkInfo.version));
        AdReporter.reportClickMonitor(adModel, com.vivo.mobilead.model.report.ReportType.CLICK,
                clickInfo.downX, clickInfo.downY, clickInfo.upX, clickInfo.upY, -999, -999,
                -999, -999, adTag, clickInfo.reportFlag);

        DelayTaskManager.getInstance().onClicked(dspKey);

    }

    /**
     * Corner clicks count as button clicks. handleClick runs before reporting so that its returned
     * origin is reported, with scene 5 and type 2.
     */
    public final ClickListener adClickCallback = new ClickListener() {

        @Override
        public void onClick(View v, ClickInfo clickInfo) {
            FeedBackHelper.bindListener(adModel, actionCallback);
            clickInfo.setLandingPage(AdTypeUtil.isButtonLandingPage(adModel)).setButtonClick(true)

                    .setAdTag(adTag)
                    .setReportTag(adModel.getReportTag())
                    .setBackUrlInfo(backUrlInfo)
                    .setAdPosition(adPosition)
                    .setSourceType(sourceType);
            int orgin = AdClickHelper.handleClick(getContext(), adModel, clickInfo);
            clickInfo.setOrigin(orgin).setClickScene(5).setClickType(2);

            reportAdAction(clickInfo);

            if (rewardVideoAdListener != null) {
                rewardVideoAdListener.onAdClick();
            }

        }
    };

    /**
     * Receives the end card's user actions: close, mute, play, pause, resume and the close button.
     */
    private com.vivo.mobilead.unified.base.callback.VideoCallback videoCallback = new com.vivo.mobilead.unified.base.callback.VideoCallback() {
        @Override
        public void onReplay() {

        }

        @Override
        public void onClickEvent(ClickInfo clickInfo) {
        }

        // 关闭广告
        @Override
        public void onClose() {
            closeAdDefault();

        }

        @Override
        public void onSecondaryClick(ClickInfo clickInfo) {
        }

        @Override
        public void onResume() {
            RewardVideoView2.this.onResumed();
        }

        @Override
        public void onMuteClick() {
            // 静音
            muted = !muted;
            // Only the web view is muted here; onResumed later reapplies the same value.
            webView.setMute(muted);
        }

        @Override
        public void onPlay() {
            paused = false;
            RewardVideoView2.this.onResumed();
        }

        @Override
        public void onPause() {
            // 暂停
            paused = true;
            RewardVideoView2.this.onSurfaceReady();
        }

        @Override
        public void onCloseClick() {
            // A close click has three outcomes: after a load error it closes at once, after the
            // reward it reports a rewarded close and then closes, and otherwise it asks the end
            // card to handle a close request.
            if (hasLoadError) {
                // 素材加载失败直接关闭
                closeAdDefault();

            } else if (rewardVerified) {
                // 已经有奖励，直接上报上报并关闭
                AdClickTracker.reportRewardedClose(adModel, adTag);
                closeAdDefault();

            } else {
                // 请求关闭广告
                endCardView.onCloseRequest();

            }
        }
    };

    private void closeAdDefault() {
        closeAd(0);
    }

    /**
     * Finishes the host Activity before notifying the listener. Type 504, from the retain dialog,
     * sends the close report with 1, 0, 7, and every other type sends 5, 0, 6. Any pending delayed
     * report is then cancelled.
     */
    private void closeAd(int type) {
        finishActivity();
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdClose();
        }
        if (type == 504) {
            AdClickTracker.reportClose(adModel, adTag, adModel.getReportTag(),
                    1, 0, 7);
        } else {
            AdClickTracker.reportClose(adModel, adTag, adModel.getReportTag(),
                    5, 0, 6);
        }

        //清除延时上报
        DelayTaskManager.getInstance().cancel(dspKey);
    }

    /**
     * Feedback is shown only when the view's context is an Activity; otherwise the event is
     * dropped.
     */
    private FeedBackListener actionCallback = new FeedBackListener() {

        @Override
        public void onFeedBack(FeedBackInfo feedBackInfo) {
            Context context = getContext();
            if (context instanceof Activity) {
                FeedBackHelper.showFeedBack(feedBackInfo, adModel, (Activity) context);
            }
        }
    };

    /**
     * Does nothing when the context is not an Activity, so closeAd still notifies and reports.
     */
    private void finishActivity() {
        Context context = getContext();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * 上报激励视频曝光；带DSP时间时延后上报曝光详情
     */
    private void reportAdShow() {
        // The basic show report is always sent at once. The detail report and the view monitor are
        // sent immediately when there is no video info or the DSP time is 0, and are otherwise
        // scheduled through DelayTaskManager.
        AdVideoInfo adVideoInfo = adModel.getVideoInfo();
        AdClickTracker.reportShow(adModel, endCardView.getIconStatus(),
                adTag, adModel.getReportTag(), String.valueOf(JsonParserBase.SdkInfo.version),
                adPosition, -999);

        if (adVideoInfo == null || adVideoInfo.getDspTime() == 0) {
            AdClickTracker.reportShowDetail(adModel, endCardView.getIconStatus(),
                    adTag, adModel.getReportTag(), String.valueOf(JsonParserBase.SdkInfo.version),
                    adPosition, -999, Integer.MAX_VALUE, -1);

            int[] location = ViewLocationUtil.getLocation(RewardVideoView2.this);
            // The four location values from ViewLocationUtil are passed in order as the view's
            // position to the show monitor.
            AdReporter.reportViewMonitor(adModel, com.vivo.mobilead.model.report.ReportType.SHOW, location[0], location[1], location[2], location[3], adTag);
        } else {
            // One timestamp becomes the key and is stored in the view tag, the model and the end
            // card, so the later click and cancel calls all refer to the same delayed task.
            setTag(538120228, Long.valueOf(dspKey = System.currentTimeMillis()));
            adModel.setDspLongKey(dspKey);
            endCardView.setDSPLongKey(dspKey);
            DelayTaskManager.getInstance().schedule(RewardVideoView2.this, adModel.getVideoInfo(), new SafeRunnable() {
                @Override
                public void safelyRun() {
                    AdClickTracker.reportShowDetail(adModel, endCardView.getIconStatus(),
                            adTag, adModel.getReportTag(), String.valueOf(JsonParserBase.SdkInfo.version),
                            adPosition, -999, Integer.MAX_VALUE, -1);

                    int[] location = ViewLocationUtil.getLocation(RewardVideoView2.this);
                    AdReporter.reportViewMonitor(adModel, com.vivo.mobilead.model.report.ReportType.SHOW, location[0], location[1], location[2], location[3], adTag);
                }
            }, adModel);
        }
    }


}
