/*
 * Runs a reward video ad that can switch to a full-screen interactive view, loaded through
 * ZkViewSDK from a locally cached file, in place of the video. setData reads the download and
 * interactive switches from the ad's activity control value. The close, dialog-close and
 * completion paths all route into showInteractive when the switch is on and the video was not
 * quit. That method tears down the video and sets isShowInteractive, after which close, mute,
 * back, resume and pause act on the interactive view instead. Clicks inside that view come back
 * through mActionCallBack and are reported as ad clicks, and an optional download control is added
 * at the bottom right.
 */
package com.vivo.mobilead.unified.base.view.reward;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.interactive.InteractiveDownloadView;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.FiveElementCheckUtil;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ThirdReportUtil;
import com.wrapper.ZkViewSDK;

import java.util.Map;

public class RewardZkInteractiveAdView extends RewardVideoAdView {

    private static final String TAG = null;
    /**
     * Built at most once by showDownload and reused on later calls, which only toggle its
     * visibility.
     */
    private InteractiveDownloadView ivDownload;
    /**
     * Taken from the activity control value in setData; when it is 1, showInteractive also adds
     * the download control.
     */
    private int downloadControl;
    /**
     * Stays 0 when the ad has no config, so every overridden close path then falls through to the
     * base class.
     */
    private int goInteractive;//是否展示可跳转的交互形式广告, 1:展示
    /**
     * Set by showInteractive even when the interactive view failed to load. From then on close
     * finishes the activity, and mute, resume and pause go to the SDK instead of the video.
     */
    private boolean isShowInteractive = false;//是否展示了可跳转的交互形式广告
    /**
     * Remains null when the context is not an Activity or the SDK returns nothing. It is still
     * passed to the SDK's resume, mute, pause and release calls.
     */
    private View mActiveView;
    /**
     * Added in initView before the base views, so it is drawn beneath everything the parent adds
     * afterwards.
     */
    private RelativeLayout mZkContainerrelativeLayout;

    public RewardZkInteractiveAdView(Context context) {
        this(context, null);
    }

    public RewardZkInteractiveAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RewardZkInteractiveAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Detaches the banner variants and the action view so they do not cover the interactive view.
     * The action view is removed through its actual parent because a subclass attaches it to the
     * video view rather than to rewardCommonView.
     */
    private void removeSomeView() {
        if (mNewBannerView != null) {
            rewardCommonView.removeView(mNewBannerView);
        }

        if (mBannerAdRewardView != null) {
            rewardCommonView.removeView(mBannerAdRewardView);
        }

        if (mBanner101 != null) {
            rewardCommonView.removeView(mBanner101);
        }

        if (mActionView != null) {
            ViewParent viewParent = mActionView.getParent();
            if (viewParent instanceof ViewGroup) {
                ((ViewGroup) viewParent).removeView(mActionView);
            }
        }
    }

