/*
 * Builds the overlay for a reward video ad: a close and reward control, a mute button, a feedback
 * and ad tag, an app info block, a sliding top card, an optional H5 light interactive web view and
 * a retain dialog shown when the user tries to leave. setData stores the ad and the
 * RewardClickListener, picks the retain dialog class and may build the web view; the add and
 * create methods then attach child views, and the show and update methods drive them. Child and
 * dialog clicks are forwarded to the RewardClickListener, to a RewardClickExpandListener cast for
 * banner and ending clicks, or to an InteractiveRetainClickListener for material type 44. Order
 * matters: setLightComponentsListener before setData, setData before getIconStatus,
 * createFiveElement and showInterruptDialog, and addFeedbackAndAdTag before createFiveElement,
 * which anchors below the feedback row's id.
 */
package com.vivo.mobilead.unified.base.view.reward;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.animation.Animator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.webkit.DownloadListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.vivo.ad.feedback.UnifiedFeedBackView;
import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.Deeplink;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.model.StyleData;
import com.vivo.ad.video.video.CloseVideoPromptView;
import com.vivo.ad.video.video.CtrlVolView;
import com.vivo.ad.video.video.DynamicUtil;
import com.vivo.ad.view.FiveElementLinearLayoutView;
import com.vivo.ad.view.OnBannerExpandClickListener;
import com.vivo.ad.view.PrivacyAndPermission;
import com.vivo.ad.view.PrivacyPermissionDialog;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.unified.base.callback.InteractiveRetainClickListener;
import com.vivo.mobilead.unified.base.callback.LightComponentsListener;
import com.vivo.mobilead.unified.base.callback.RewardClickExpandListener;
import com.vivo.mobilead.unified.base.callback.RewardClickListener;
import com.vivo.mobilead.unified.base.view.CloseDialog;
import com.vivo.mobilead.unified.base.view.CloseVideoRetainDialog;
import com.vivo.mobilead.unified.base.view.CustomToast;
import com.vivo.mobilead.unified.base.view.dialog.VDialog;
import com.vivo.mobilead.unified.base.view.dialog.coordinate.CoordinateInfo;
import com.vivo.mobilead.unified.base.view.dialog.listener.DialogAreaClickListener;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ViewUtils;

public class RewardCommonView extends RelativeLayout {

    /**
     * Stored by initView and used by setData to build the retain dialog and web view, and by
     * getRewardTopCardView to inflate the card.
     */
    private Context mContext;
    private ADItemData adItemData;
    private RewardClickListener rewardClickListener;
    /**
     * Raised by destroy; HidRewardTopCardView checks it both before starting the slide and again
     * when the slide ends.
     */
    private boolean isDestroy;
    /**
     * Current mute state, flipped by a mute button click or set directly through setMuteUi.
     */
    private boolean isMute = false;
    private CtrlVolView cvMute;
    /**
     * Null until addClose runs; every close and reward method returns early or reports false while
     * it is null.
     */
    private RewardClose rewardClose;
    private CustomToast customToast;
    private RewardTopCardView mRewardTopCardView;
    private CloseVideoPromptView endingView;
    private LinearLayout llFeedback;
    private FiveElementLinearLayoutView mAppFiveInfoLayout;
    private UnifiedFeedBackView feedBackView;
    /**
     * Built in setData only when isShowmLightComponents is true; destroyLightComponentsWebView
     * sets it back to null.
     */
    private CommonWebView mLightInteractiveComponents;
    private boolean isShowmLightComponents;
    private LightComponentsListener mLightComponentsListener;
    private InteractiveRetainClickListener mInteractiveRetainClickListener;
    /**
     * Retain dialog whose class setData picks from the ad config; it stays null if the config or
     * context was missing.
     */
    private VDialog<ADItemData> closeDialog;
    private DialogInterface.OnShowListener mRetainReportShowListener;
    /**
     * Raised right after the retain dialog is shown and cleared once showListener has forwarded to
     * mRetainReportShowListener, so the retain report fires at most once per raise and feedback
     * dialog shows while it is down are not reported.
     */
    private boolean mIsRetainReport;

