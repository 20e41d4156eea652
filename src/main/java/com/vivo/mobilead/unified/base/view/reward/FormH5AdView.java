/*
 * Shows a reward ad as an H5 form in FormWebView, with RewardCommonView on top for the countdown,
 * close button and toasts, and H5ErrorView shown instead of the page when loading fails. setData
 * applies the timing config and loads the page, and it relies on the views created in initView.
 * The web callbacks for click, progress, finish and error post their work to the UI thread, where
 * they advance the countdown, grant the reward once, reveal close or switch to the error view. A
 * pre-draw listener reports exposure once. formClickListener decides whether closing finishes the
 * activity at once or first shows the interrupt dialog.
 */
package com.vivo.mobilead.unified.base.view.reward;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdConfig;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.InteractiveClickListener;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.H5ErrorView;
import com.vivo.mobilead.unified.base.view.interactive.InteractiveCallback;
import com.vivo.mobilead.unified.base.view.reward.web.FormWebView;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ThirdReportUtil;
import com.vivo.mobilead.util.thread.ThreadUtils;

/**
 * 奖励视频表单类 view
 */
public class FormH5AdView extends IRewardAdView {


    /**
     * Set in setData; while null, exposure reporting and the config steps in setData are skipped.
     */
    private ADItemData adItemData;
    private FormWebView formWebView;
    private H5ErrorView h5ErrorView;
    private RewardCommonView rewardCommonView;
    private MediaListener mediaListener;
    /**
     * Latch so onAdShow and the show reports fire at most once for this view.
     */
    private boolean isExposure = false;
    /**
     * True from a web error until the user taps retry; while set, close acts immediately and
     * onFinish does not update the countdown.
     */
    private boolean isError = false;
    /**
     * Reward latch: onRewardVerify fires at most once, and once it is set, close no longer asks
     * for confirmation.
     */
    private boolean isConfigVerify = false;
    /**
     * True between dialogShow and dialogHide; resume is ignored meanwhile.
     */
    private boolean isDialog = false;
    private boolean isClicked = false;

    //配置表单关闭按钮浮现时间
    private int formCloseLoad = 10;
    /**
     * Number of progress ticks needed to earn the reward; defaults to 15 and is replaced by the ad
     * config in setData.
     */
    private int formVideoGetRewardSec = 15;

    /**
     * Counts onProgress ticks, one per callback, and drives both the reward and close thresholds.
     */
    private int formProgressTime = 0;
    /**
     * Only the first onFinish is handled.
     */
    private boolean isFinished = false;
    private UnifiedVivoRewardVideoAdListener rewardVideoAdListener;
    private String sourceAppend;
    private int renderType;

    public FormH5AdView(Context context) {
        this(context, null);
    }