    /**
     * Swaps the video for the interactive view. It loads the view, tears down the video and its
     * overlays, makes close and mute usable right away, then starts interactive playback with the
     * current mute state.
     */
    private void showInteractive() {
        String url = adItemData.getInteractInfo().getInteractUrl();
        String path = MaterialHelper.from().getZkFilePath(url);
        if (context instanceof Activity) {
            mActiveView = ZkViewSDK.getInstance().loadFullView((Activity) context, context.getApplicationContext(), path, true, null, 0, null, mActionCallBack);
        }

        if (mActiveView != null) {
            mZkContainerrelativeLayout.addView(mActiveView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        } else {
            if (mediaListener != null) {
                mediaListener.onVideoError(new VivoAdError(402129, ByteStringDecoder.decode(new byte[]{}, 43)));
            }
        }
        isShowInteractive = true;

        // The video view is removed and the player released before the overlays are cleared, so
        // nothing keeps playing under the interactive view.
        removeVideoView();
        release();
        setBannerOtherRewardLayoutGone();

        removeSomeView();

        // Unlike the video phase, close and mute are made clickable immediately, with no waiting
        // period.
        rewardCommonView.showClose();
        rewardCommonView.setCloseClickable(true);
        rewardCommonView.setMuteClickable(true);
        rewardCommonView.setMuteUi(isMute);
        rewardCommonView.setMute(0);
        rewardCommonView.showSimpleFeedback();
        if (adBtnView != null) {
            removeView(adBtnView);
        }

        //展示5要素
        if (FiveElementCheckUtil.shouldShowElement(adItemData)) {
            rewardCommonView.createFiveElement(sourceAppend);
        }

        //开始播放
        ZkViewSDK.getInstance().resume(mActiveView);
        ZkViewSDK.getInstance().setVideoMute(mActiveView, isMute);

        //是否有下载控件
        if (downloadControl == 1) {
            showDownload(true);
        }
    }

    /**
     * With true, creates the download control on first use and makes it visible. With false, only
     * hides an existing one.
     */
    private void showDownload(boolean isShow) {
        if (isShow) {
            if (ivDownload == null) {
                if (getContext() != null) {
                    final Context context = getContext();
                    if (mVivoActionViewManager != null) {
                        // The action view manager is released before the download control takes
                        // its place.
                        mVivoActionViewManager.release();
                    }
                    ivDownload = new InteractiveDownloadView(getContext());
                    ivDownload.showOrHideTextView(adItemData,context);

                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    // Screen orientation 2 gets an 86dp bottom margin; anything else, including a
                    // missing interact info, gets 126dp.
                    if (adItemData != null && adItemData.getInteractInfo() != null && adItemData.getInteractInfo().getScreenOrientation() == 2) {
                        lp.bottomMargin = DensityUtils.dp2px(context, 86);
                    } else {
                        lp.bottomMargin = DensityUtils.dp2px(context, 126);
                    }
                    ivDownload.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    addView(ivDownload, lp);
                    ivDownload.setDownloadListener(new OnADWidgetItemClickListener() {
                        @Override
                        public void onClick(View v, Analysis analysis) {
                            //点击区域设置为下载控件
                            analysis.setBtnClick(true).setSourceAppend(sourceAppend).setAdType(adItemData.getAdReportType()).
                                    setBackUrlInfo(backUrlInfo).setInterfaceVersion(1).setScene(5).setAngle(0.0).setSpeed(0.0).setBtnClickArea(2).
                                    setRenderType(renderType);

                            // The result is kept in the inherited clickResponse field. The
                            // analysis is tagged as scene 5 with button click area 2, which
                            // separates it from clicks inside the interactive view.
                            clickResponse = JumpUtil.dealClick(getContext(), adItemData, analysis);
                            reportClickEvent(analysis, false, "");

                            if (rewardVideoAdListener != null) {
                                rewardVideoAdListener.onAdClick();
                            }
                        }
                    });
                }

            }
            if (ivDownload != null) {
                if (ivDownload.getVisibility() != View.VISIBLE) {
                    ivDownload.setVisibility(View.VISIBLE);
                }
            }

        } else {
            if (ivDownload != null && ivDownload.getVisibility() != View.GONE) {
                ivDownload.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Receives events from the interactive view. Only load success, load failure and ad click do
     * any work; every other event is ignored.
     */
    private final ZkViewSDK.ActionCallBack mActionCallBack = new ZkViewSDK.ActionCallBack() {

        @Override
        public void preLoadInfo(Map info, Map extInfo) {

        }

        @Override
        public void onLoadSuccess(Map info, String sceneId, int templateId, Map extInfo) {
            // Reports a successful render with flag 1 and code 0.
            ReportUtil.reportZkRender(adItemData, StringDecoder.decode(new byte[]{}, 149), adItemData.getToken(), StringDecoder.decode(new byte[]{}, 67), 1, 0);
        }

        @Override
        public void onLoadFailed(Map info, String sceneId, Map extInfo) {
            // On failure the close button is shown and enabled so the user is not stuck. The media
            // listener gets 402140 while the render report carries 402135.
            rewardCommonView.showClose();
            rewardCommonView.setCloseClickable(true);
            if (mediaListener != null) {
                mediaListener.onVideoError(new VivoAdError(402140, StringDecoder.decode(new byte[]{}, 78)));
            }
            ReportUtil.reportZkRender(adItemData, StringDecoder.decode(new byte[]{}, 190), adItemData.getToken(), StringDecoder.decode(new byte[]{}, 69), 0, 402135);
        }

        @Override
        public void doOtherAction(Map info, String sceneId, ZkViewSDK.Event event, int templateId, Map extInfo) {

        }

        @Override
        public void doAction(Map info, String sceneId, ZkViewSDK.Event event, String clickEvent, int templateId, Map extInfo) {

        }

        @Override
        public void doAdClick(Map info, String sceneId, ZkViewSDK.Event event, int templateId, String clickEvent, int clickResponse, Map extInfo) {
            // Any exception while building or dispatching the click is printed and swallowed, in
            // which case onAdClick is not reached.
            try {
                Analysis tempAnalysis = new Analysis();
                //控件的类型点击区域判断
                boolean isBtnClick = false;
                tempAnalysis.setBtnClick(isBtnClick).setSourceAppend(sourceAppend).setAdType(adItemData.
                        getAdReportType()).setBackUrlInfo(backUrlInfo).setInterfaceVersion(interfaceVersion).setRenderType(renderType);
                // The jump runs before the scene and coordinates are set, and its response is then
                // written into the same analysis for the report.
                int response = JumpUtil.dealClick(getContext(), adItemData, tempAnalysis);
                // Raw screen coordinates are fixed at -999; only the down position from the SDK
                // event is recorded. It is tagged as scene 6 with click area 1.
                tempAnalysis.setScene(6).setRawX(-999).setRawY(-999)
                        .setX(event.downX).setY(event.downY)
                        .setAngle(0.0)
                        .setSpeed(0.0)
                        .setClickResponse(response).setBtnClickArea(1)
                        .setTriggerAction(Constants.TriggerAction.CLICK);
                reportClickEvent(tempAnalysis, false, "");

                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onAdClick();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onVideoStart(Map info, String sceneId, int progress, int duration, Map extInfo) {

        }

        @Override
        public void onVideoProgress(Map info, String sceneId, int templateId, int progress, int duration, Map extInfo) {

        }

        @Override
        public void onVideoPause(Map info, String sceneId, int progress, int duration, int templateId, Map extInfo) {

        }

        @Override
        public void onVideoPlayEnd(Map info, String sceneId, int progress, int duration, int templateId, Map extInfo) {

        }

        @Override
        public void onSceneExpose(Map info, String sceneId, String clickEvent, int templateId, Map extInfo) {

        }
    };

    @Override
    public void initView() {
        // The container must exist before super.initView runs.
        mZkContainerrelativeLayout = new RelativeLayout(context);
        addView(mZkContainerrelativeLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        super.initView();
    }

    @Override
    public void setMediaListener(MediaListener mediaListener) {
        super.setMediaListener(mediaListener);
    }

    @Override
    public void setData(ADItemData itemData, BackUrlInfo backUrlInfo,
                        String appendParams, int pageType, int reason) {
        super.setData(itemData, backUrlInfo, appendParams, pageType, reason);
        // Without a config both flags keep their previous values, which start at 0.
        if (itemData.getAdConfig() != null) {
            int controlBis = itemData.getAdConfig().getActivityControl();
            downloadControl = CommonHelper.getBit(controlBis, 2);
            goInteractive = CommonHelper.getBit(controlBis, 1);
        }
    }

    @Override
    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener rewardVideoAdListener) {
        super.setRewardVideoAdListener(rewardVideoAdListener);
    }

    @Override
    public void dialogNewCloseClick() {
        // Closing the new-style dialog while the video has not been quit leads to the interactive
        // view instead of the base close.
        if (!isQuiteVideo && goInteractive == 1) {
            showInteractive();
        } else {
            super.dialogNewCloseClick();
        }
    }

    @Override
    public void dialogOldCloseClick() {
        if (!isQuiteVideo && goInteractive == 1) {
            // The old-style dialog path also removes the ending view before switching.
            removeView(endingView);
            showInteractive();
        } else {
            super.dialogOldCloseClick();
        }
    }

    @Override
    public void closeClick() {
        // Once interactive, close ends the ad: it notifies the listener, reports the close with
        // the video position (0 if the video view is gone) and finishes a hosting Activity.
        if (isShowInteractive) {
            if (rewardVideoAdListener != null) {
                rewardVideoAdListener.onAdClose();
            }
            int playTime = 0;
            if (vvVideo != null) {
                playTime = vvVideo.getCurrentPosition();
            }

            ReportUtil.reportAdClosed(adItemData, sourceAppend,
                    adItemData.getAdReportType(), 1, playTime, 7);
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        } else {
            if (!isQuiteVideo && goInteractive == 1) {
                // If the reward was already granted, close goes straight to the interactive view;
                // otherwise the interrupt dialog is shown first.
                if (isConfigVerify) {
                    showInteractive();
                } else {
                    //是否展示弹窗
                    rewardCommonView.showInterruptDialog();
                }
            } else {
                super.closeClick();
            }
        }
    }

    @Override
    public void rewardMuteClick() {
        if (isShowInteractive) {
            //切换静音或有声播放状态
            isMute = !isMute;
            ZkViewSDK.getInstance().setVideoMute(mActiveView, isMute);
        } else {
            super.rewardMuteClick();
        }
    }

    /**
     * Without light components, back only shows a toast during the video phase and does nothing
     * once the interactive view is up.
     */
    @Override
    public void onBackPressed() {
        if (mIsShowLightComponents) {
            super.onBackPressed();
        } else {
            if (!isShowInteractive) {
                showBackPressedToast();
            }
        }
    }

    @Override
    public void resume() {
        // While a dialog is open, resume does nothing in either mode.
        if (!isDialog) {
            if (isShowInteractive) {
                ZkViewSDK.getInstance().resume(mActiveView);
            } else {
                super.resume();
            }
        }
    }

    @Override
    public void pause() {

        if (isShowInteractive) {
            ZkViewSDK.getInstance().pause(mActiveView);
        } else {
            super.pause();
        }
    }

    @Override
    public void destroy() {
        // The SDK view is released before the base teardown, even if it never loaded.
        ZkViewSDK.getInstance().release(mActiveView);
        super.destroy();
    }

    @Override
    public void onProgress(long position) {
        super.onProgress(position);
    }

    /**
     * Treats cancel as the end of the video. It reports playback with the full duration, and sends
     * the third-party play-end event and the reward callback at most once each, guarded by
     * isComplete and isConfigVerify. It then switches to the interactive view regardless of
     * goInteractive.
     */
    @Override
    public void cancel() {
        if (mediaListener != null) {
            mediaListener.onVideoCompletion();
        }
        int duration = 0;
        if (vvVideo != null) {
            duration = vvVideo.getDuration();
        }
        ReportUtil.reportVideoPlay(adItemData, duration, -1, 1, sourceAppend,
                adItemData.getAdReportType());
        if (!isComplete) {
            isComplete = true;
            ThirdReportUtil.reportAdThirdPartyEvent(adItemData, Constants.AdEventType.PLAYEND, sourceAppend);
        }
        release();
        if (!isConfigVerify) {
            isConfigVerify = true;
            if (rewardVideoAdListener != null) {
                rewardVideoAdListener.onRewardVerify();
            }
        }
        showInteractive();
    }

}
