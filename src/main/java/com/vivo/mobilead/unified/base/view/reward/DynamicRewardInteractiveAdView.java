/*
 * A reward-video ad view that, after the video ends or when the user closes it, switches to an
 * in-SDK interactive page run by mRewardEndManager, optionally with a download widget overlaid.
 * setData reads two flags from the ad's activity control value. closeClick, dialogNewCloseClick
 * and cancel use these flags to either defer to the parent or call showInteractive. Once
 * showInteractive sets mIsShowInteractive, resume, pause, mute, back and close act on the end
 * manager or the host activity instead of the video.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdConfig;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.model.DynamicInfo;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.interactive.InteractiveDownloadView;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ThirdReportUtil;

public class DynamicRewardInteractiveAdView extends DynamicRewardAdView {

    /**
     * Read in setData from the activity control value; showInteractive adds the download widget
     * only when this is 1, and it stays 0 when the ad has no config.
     */
    private int mDownloadControl;
    /**
     * When this is not 1, every close path falls back to the parent's video behaviour instead of
     * opening the interactive page.
     */
    private int mGoInteractive;
    private InteractiveDownloadView mDownloadView;
    /**
     * Set by showInteractive and never cleared in this class, so after the switch the
     * video-related parent handlers are no longer reached.
     */
    private boolean mIsShowInteractive = false;

    public DynamicRewardInteractiveAdView(Context context, DynamicInfo dynamicInfo, int sceneType) {
        super(context, dynamicInfo, sceneType);
    }

    /**
     * The widget is created lazily on the first show and then reused, so its layout and click
     * listener are set once; later calls only toggle visibility, and hiding before creation does
     * nothing.
     */
    private void showDownload(boolean show) {
        if (show) {
            if (mDownloadView == null) {
                if (getContext() != null) {
                    Context c = getContext();
                    if (mNAnim != null) {
                        mNAnim.release();
                    }
                    // 用于展示跳转的下载页
                    mDownloadView = new InteractiveDownloadView(getContext());
                    mDownloadView.showOrHideTextView(mAdItemData, c);
                    RelativeLayout.LayoutParams downloadLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    downloadLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    downloadLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    // Orientation value 2 gets an 86dp bottom margin; any other value, or missing
                    // ad data or interact info, gets 126dp.
                    if (mAdItemData != null && mAdItemData.getInteractInfo() != null && mAdItemData.getInteractInfo().getScreenOrientation().intValue() == 2) {
                        downloadLayoutParams.bottomMargin = DensityUtils.dp2px(c, 86);
                    } else {
                        downloadLayoutParams.bottomMargin = DensityUtils.dp2px(c, 126);
                    }
                    mDownloadView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    addView(mDownloadView, downloadLayoutParams);
                    mDownloadView.setDownloadListener(new OnADWidgetItemClickListener() {
                        @Override
                        public void onClick(View view, Analysis analysis) {
                            // Marks the event as a manual button click (scene 5, area 2, speed and
                            // angle 0) before dealClick, so the jump result can be stored on the
                            // same analysis and reported with it.
                            analysis.setAutoDownload(false).setBtnClick(true).setSourceAppend(mSourceAppend).
                                    setAdType(mAdReportType).setBackUrlInfo(mBackUrlInfo).setSpeed(0).setAngle(0).setScene(5).setBtnClickArea(2).setInterfaceVersion(1).setRenderType(mRenderType);
                            mClickResponse = JumpUtil.dealClick(getContext(), mAdItemData, analysis);
                            analysis.setClickResponse(mClickResponse);

                            reportClickEvent(analysis, false, "", -1);
                            if (mRewardVideoAdListener != null) {
                                mRewardVideoAdListener.onAdClick();
                            }
                        }
                    });
                }
            }
            if (mDownloadView != null) {
                if (mDownloadView.getVisibility() != VISIBLE) {
                    mDownloadView.setVisibility(VISIBLE);
                }
            }
        } else {
            if (mDownloadView != null) {
                if (mDownloadView.getVisibility() != GONE) {
                    mDownloadView.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * SDK内展示跳转的下载页
     */
    private void showInteractive() {
        // The flag is set first so lifecycle callbacks arriving during the switch already route to
        // the end manager; the video is removed and released before the web page is shown and
        // resumed with the current mute state.
        mIsShowInteractive = true;
        removeVideoView();
        release();
        hideHome();
        mRewardEndManager.showWeb();
        mRewardEndManager.resume();
        mRewardEndManager.setMute(mIsMute);
        if (mAdBtn != null) {
            mAdBtn.setVisibility(2);
        }
        if (mDownloadControl == 1) {
            showDownload(true);
        }
    }

    /**
     * 点击 close
     */
    @Override
    public void closeClick() {
        // In interactive mode close ends everything: the position comes from mMediaArea when
        // present, else from the cached mCurrentPos, and the host activity is finished only if the
        // context is an Activity.
        if (mIsShowInteractive) {
            if (mRewardVideoAdListener != null) {
                mRewardVideoAdListener.onAdClose();
            }
            int currentPos = mMediaArea == null ? (int) mCurrentPos : mMediaArea.getCurrentPosition();
            ReportUtil.reportAdClosed(mAdItemData, mSourceAppend, mAdReportType, 1, currentPos, 7);
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
            return;
        }

        // If the reward was already granted, closing opens the interactive page directly;
        // otherwise the interrupt dialog lets the user resume or quit first.
        if (isQuiteVideo || mIsWebError || mGoInteractive != 1) {
            super.closeClick();
        } else {
            if (mIsConfigVerify) {
                showInteractive();
            } else {
                showInterruptDialog();
            }
        }
    }

    /**
     * 点击 弹框 close
     */
    @Override
    public void dialogNewCloseClick() {
        // Closing the dialog skips the reward check and goes straight to the interactive page when
        // interactive mode is enabled and no web error occurred.
        if (isQuiteVideo || mIsWebError || mGoInteractive != 1) {
            super.dialogNewCloseClick();
        } else {
            showInteractive();
        }
    }

    @Override
    public void resume() {
        // While a dialog is showing, resume is ignored so playback or the page does not restart
        // behind it.
        if (!mIsDialog) {
            if (mIsShowInteractive) {
                if (mRewardEndManager != null) {
                    mRewardEndManager.resume();
                }
            } else {
                super.resume();
            }
        }
    }

    @Override
    public void pause() {
        if (mIsShowInteractive) {
            mRewardEndManager.pause();
        } else {
            super.pause();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void cancel() {
        // Without a web error this ends the video itself: it reports completion, fires PLAYEND
        // once through mIsComplete, grants the reward once through mIsConfigVerify, then shows
        // close and switches to the interactive page.
        if (!mIsWebError) {
            if (mMediaListener != null) {
                mMediaListener.onVideoCompletion();
            }
            int duration = mMediaArea == null ? (int) mDuration : mMediaArea.getDuration();
            ReportUtil.reportVideoPlay(mAdItemData, (int) mCurrentPos, duration, 1,
                    mSourceAppend, mAdReportType);
            if (!mIsComplete) {
                mIsComplete = true;
                ThirdReportUtil.reportAdThirdPartyEvent(mAdItemData, Constants.AdEventType.PLAYEND, mSourceAppend);
            }
            release();
            if (!mIsConfigVerify) {
                mIsConfigVerify = true;
                if (mRewardVideoAdListener != null) {
                    mRewardVideoAdListener.onRewardVerify();
                }
            }
            showClose();
            showInteractive();
        } else {
            super.cancel();
        }
    }

    @Override
    public void rewardMuteClick() {
        if (mIsShowInteractive) {
            mIsMute = !mIsMute;
            mRewardEndManager.setMute(mIsMute);
        } else {
            super.rewardMuteClick();
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses are ignored on the interactive page and only show a toast while the video
        // stage is active.
        if (!mIsShowInteractive) {
            showBackPressedToast();
        }
    }

    @Override
    public void setData(ADItemData adItemData, BackUrlInfo backUrlInfo, String sourceAppend, int renderType, int interactionType) {
        super.setData(adItemData, backUrlInfo, sourceAppend, renderType, interactionType);
        // adItemData is dereferenced here, so it must not be null; without a config both flags
        // keep their previous values.
        AdConfig mAdConfig = adItemData.getAdConfig();
        if (mAdConfig != null) {
            int control = mAdConfig.getActivityControl();
            mDownloadControl = CommonHelper.getBit(control, 2);
            mGoInteractive = CommonHelper.getBit(control, 1);
        }
    }
}