    public FormH5AdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FormH5AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 初始化UI
     */
    @Override
    public void initView() {
        // Order of addView sets stacking: the error view is at the bottom, the web view over it,
        // and the common view on top; the error view shows through when the web view is set GONE.
        h5ErrorView = new H5ErrorView(context);
        formWebView = new FormWebView(context);
        rewardCommonView = new RewardCommonView(context);
        // Retry hides the error view, clears isError, reloads the page with the current data and
        // resumes it.
        h5ErrorView.setReryClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (h5ErrorView != null) {
                    h5ErrorView.setVisibility(GONE);
                }
                isError = false;
                loadWb();
                resume();
            }
        });

        h5ErrorView.setBackgroundColor(Color.BLACK);
        h5ErrorView.setVisibility(GONE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        addView(h5ErrorView, layoutParams);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        addView(formWebView, layoutParams2);

        // 设置webview
        formWebView.setWebCallback(new InteractiveCallback() {
            @Override
            public void onClick(int source, boolean auto, Constants.TriggerAction triggerAction) {
                // Coordinates are passed as -999 with scene 7 and button area 3; the report runs
                // on the calling thread and only the listener callback is posted to the UI thread.
                reportClickEvent(source, -999, -999, -999, -999,
                        7, 3, auto, triggerAction);

                ThreadUtils.uiExecute(new Runnable() {
                    @Override
                    public void run() {
                        if (rewardVideoAdListener != null) {
                            rewardVideoAdListener.onAdClick();
                        }
                    }
                });
            }

            @Override
            public void onFinish(String finishInfo) {
                if (isFinished) return;
                isFinished = true;
                ThreadUtils.uiExecute(new Runnable() {
                    @Override
                    public void run() {
                        if (isShown()) {
                            if (!isError) {
                                // If the page finishes before any progress tick, the full
                                // countdown is shown, e.g. updateReward(15, 0) with the default.
                                if (formProgressTime <= 0) {
                                    rewardCommonView.updateReward(formVideoGetRewardSec, 0);
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void onProgress() {
                ThreadUtils.uiExecute(new Runnable() {
                    @Override
                    public void run() {
                        // Example with defaults 15 and 10: ticks 1 to 14 update the countdown,
                        // tick 10 onward also shows the plain close, and tick 15 grants the
                        // reward, shows close and stops the web view; a config value of 0 grants
                        // on the first tick.
                        formProgressTime++;
                        if (formProgressTime >= formVideoGetRewardSec && !isConfigVerify) {
                            isConfigVerify = true;
                            if (rewardVideoAdListener != null) {
                                rewardVideoAdListener.onRewardVerify();
                            }
                            rewardCommonView.showClose();
                            formWebView.stop();
                        } else {
                            rewardCommonView.updateReward(formVideoGetRewardSec, formProgressTime);
                        }

                        if (formProgressTime >= formCloseLoad) {
                            rewardCommonView.showJustClose();
                        }
                    }
                });
            }

            @Override
            public void onError() {
                ThreadUtils.uiExecute(new Runnable() {
                    @Override
                    public void run() {
                        // isError is set on every error, but the view switch and onVideoError
                        // happen only while the error view is still hidden, so repeated errors are
                        // reported once until retry.
                        isError = true;

                        if (h5ErrorView != null) {
                            if (h5ErrorView.getVisibility() == GONE) {
                                h5ErrorView.setVisibility(VISIBLE);
                                if (formWebView != null) {
                                    formWebView.setVisibility(View.GONE);
                                    formWebView.pause();
                                }

                                if (rewardCommonView != null) {
                                    rewardCommonView.showClose();
                                }

                                if (mediaListener != null) {
                                    mediaListener.onVideoError(new VivoAdError(402139, ByteStringDecoder.decode(new byte[]{}, 101)));
                                }

                            }
                        }
                    }
                });
            }
        });
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The close button is added to the common view before it is attached to this layout.
        rewardCommonView.addClose(context);
        addView(rewardCommonView, layoutParams3);

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and removed on detach and in destroy, so exposure is checked on
        // each frame only while attached.
        getViewTreeObserver().addOnPreDrawListener(OnPreDrawListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(OnPreDrawListener);
    }

    /**
     * 页面曝光监听
     */
    private ViewTreeObserver.OnPreDrawListener OnPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {

        @Override
        public boolean onPreDraw() {
            // Exposure counts on the first pre-draw where the view is actually shown; the icon
            // status defaults to 1 without a common view, and returning true never blocks drawing.
            if (!isExposure && isShown()) {
                isExposure = true;
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onAdShow();
                }
                if (adItemData != null) {
                    int status = rewardCommonView == null ? 1 : rewardCommonView.getIconStatus();
                    ReportUtil.reportAdShow(adItemData, status, sourceAppend,
                            adItemData.getAdReportType(), ParserField.MediaSource.VIVO + "", 1, -999);
                    ThirdReportUtil.reportAdThirdPartyEvent(adItemData, Constants.AdEventType.SHOW, sourceAppend);
                }
            }
            return true;
        }
    };

    @Override
    public void resume() {
        // Resume is skipped while a dialog is open or while the web view is hidden, e.g. in the
        // error state.
        if (isDialog) return;
        if (formWebView == null || formWebView.getVisibility() != VISIBLE) return;
        formWebView.resume();
    }

    @Override
    public void pause() {
        if (formWebView == null || formWebView.getVisibility() != VISIBLE) return;
        formWebView.pause();
    }

    @Override
    public void destroy() {
        if (formWebView != null) {
            formWebView.destroy();
        }
        getViewTreeObserver().removeOnPreDrawListener(OnPreDrawListener);
    }

    @Override
    public void onBackPressed() {
        Context context = getContext();
        if (context != null && rewardCommonView != null) {
            String toast;
            // The toast text depends on whether the close button is already visible.
            if (rewardCommonView.isCloseShown()) {
                toast = ByteStringDecoder.decode(new byte[]{}, 23);
            } else {
                toast = StringDecoder.decode(new byte[]{}, 154);
            }
            rewardCommonView.showToast(toast);
        }
    }


    private InteractiveClickListener formClickListener = new InteractiveClickListener() {

        @Override
        public void bannerFiveClick(Analysis mAnalysis) {

        }

        @Override
        public void playCloseClick() {
            // Close is immediate after an error or once the reward is granted; before that the
            // user gets the interrupt dialog.
            if (isError) {
                close();
            } else {
                if (isConfigVerify) {
                    close();
                } else {
                    rewardCommonView.showInterruptDialog();
                }
            }
        }

        @Override
        public void interuptResumeClick() {
            resume();
        }

        @Override
        public void interuptCloseClick() {
            close();
        }

        @Override
        public void muteClick() {

        }

        @Override
        public void feedbackClick() {

        }

        @Override
        public void dialogShow() {
            // Pausing on dialogShow and resuming on dialogHide keeps the page still while the
            // dialog covers it.
            isDialog = true;
            pause();
        }

        @Override
        public void dialogHide() {
            isDialog = false;
            resume();
        }

        @Override
        public void onRenderedFirstFrame() {

        }

    };

    private void close() {
        // The activity is finished before onAdClose and the closed report; the report reads
        // adItemData without a check, so setData must have run with non-null data.
        finish();
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdClose();
        }
        ReportUtil.reportAdClosed(adItemData, sourceAppend, adItemData.getAdReportType(), 7, 0, 16);
    }

    private void finish() {
        Context context = getContext();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * 加载表单html
     */
    private void loadWb() {
        // Making the web view visible again undoes the error state before the page is reloaded.
        if (formWebView != null) {
            if (formWebView.getVisibility() == GONE) {
                formWebView.setVisibility(VISIBLE);
            }
            formWebView.setData(adItemData, sourceAppend);
        }
    }


    @Override
    public void setData(ADItemData datum, BackUrlInfo info, String sourceAppend, int renderType, int videoDuration) {
        // The fields are stored even for null data; every later step needs a non-null item and a
        // rewardCommonView from initView.
        this.adItemData = datum;
        this.sourceAppend = sourceAppend;
        this.renderType = renderType;
        if (adItemData != null) {
            adItemData.setMaterialType(70001);

            if (adItemData.getAdConfig() != null) {
                AdConfig adConfig = adItemData.getAdConfig();
                // Config values replace the defaults; a close delay of 0 shows the close button
                // right after the page starts loading.
                formCloseLoad = adConfig.getShowCloseBtnCountDownSec();
                formVideoGetRewardSec = adConfig.getIncentiveVideoGetRewardSec();
            }

            rewardCommonView.setData(datum, formClickListener);
            rewardCommonView.addFeedbackAndAdTag(sourceAppend);
            rewardCommonView.showToast();
            loadWb();
            if (formCloseLoad == 0) {
                rewardCommonView.showClose();
            }
        }
    }

    /**
     * Builds one Analysis from the given coordinates and trigger, with the web view attached as
     * native, and sends it both to the SDK click report with the current icon status and to the
     * third-party CLICK event.
     */
    private void reportClickEvent(int clickResponse, int rawX, int rawY, int x, int y, int scene, int btnclickarea, boolean autoDowndload, Constants.TriggerAction triggerAction) {
        isClicked = true;
        Analysis mAnalysis = new Analysis();
        mAnalysis.setRawX(rawX).
                setRawY(rawY).
                setX(x).
                setY(y).
                setScene(scene).
                setClickResponse(clickResponse).
                setBtnClickArea(btnclickarea).
                setTriggerAction(triggerAction).
                setSourceAppend(sourceAppend).
                setAdType(adItemData.getAdReportType()).
                setInterfaceVersion(1).
                setNative(formWebView);
        ReportUtil.reportVideoAdClick(adItemData, rewardCommonView.getIconStatus(), mAnalysis, ParserField.MediaSource.VIVO + "");
        ThirdReportUtil.reportAdThirdPartyEvent(adItemData, Constants.AdEventType.CLICK, rawX, rawY, x, y, -999, -999, -999, -999, sourceAppend, triggerAction);
    }

    @Override
    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    @Override
    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener rewardVideoAdListener) {
        this.rewardVideoAdListener = rewardVideoAdListener;
    }
}
