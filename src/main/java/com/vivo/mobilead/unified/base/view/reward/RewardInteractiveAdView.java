/*
 * Runs a reward video ad and, once the video is skipped or finished, swaps the player for an
 * interactive web page, but only if that page loaded without error. initView builds the web view
 * before the parent layout. setData reads two control bits from the ad config and passes the ad to
 * the web view. The cancel, close and dialog handlers then either call showInteractive or fall
 * back to the parent's video ending. Once isShowInteractive is set, pause, resume, mute and close
 * act on the web page. An optional download button, gated by the second bit, is added the first
 * time the page appears.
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
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.interactive.InteractiveCallback;
import com.vivo.mobilead.unified.base.view.interactive.InteractiveDownloadView;
import com.vivo.mobilead.unified.base.view.interactive.InteractiveWebView;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.FiveElementCheckUtil;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ThirdReportUtil;
import com.vivo.mobilead.util.appstore.PartAppStoreNofityHandler;

import java.util.List;

public class RewardInteractiveAdView extends RewardVideoAdView {
    /**
     * Set by the web view's onError and cleared by onFinish; while true, cancel, closeClick and
     * both dialog handlers use the parent's video ending instead of the web page.
     */
    private boolean isWebError;
    /**
     * Becomes true in showInteractive and is never reset here; from then on pause, resume, mute
     * and close act on the web view, not the video.
     */
    private boolean isShowInteractive;
    /**
     * Holds CommonHelper.getBit(activityControl, 2) from setData; only the value 1 makes
     * showInteractive add the download button. Stays 0 when the ad has no config.
     */
    private int downloadControl;
    /**
     * Holds CommonHelper.getBit(activityControl, 1) from setData; any value other than 1 sends
     * every close path to the parent's behaviour, so the web page is never shown from them.
     */
    private int goInteractive;
    /**
     * Created in initView; setData uses it without a null check, so initView must run before
     * setData.
     */
    private InteractiveWebView interactiveWebView;
    /**
     * Created lazily on the first showDownload(true) and reused by later calls, so the button is
     * added at most once.
     */
    private InteractiveDownloadView ivDownload;


    public RewardInteractiveAdView(Context context) {
        this(context, null);
    }

    public RewardInteractiveAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RewardInteractiveAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.isWebError = false;
        this.isShowInteractive = false;
    }

    /**
     * The web view is added at full size before super.initView adds the parent's views, so later
     * children are drawn above it.
     */
    private void initWebView(Context context) {
        this.interactiveWebView = new InteractiveWebView(context);
        this.interactiveWebView.setWebCallback(new InteractiveCallback() {
            @Override
            public void onClick(int autoPlay, boolean isAutoPlayStart, Constants.TriggerAction triggerAction) {
                // Web page clicks carry no touch position, so -999 fills every coordinate. Scene 6
                // and click area 1 set these reports apart from the download button's scene 5,
                // area 2.
                Analysis analysis = new Analysis().setRawX(-999).setRawY(-999).setX(-999).setY(-999).setAngle(0.0D).setSpeed(0.0D).setNative(interactiveWebView).setScene(6).setBtnClickArea(1);

                reportClickEvent(analysis, false, "", -2);

                UnifiedVivoRewardVideoAdListener listener = rewardVideoAdListener;
                if (listener != null) {
                    listener.onAdClick();
                }
            }

            @Override
            public void onProgress() {
            }

            @Override
            public void onError() {
                // Records the load failure so later close paths fall back to the video ending; the
                // render report passes 0 and 402135 here, where onFinish passes 1 and 0.
                isWebError = true;
                ReportUtil.reportZkRender(adItemData, ByteStringDecoder.decode(new byte[]{}, 202), adItemData.getToken(), ByteStringDecoder.decode(new byte[]{}, 85), 0, 402135);
            }

            @Override
            public void onFinish(String url) {
                // A later successful load clears an earlier error, so the most recent load outcome
                // decides the routing.
                isWebError = false;
                ReportUtil.reportZkRender(adItemData, StringDecoder.decode(new byte[]{29}, 36), adItemData.getToken(), ByteStringDecoder.decode(new byte[]{}, 230), 1, 0);
            }
        });
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        addView(interactiveWebView, layoutParams);
    }

    @Override
    public void initView() {
        initWebView(context);
        super.initView();
    }

    @Override
    public void destroy() {
        // The web view exists only after initView, so destroy before initView skips it and still
        // runs the parent's cleanup.
        if (interactiveWebView != null) {
            interactiveWebView.destroy();
        }
        super.destroy();
    }

    @Override
    public void onProgress(long position) {
        super.onProgress(position);
    }

    @Override
    public void cancel() {
        // If the page failed, skipping behaves exactly like the parent. Otherwise this branch ends
        // playback itself: completion, reward and then the web page.
        if (this.isWebError) {
            super.cancel();
        } else {
            if (mediaListener != null) {
                mediaListener.onVideoCompletion();
            }
            // The full duration, not the current position, is reported, so the play report records
            // the video as played to its end; this is 0 when no player exists.
            int currentPosition = vvVideo == null ? 0 : vvVideo.getDuration();
            ReportUtil.reportVideoPlay(adItemData, currentPosition, -1, 1, sourceAppend, adItemData.getAdReportType());
            // isComplete makes the third-party PLAYEND event go out only once, even if playback
            // had already completed on its own.
            if (!isComplete) {
                isComplete = true;
                ThirdReportUtil.reportAdThirdPartyEvent(adItemData, Constants.AdEventType.PLAYEND, sourceAppend);
            }
            release();
            // isConfigVerify makes onRewardVerify fire at most once, so skipping to the page still
            // grants the reward exactly once.
            if (!isConfigVerify) {
                isConfigVerify = true;
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onRewardVerify();
                }
            }
            rewardCommonView.showClose();
            showInteractive();
        }
    }

    @Override
    public void resume() {
        // While isDialog is set, nothing resumes, neither the page nor the video.
        if (!isDialog) {
            if (this.isShowInteractive) {
                this.interactiveWebView.resume();
            } else {
                super.resume();
            }
        }
    }

    @Override
    public void pause() {
        if (this.isShowInteractive) {
            this.interactiveWebView.pause();
        } else {
            super.pause();
        }
    }

    @Override
    public void closeClick() {
        // Once the page is showing, closing ends the ad: notify the listener, report the close
        // with position and stall list, then finish the host activity.
        if (isShowInteractive) {
            if (rewardVideoAdListener != null) {
                rewardVideoAdListener.onAdClose();
            }
            int currentPosition = vvVideo == null ? 0 : vvVideo.getCurrentPosition();
            List stuckInfos = null;
            if (vvVideo != null) {
                stuckInfos = vvVideo.getStuckList();
            }
            String closeType = ByteStringDecoder.decode(new byte[]{}, 149);
            // The close type changes from its default only when the video completed without a
            // playback error.
            if (isComplete && !isError) {
                closeType = StringDecoder.decode(new byte[]{-26}, 212);
            }
            ReportUtil.reportAdClosed(adItemData, sourceAppend, adItemData.getAdReportType(), 1, currentPosition, 7, closeType, mMaterialStyle, stuckInfos);
            // The activity is finished only when this view's context is an Activity; with any
            // other context the view stays open after the report.
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        } else if (isQuiteVideo || isWebError || goInteractive != 1) {
            // A quit video, a failed page or a control bit other than 1 keeps the parent's close
            // behaviour.
            super.closeClick();
        } else if (isConfigVerify) {
            // The reward has already been granted, so close goes straight to the page. Otherwise
            // the interrupt dialog asks first.
            showInteractive();
        } else {
            rewardCommonView.showInterruptDialog();
        }
    }

    @Override
    public void setMediaListener(MediaListener mediaListener) {
        super.setMediaListener(mediaListener);
    }

    @Override
    public void setData(ADItemData itemData, BackUrlInfo backUrlInfo, String sourceAppend, int bannerType, int materialStyle) {
        super.setData(itemData, backUrlInfo, sourceAppend, bannerType, materialStyle);
        // Without an ad config, both control values keep their default 0, which disables both the
        // web page and the download button.
        if (itemData.getAdConfig() != null) {
            int param = itemData.getAdConfig().getActivityControl();
            downloadControl = CommonHelper.getBit(param, 2);
            goInteractive = CommonHelper.getBit(param, 1);
        }
        interactiveWebView.setData(itemData, sourceAppend, backUrlInfo, materialStyle, bannerType);
    }

    @Override
    public void dialogOldCloseClick() {
        // Same routing rule as closeClick. The old dialog style leaves endingView attached, so it
        // is removed before the page is shown; the new style skips that step.
        if (isQuiteVideo || isWebError || goInteractive != 1) {
            super.dialogOldCloseClick();
        } else {
            removeView(endingView);
            showInteractive();
        }
    }

    @Override
    public void dialogNewCloseClick() {
        if (isQuiteVideo || isWebError || goInteractive != 1) {
            super.dialogNewCloseClick();
        } else {
            showInteractive();
        }
    }

    @Override
    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener rewardVideoAdListener) {
        super.setRewardVideoAdListener(rewardVideoAdListener);
    }

    @Override
    public void rewardMuteClick() {
        if (this.isShowInteractive) {
            // Flips the shared isMute flag and applies it to the page only, because the video
            // player has already been released at this point.
            isMute = !isMute;
            interactiveWebView.setMute(isMute);
        } else {
            super.rewardMuteClick();
        }
    }

    /**
     * Can be reached from cancel, closeClick and both dialog handlers. It tears down the video and
     * banner views, re-enables close and mute, and then resumes the page.
     */
    private void showInteractive() {
        isShowInteractive = true;
        removeVideoView();
        release();
        setBannerOtherRewardLayoutGone();
        removeSomeView();
        rewardCommonView.showClose();
        rewardCommonView.setCloseClickable(true);
        rewardCommonView.setMuteClickable(true);
        rewardCommonView.setMuteUi(isMute);
        rewardCommonView.setMute(0);
        rewardCommonView.showSimpleFeedback();
        // The five-element block is created only when FiveElementCheckUtil allows it for this ad.
        if (FiveElementCheckUtil.shouldShowElement(adItemData)) {
            rewardCommonView.createFiveElement(sourceAppend);
        }
        if (adBtnView != null) {
            removeView(adBtnView);
        }
        // The page resumes first and then takes the mute state the user had during the video.
        interactiveWebView.resume();
        interactiveWebView.setMute(this.isMute);
        if (this.downloadControl == 1) {
            showDownload(true);
        }
    }

    /**
     * true creates the button once and makes it visible; false only hides an existing button and
     * never creates one.
     */
    private void showDownload(boolean isVisible) {
        if (isVisible) {
            if (ivDownload == null && this.getContext() != null) {
                Context context = this.getContext();
                if (mVivoActionViewManager != null) {
                    mVivoActionViewManager.release();
                }
                ivDownload = new InteractiveDownloadView(this.getContext());
                ivDownload.showOrHideTextView(adItemData, context);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                // Bottom margin is 86dp only when the interact info reports screen orientation 2;
                // otherwise it is 126dp, which also covers missing ad data or interact info.
                if (adItemData == null || adItemData.getInteractInfo() == null || adItemData.getInteractInfo().getScreenOrientation() != 2) {
                    layoutParams.bottomMargin = DensityUtils.dp2px(context, 126.0f);
                } else {
                    layoutParams.bottomMargin = DensityUtils.dp2px(context, 86.0f);
                }
                ivDownload.setScaleType(ImageView.ScaleType.CENTER_CROP);
                addView(ivDownload, layoutParams);
                ivDownload.setDownloadListener(new OnADWidgetItemClickListener() {
                    @Override
                    public void onClick(View view, Analysis analysis) {
                        // The app store callback is registered before the click is handled, so it
                        // is in place for whatever JumpUtil starts.
                        PartAppStoreNofityHandler.register(adItemData, appStoreNotifyCallback);
                        analysis.setAutoDownload(false).setBtnClick(true).setSourceAppend(sourceAppend).setAdType(adItemData.getAdReportType()).setBackUrlInfo(backUrlInfo).setScene(5).setBtnClickArea(2).setInterfaceVersion(1).setRenderType(renderType);
                        // The jump result is stored in the Analysis before reporting, so the click
                        // report carries the outcome of the jump.
                        clickResponse = JumpUtil.dealClick(getContext(), adItemData, analysis);
                        analysis.setAngle(0.0D).setSpeed(0.0D).setClickResponse(clickResponse);
                        reportClickEvent(analysis, false, "", -2);
                        UnifiedVivoRewardVideoAdListener listener = rewardVideoAdListener;
                        if (listener != null) {
                            listener.onAdClick();
                        }
                    }

                });
            }
            if (ivDownload != null && ivDownload.getVisibility() != VISIBLE) {
                ivDownload.setVisibility(VISIBLE);
            }
        } else if (ivDownload != null && ivDownload.getVisibility() != GONE) {
            ivDownload.setVisibility(GONE);
        }
    }

    /**
     * The three banner views are removed from rewardCommonView, while the action view is detached
     * from whatever ViewGroup currently holds it.
     */
    private void removeSomeView() {
        if (mBannerAdRewardView != null) {
            rewardCommonView.removeView(mBannerAdRewardView);
        }
        if (mNewBannerView != null) {
            rewardCommonView.removeView(mNewBannerView);
        }
        if (mBanner101 != null) {
            rewardCommonView.removeView(mBanner101);
        }
        if (mActionView != null) {
            ViewParent parent = mActionView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mActionView);
            }
        }
    }

}