    /**
     * Shared by the retain dialog and the feedback view, so any of them showing tells the listener
     * a dialog is up.
     */
    private DialogInterface.OnShowListener showListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            if(rewardClickListener != null) {
                rewardClickListener.dialogShow();
            }
            // Only a show that follows showInterruptDialog reaches the retain report listener;
            // clearing the flag stops later shows from reporting again.
            if (mRetainReportShowListener != null && mIsRetainReport) {
                mRetainReportShowListener.onShow(dialog);
                mIsRetainReport = false;
            }
        }
    };

    /**
     * Shared hide callback for the retain dialog and the feedback view, pairing with
     * showListener's dialogShow.
     */
    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            if(rewardClickListener != null) {
                rewardClickListener.dialogHide();
            }
        }
    };

    /**
     * Privacy and permission dialogs from the feedback view and the app info block report through
     * this, mapped to the same dialogShow and dialogHide calls.
     */
    private PrivacyPermissionDialog.OnDialogListener onDialogListener = new PrivacyPermissionDialog.OnDialogListener(){
        @Override
        public void dismiss() {
            if(rewardClickListener != null) {
                rewardClickListener.dialogHide();
            }
        }

        @Override
        public void onShow() {
            if(rewardClickListener != null) {
                rewardClickListener.dialogShow();
            }
        }
    };

    public RewardCommonView(Context context) {
        this(context, null);
    }

    public RewardCommonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors chain here, so the toast, ending view and context are always ready before
     * any other method runs.
     */
    public RewardCommonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The toast made here is reused by every showToast and cancelToast call.
     */
    private void initView(Context context) {
        customToast = new CustomToast(context);
        endingView = new CloseVideoPromptView(context);
        mContext = context;
    }

    public void setData(final ADItemData adItemData, final RewardClickListener rewardClickListener) {
        setData(adItemData, null, rewardClickListener);
    }

    /**
     * The ad and listener are stored even when the ad is null, but a null ad returns before any
     * dialog or web view is built. sourceAppend is passed to the web view and its download
     * reports.
     */
    public void setData(final ADItemData adItemData, final String sourceAppend,
                        final RewardClickListener rewardClickListener) {
        this.adItemData = adItemData;
        this.rewardClickListener = rewardClickListener;
        if (adItemData == null) {
            return;
        }
        // Marks the ad mark info with render type 1 before any view built later reads it.
        if (adItemData.getADMarkInfo() != null) {
            adItemData.getADMarkInfo().setRenderType(1);
        }
        // If the config or context is missing, closeDialog keeps whatever value it already had,
        // which is null on a first call.
        if (adItemData.getAdConfig() != null && mContext != null) {
            // Example: click reward style 1 with content incentive type 0 gives
            // CloseVideoRetainDialog; style 1 with incentive type 1, or any other style, gives
            // CloseDialog.
            if (adItemData.getAdConfig().getClickRewardStyleType() == 1 && adItemData.getAdConfig().getShowContentIncentiveAdType() != 1) {
                closeDialog = new CloseVideoRetainDialog(mContext);
            } else {
                closeDialog = new CloseDialog(mContext);
            }
        }
        if (closeDialog != null) {
            closeDialog.bindData(adItemData);
        }
        StyleData styleData = adItemData.getStyleData();
        if (styleData != null) {
            // The web view is built only for show style type 1 with a non-empty widget URL; any
            // other style leaves the flag false and no web view is made.
            isShowmLightComponents = styleData.getShowStyleType() == 1 && !TextUtils.isEmpty(styleData.getH5WidgetUrl());
            if (isShowmLightComponents) {
                mLightInteractiveComponents = ViewUtils.getLightInteractiveComponents(mContext, adItemData, styleData.getH5WidgetUrl(), sourceAppend, mLightComponentsListener);
                mLightInteractiveComponents.setDownloadListener(new DownloadListener() {
                    @Override
                    public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
                        // Reports 0 when the web view has recorded a click before the download
                        // starts and 1 otherwise, so reports can tell clicked downloads from the
                        // rest.
                        ReportUtil.reportWebViewDownload(adItemData, sourceAppend, mLightInteractiveComponents.isClick() ? 0 : 1);
                    }
                });
                mLightInteractiveComponents.setWebCallBack(mLightComponentsListener);
            }
        }
    }

    /**
     * Each show method below switches the control's mode first and then makes it visible, since
     * addClose leaves it GONE.
     */
    public void showJustClose() {
        if (rewardClose == null) {
            return;
        }
        rewardClose.showJustClose();
        if (rewardClose.getVisibility() != View.VISIBLE) {
            rewardClose.setVisibility(View.VISIBLE);
        }
    }
    /**
     * feedBackView is assigned together with llFeedback in addFeedbackAndAdTag, so a non-null
     * llFeedback means the feedback view exists.
     */
    public void showSimpleFeedback() {
        if(llFeedback != null){
            feedBackView.setSimpleTag();
        }
    }

    public void showRewardAndClose() {
        if (rewardClose == null) {
            return;
        }
        rewardClose.showRewardAndClose();
        if (rewardClose.getVisibility() != View.VISIBLE) {
            rewardClose.setVisibility(View.VISIBLE);
        }
    }

    public void showClose() {
        if (rewardClose == null) {
            return;
        }
        rewardClose.showClose();
        if (rewardClose.getVisibility() != View.VISIBLE) {
            rewardClose.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passes the current and total counts straight to the control; the first update also reveals
     * it.
     */
    public void updateReward(int current, int total) {
        if (rewardClose == null) {
            return;
        }
        rewardClose.updateReward(current, total);
        if (rewardClose.getVisibility() != View.VISIBLE) {
            rewardClose.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the destroyed flag before dismissing so a running top card slide will not hide the card
     * afterwards; any exception from dismiss is swallowed.
     */
    public void destroy() {
        try {
            isDestroy = true;
            if (closeDialog != null) {
                closeDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Needs setData with a non-null ad. Web and rpk ads give 3; appointment ads give 2 if the
     * appointment package is installed, else 4; other ads give 2 if the app package is installed,
     * raised to 3 when the normal deeplink has status 1; anything else, including missing app
     * info, stays 1. Example: an installed app with deeplink status 1 returns 3.
     */
    public int getIconStatus() {
        int status = 1;
        if (adItemData.isWebAd() || adItemData.isRpkAd()) {
            status = 3;
        } else {
            NormalAppInfo normalAppInfo = adItemData.getNormalAppInfo();
            if (normalAppInfo != null) {
                if (adItemData.isAppointmentAd()) {
                    if (CommonHelper.isAppInstalled(getContext(), normalAppInfo.getAppointmentPackage())) {
                        status = 2;
                    } else {
                        status = 4;
                    }
                } else if (CommonHelper.isAppInstalled(getContext(), normalAppInfo.getAppPackage())) {
                    status = 2;
                    Deeplink normalDeeplink = adItemData.getNormalDeeplink();
                    if (normalDeeplink != null && 1 == normalDeeplink.getStatus()) {
                        status = 3;
                    }
                }
            }
        }
        return status;
    }

    /**
     * Reports false before addClose has created the control.
     */
    public boolean isCloseShown() {
        if (rewardClose != null) {
            return rewardClose.isCloseShown();
        }
        return false;
    }

    /**
     * Shows the toast with a built-in default message.
     */
    public void showToast() {
        showToast(ByteStringDecoder.decode(new byte[]{}, 162));
    }

    public void showToast(String message) {
        if (customToast != null) {
            customToast.showToast(message);
        }
    }

    public void cancelToast(){
        if(customToast != null){
            customToast.cancel();
        }
    }

    /**
     * The hex color string is passed unchanged to the control, which does the parsing.
     */
    public void setCloseTextColor(String hexColor) {
        if (rewardClose == null) return;
        rewardClose.setTextColor(hexColor);
    }

    public void setRewardCloseBg(Drawable drawable) {
        if (rewardClose != null) {
            rewardClose.setBackground(drawable);
        }
    }

    /**
     * Places the control at the top right with 15dp right and 24dp top margins and 13dp by 4dp
     * padding, and wires its click to playCloseClick. It starts GONE and only appears through
     * showJustClose, showRewardAndClose, showClose or updateReward.
     */
    public void addClose(Context context) {
        rewardClose = new RewardClose(context);
        LayoutParams rewardCloseLp = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        rewardCloseLp.rightMargin = DensityUtils.dip2px(context, 15);
        rewardCloseLp.topMargin = DensityUtils.dip2px(context, 24);

        Drawable bgStroke = DynamicUtil.getDynamicDrawable(context, 20,
                StringDecoder.decode(new byte[]{}, 225), StringDecoder.decode(new byte[]{}, 177), 0.33f);
        // Runs after rewardClose has been assigned above, so the null guard in setRewardCloseBg
        // lets the background through.
        setRewardCloseBg(bgStroke);

        rewardClose.setPadding(DensityUtils.dip2px(context, 13), DensityUtils.dip2px(context, 4),
                DensityUtils.dip2px(context, 13), DensityUtils.dip2px(context, 4));
        rewardCloseLp.addRule(ALIGN_PARENT_RIGHT);
        addView(rewardClose, rewardCloseLp);
        rewardClose.setCloseListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rewardClickListener != null) {
                    rewardClickListener.playCloseClick();
                }
            }
        });
        rewardClose.setVisibility(GONE);
    }

    /**
     * Adds a 27dp square button at the bottom left with a 15dp left margin and a bottom margin of
     * marginBottom plus 15dp. Example: marginBottom 40px at density 2 gives about 54px size and a
     * 70px bottom margin.
     */
    public void addMute(Context context, int marginBottom) {
        cvMute = new CtrlVolView(context);
        cvMute.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, a click changes nothing: the state, the icon and the
                // callback all stay as they were.
                if (rewardClickListener != null) {
                    isMute = !isMute;
                    if (isMute) {
                        cvMute.setImageBitmap(AssetsTool.getBitmap(getContext(), ByteStringDecoder.decode(new byte[]{}, 162)));
                    } else {
                        cvMute.setImageBitmap(AssetsTool.getBitmap(getContext(), StringDecoder.decode(new byte[]{}, 130)));
                    }
                    // Called after the icon swap, so the listener sees isMute already updated.
                    rewardClickListener.muteClick();
                }
            }
        });
        // A generated id lets other views be placed relative to the button.
        cvMute.setId(ViewUtils.generateViewId());
        int padding = DensityUtils.dip2px(getContext(), 15);
        int size = DensityUtils.dip2px(getContext(), 27);
        LayoutParams layoutParams = new LayoutParams(size, size);
        layoutParams.addRule(ALIGN_PARENT_LEFT);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        layoutParams.bottomMargin = marginBottom + padding;
        layoutParams.leftMargin = padding;
        addView(cvMute, layoutParams);
    }

    /**
     * Syncs the icon with a given state without calling muteClick; cvMute must exist, so addMute
     * has to run first.
     */
    public void setMuteUi(boolean mute) {
        isMute = mute;
        if (isMute) {
            cvMute.setImageBitmap(AssetsTool.getBitmap(getContext(), StringDecoder.decode(new byte[]{}, 14)));
        } else {
            cvMute.setImageBitmap(AssetsTool.getBitmap(getContext(), StringDecoder.decode(new byte[]{}, 174)));
        }
    }

    public void setMuteClickable(boolean clickable) {
        if (cvMute != null) {
            cvMute.setClickable(clickable);
        }
    }

    /**
     * Repositions the existing mute button using the same size and margin rules as addMute, for a
     * new bottom offset.
     */
    public void setMute(int marginBottom) {
        int padding = DensityUtils.dip2px(getContext(), 15);
        int size = DensityUtils.dip2px(getContext(), 27);
        LayoutParams layoutParams = new LayoutParams(size, size);
        layoutParams.addRule(ALIGN_PARENT_LEFT);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        layoutParams.bottomMargin = marginBottom + padding;
        layoutParams.leftMargin = padding;
        cvMute.setLayoutParams(layoutParams);
    }

    public void setCloseClickable(boolean clickable) {
        if (rewardClose != null) {
            rewardClose.setCloseEnable(clickable);
        }
    }

    /**
     * Enables or disables the mute button and the close control together; either one that has not
     * been created yet is skipped.
     */
    public void setUiClickable(boolean clickable) {
        if (cvMute != null) {
            cvMute.setClickable(clickable);
        }
        if (rewardClose != null) {
            rewardClose.setCloseEnable(clickable);
        }
    }

    /**
     * Inflates a new card on each call, replacing the stored reference, renders the ad and slides
     * it to 51.3dp from the top over 1200ms. It is not added to this layout; the caller places the
     * returned card. Both click paths cast rewardClickListener to RewardClickExpandListener, so
     * the listener has to implement it.
     */
    public RewardTopCardView getRewardTopCardView(ADItemData adItemData) {
        mRewardTopCardView = RewardTopCardView.inflate(mContext);
        mRewardTopCardView.render(adItemData);
        mRewardTopCardView.animate().y(DensityUtils.dip2px(getContext(), 51.3f)).setDuration(1200).start();
        mRewardTopCardView.setBtnClick(new OnBannerExpandClickListener() {
            @Override
            public void onBgClick(ADItemData adItemData, Analysis analysis, int clickAreaType) {
                ((RewardClickExpandListener) rewardClickListener).bannerBgClick(analysis);
            }

            @Override
            public void onBtnClick(ADItemData adItemData, Analysis analysis, int clickAreaType) {
                // Button clicks are forwarded only when both the ad and the analysis are present.
                if (adItemData != null && analysis != null) {
                    //没有角度和速度，都置为0
                    analysis.setSpeed(0).setAngle(0);
                    ((RewardClickExpandListener) rewardClickListener).bannerBtnClick(analysis, clickAreaType);
                }
            }
        });
        return mRewardTopCardView;
    }

    /**
     * Slides the card up by its own height so it ends just above its parent's top edge over
     * 1200ms, then hides it unless destroy ran in the meantime.
     */
    public void HidRewardTopCardView() {
        if (mRewardTopCardView != null && !isDestroy) {
            mRewardTopCardView.animate().y(-mRewardTopCardView.getHeight()).setDuration(1200).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(@NonNull Animator animation) {

                }

                @Override
                public void onAnimationEnd(@NonNull Animator animation) {
                    if (!isDestroy) {
                        mRewardTopCardView.setVisibility(GONE);
                    }
                }

                @Override
                public void onAnimationCancel(@NonNull Animator animation) {

                }

                @Override
                public void onAnimationRepeat(@NonNull Animator animation) {

                }
            }).start();
        }

    }

    /**
     * Detaches the web view from this layout before tearing it down and clears the field so
     * getLightInteractiveComponents then returns null.
     */
    public void destroyLightComponentsWebView() {
        if (mLightInteractiveComponents != null) {
            removeView(mLightInteractiveComponents);
            mLightInteractiveComponents.removeAllViews();
            mLightInteractiveComponents.destroy();
            mLightInteractiveComponents = null;
        }
    }

    /**
     * Replaces any earlier feedback row, so repeated calls leave only one. The row gets a
     * generated id so createFiveElement can sit below it, and it is placed 23dp from the left and
     * 27dp from the top.
     */
    public void addFeedbackAndAdTag(String positionId){
        // 重置状态
        if (llFeedback != null){
            removeView(llFeedback);
        }
        llFeedback = new LinearLayout(getContext());
        llFeedback.setGravity(Gravity.CENTER);
        llFeedback.setOrientation(LinearLayout.HORIZONTAL);
        llFeedback.setBackgroundColor(Color.TRANSPARENT);
        llFeedback.setId(View.generateViewId());
        UnifiedFeedBackView.BuilderNewFeedBack builderNewFeedBack = new UnifiedFeedBackView.BuilderNewFeedBack(getContext(), adItemData, positionId);
        // Wiring the shared listeners means feedback dialogs and privacy dialogs report show and
        // hide to rewardClickListener the same way as the retain dialog.
        builderNewFeedBack.setOnShowListener(showListener);
        builderNewFeedBack.setOnDismissListener(dismissListener);
        builderNewFeedBack.setPrivacyAndPermissionDialogListener(onDialogListener);
        feedBackView = builderNewFeedBack.getView();
        llFeedback.addView(feedBackView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.leftMargin = DensityUtils.dip2px(getContext(), 23);
        params.topMargin = DensityUtils.dip2px(getContext(), 27);
        addView(llFeedback, params);
    }

    /**
     * Needs an ad with normal app info from setData, and addFeedbackAndAdTag must already have run
     * because the block is placed below llFeedback. It stacks name and version, developer and the
     * privacy and permission links vertically.
     */
    public void createFiveElement(String positionId) {
        NormalAppInfo normalAppInfo = adItemData.getNormalAppInfo();
        mAppFiveInfoLayout = new FiveElementLinearLayoutView(getContext());
        mAppFiveInfoLayout.setClickable(false);
        mAppFiveInfoLayout.setId(ViewUtils.generateViewId());
        mAppFiveInfoLayout.setOrientation(LinearLayout.VERTICAL);
        //设置标签
        TextView tvAppName = new TextView(getContext());
        tvAppName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        tvAppName.setEllipsize(TextUtils.TruncateAt.END);
        tvAppName.setSingleLine();
        // The size is divided by 1024 with long integer division, so a size of 2048000 shows as
        // 2000 and any remainder is dropped.
        tvAppName.setText(normalAppInfo.getName() + StringDecoder.decode(new byte[]{}, 245)
                + normalAppInfo.getVersionName() + StringDecoder.decode(new byte[]{}, 111) + normalAppInfo.getSize() / 1024L + ByteStringDecoder.decode(new byte[]{}, 68));
        tvAppName.setTextColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 187)));
        tvAppName.setShadowLayer(DensityUtils.dp2px(getContext(), 1), 0, DensityUtils.dp2px(getContext(), 1),
                Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 255)));
        LinearLayout.LayoutParams appNameParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        mAppFiveInfoLayout.addView(tvAppName, appNameParams);

        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setSingleLine();
        textView.setTextColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 7)));
        textView.setShadowLayer(DensityUtils.dp2px(getContext(), 1), 0, DensityUtils.dp2px(getContext(), 1),
                Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 138)));
        textView.setText(normalAppInfo.getDeveloper());

        LinearLayout.LayoutParams appDeveloperParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        mAppFiveInfoLayout.addView(textView, appDeveloperParams);

        PrivacyAndPermission privacyAndPermission = new PrivacyAndPermission(getContext());
        LayoutParams privacyTextParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // The negative left margin pulls the privacy links 7dp left so they line up with the text
        // rows above.
        privacyTextParams.leftMargin = DensityUtils.dp2px(getContext(), -7);
        privacyTextParams.topMargin = DensityUtils.dp2px(getContext(), 5);

        privacyAndPermission.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 15)));
        privacyAndPermission.setShadowLayer(DensityUtils.dp2px(getContext(), 1), 0, DensityUtils.dp2px(getContext(), 1),
                Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 55)));
        RelativeLayout layout = new RelativeLayout(getContext());
        layout.addView(privacyAndPermission, privacyTextParams);
        RelativeLayout.LayoutParams  layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(BELOW, mAppFiveInfoLayout.getId());
        layout.setLayoutParams(layoutParams);
        mAppFiveInfoLayout.addView(layout);

        LayoutParams facialViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // Anchors the whole block under the feedback row with 25dp left and 7dp top margins.
        facialViewParams.addRule(RelativeLayout.BELOW, llFeedback.getId());
        facialViewParams.leftMargin = DensityUtils.dp2px(getContext(), 25);
        facialViewParams.topMargin = DensityUtils.dp2px(getContext(), 7);

        // The privacy view gets the ad and position id for its dialogs, which report through the
        // shared onDialogListener.
        privacyAndPermission.setAdItemData(adItemData, positionId);
        privacyAndPermission.setDialogListener(onDialogListener);
        addView(mAppFiveInfoLayout, facialViewParams);
    }

    /**
     * Must be called before setData, because setData passes this listener into the web view when
     * it builds it.
     */
    public void setLightComponentsListener(LightComponentsListener lightComponentsListener){
        this.mLightComponentsListener = lightComponentsListener;
    }

    public CommonWebView getLightInteractiveComponents() {
        return mLightInteractiveComponents;
    }

    public void setInteractiveRetainClickListener(InteractiveRetainClickListener interactiveRetainClickListener) {
        mInteractiveRetainClickListener = interactiveRetainClickListener;
    }

    /**
     * 展示挽留弹窗并分发各区域点击
     */
    public void showInterruptDialog() {
        // Requires setData to have created closeDialog. Area codes: 501 closes, 502 resumes, 503
        // is the ending button, 504 is a close or interactive click and 505 is the ending area;
        // codes not listed are ignored. Listeners are attached before show so the first show and
        // hide are reported.
        closeDialog.setAreaClickListener(new DialogAreaClickListener() {
            @Override
            public void onAreaClickListener(int areaType, CoordinateInfo info, Constants.TriggerAction triggerAction) {
                switch (areaType) {
                    case 501:
                        if (rewardClickListener != null) {
                            rewardClickListener.interuptCloseClick();
                        }
                        break;

                    case 502:
                        if (rewardClickListener != null) {
                            rewardClickListener.interuptResumeClick();
                        }
                        break;

                    case 503:
                        // Click coordinates, trigger action, area and store parameters are copied
                        // into the Analysis sent with the click.
                        if (adItemData != null && info != null) {
                            Analysis analysis = new Analysis().setRawX(info.getRawX())
                                    .setRawY(info.getRawY())
                                    .setX(info.getX())
                                    .setY(info.getY())
                                    .setTriggerAction(triggerAction)
                                    .setArea(info.getArea())
                                    .setStoreParam(info.getStoreParam());
                            // Material type 44 sends the click to the interactive retain listener
                            // instead of the ending button callback.
                            if (adItemData.getMaterialType() == 44) {
                                if (mInteractiveRetainClickListener != null) {
                                    mInteractiveRetainClickListener.onClick(analysis, areaType);
                                }
                            } else {
                                // The instanceof check skips the ending callback when the listener
                                // does not implement the expanded interface.
                                if (rewardClickListener != null && rewardClickListener instanceof RewardClickExpandListener) {
                                    ((RewardClickExpandListener) rewardClickListener).endingBtnClick(analysis, areaType);
                                }
                            }
                        }
                        break;

                    case 504:
                        // For ads other than material type 44, area 504 is treated as a plain
                        // close.
                        if (adItemData != null) {
                            if (adItemData.getMaterialType() == 44) {
                                if (mInteractiveRetainClickListener != null) {
                                    Analysis analysis = new Analysis().setRawX(info.getRawX())
                                            .setRawY(info.getRawY())
                                            .setX(info.getX())
                                            .setY(info.getY())
                                            .setTriggerAction(triggerAction)
                                            .setArea(info.getArea())
                                            .setStoreParam(info.getStoreParam());
                                    mInteractiveRetainClickListener.onClick(analysis, areaType);
                                }
                            } else {
                                if (rewardClickListener != null) {
                                    rewardClickListener.interuptCloseClick();
                                }
                            }

                        }
                        break;

                    case 505:
                        if (adItemData != null && info != null) {
                            Analysis analysis = new Analysis().setRawX(info.getRawX())
                                    .setRawY(info.getRawY())
                                    .setX(info.getX())
                                    .setY(info.getY())
                                    .setTriggerAction(triggerAction)
                                    .setArea(info.getArea())
                                    .setStoreParam(info.getStoreParam());
                            // Same routing as area 503, but the non-interactive case goes to
                            // endingClick rather than endingBtnClick.
                            if (adItemData.getMaterialType() == 44) {
                                if (mInteractiveRetainClickListener != null) {
                                    mInteractiveRetainClickListener.onClick(analysis, areaType);
                                }
                            } else {
                                if (rewardClickListener != null && rewardClickListener instanceof RewardClickExpandListener) {
                                    ((RewardClickExpandListener) rewardClickListener).endingClick(analysis, areaType);
                                }
                            }
                        }
                        break;

                }
            }
        });
        closeDialog.setDismissListener(dismissListener);
        closeDialog.setShowListener(showListener);
        closeDialog.show();
        // Raised after show so the shared showListener sends the retain report once and then
        // clears the flag.
        mIsRetainReport = true;
    }


    /**
     * This listener fires only for the retain dialog's show, gated by mIsRetainReport.
     */
    public void setRetainReportShowListener(DialogInterface.OnShowListener retainReportShowListener) {
        mRetainReportShowListener = retainReportShowListener;
    }

    /**
     * Adds the web view built in setData to fill this whole layout; as the last child added it is
     * drawn above the controls added before it.
     */
    public void showFullAnimationWebView() {
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        addView(mLightInteractiveComponents, params);
    }
}
