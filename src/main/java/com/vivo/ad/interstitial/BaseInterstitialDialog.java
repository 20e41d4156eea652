package com.vivo.ad.interstitial;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import com.vivo.mobilead.unified.base.view.area.AdRoundCornerView;
import android.widget.TextView;

import com.fy.cjyxlm.vivo.R;
import com.vivo.ad.feedback.UnifiedFeedBackView;
import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.video.video.DynamicUtil;
import com.vivo.mobilead.extendvideo.IMediaCallbackImpl;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.splash.InteractionListener;
import com.vivo.mobilead.util.DensityUtils;

/**
 * The dialog of an interstitial ad: a vertical root (superRootView holding mRootView) that the
 * subclass fills in createAdView() and binds in initData(); a bottom close button; the ad mark
 * with feedback; and the exposure of the shown view to the ad's show listener.
 */
public abstract class BaseInterstitialDialog extends Dialog implements InteractionListener {

    public interface OnShowInterstitialListener {
        void onShow(DialogInterface dialog, int viewWidth, int viewHeight, int x, int y);
    }

    public ADItemData adItemData;
    public NormalAppInfo mNormalAppInfo;
    public SimpleAdInfo mSimpleAdInfo;
    public String mSourceAppend;
    public OnADWidgetItemClickListener mOnADWidgetClickListener;
    public IMediaCallbackImpl mMediaCallback;
    public int mVersion;
    public LinearLayout superRootView;
    public LinearLayout mRootView;
    public AdRoundCornerView mADParentView;
    public TextView mTvAppName;
    public TextView mTvAppVersion;
    public TextView mTvAppSize;
    public TextView mTvAppDeveloper;
    public TextView mTvAppNameNoImage;
    public TextView mTvAppVersionNoImage;
    public TextView mTvAppSizeNoImage;
    public TextView mTvNoImageAppDeveloper;
    public Button mBottomCloseBtn;
    public UnifiedFeedBackView feedBackView;
    public View.OnClickListener mCloseBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    private OnShowInterstitialListener showInterstitialListener;
    private DialogInterface.OnShowListener feedbackShowListener;
    private DialogInterface.OnDismissListener feedbackDismissListener;
    private int interstitialStyle;

    public BaseInterstitialDialog(Context context, ADItemData adItemData, NormalAppInfo normalAppInfo, SimpleAdInfo simpleAdInfo, String sourceAppend, OnADWidgetItemClickListener listener, IMediaCallbackImpl mediaCallback, int version) {
        super(context);
        this.adItemData = adItemData;
        this.mNormalAppInfo = normalAppInfo;
        this.mSimpleAdInfo = simpleAdInfo;
        this.mSourceAppend = sourceAppend;
        this.mOnADWidgetClickListener = listener;
        this.mMediaCallback = mediaCallback;
        this.mVersion = version;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        setCanceledOnTouchOutside(false);
        superRootView = new LinearLayout(context);
        superRootView.setOrientation(LinearLayout.VERTICAL);
        mRootView = new LinearLayout(context);
        mRootView.setOrientation(LinearLayout.VERTICAL);
        superRootView.addView(mRootView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addTopCloseView();
        createAdView();
        addBottomCloseView();
        initData();
        super.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BaseInterstitialDialog.this.onShow(dialog);
            }
        });
    }

    /** Hands the shown ad's size and place on the screen to the ad's show listener. */
    public void onShow(DialogInterface dialog) {
        if (showInterstitialListener != null) {
            int[] location = new int[2];
            superRootView.getLocationOnScreen(location);
            showInterstitialListener.onShow(dialog, superRootView.getWidth(), superRootView.getHeight(), location[0], location[1]);
        }
    }

    public abstract void createAdView();

    public abstract void initData();

    public void addTopCloseView() {
    }

    public void addBottomCloseView() {
    }

    /** The close button under the ad, in the style the ad's config gives. */
    public void refershInterstitialStyle() {
        if (mBottomCloseBtn != null) {
            return;
        }
        mBottomCloseBtn = new Button(getContext());
        mBottomCloseBtn.setText(R.string.close);
        mBottomCloseBtn.setTextColor(Color.WHITE);
        mBottomCloseBtn.setTextSize(10);
        mBottomCloseBtn.setPadding(0, 0, 0, 0);
        mBottomCloseBtn.setBackground(DynamicUtil.getDynamicDrawable(getContext(), 16.5f, "#99000000"));
        int size = DensityUtils.dp2px(getContext(), 33f);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
        lp.gravity = android.view.Gravity.CENTER_HORIZONTAL;
        lp.topMargin = DensityUtils.dp2px(getContext(), interstitialStyle == 1 ? 13f : 27f);
        mBottomCloseBtn.setOnClickListener(mCloseBtnListener);
        superRootView.addView(mBottomCloseBtn, lp);
    }

    /** Moves the ad mark (feedback and privacy entry) down by the given dp. */
    public void updatePrivacy(float topMarginDp) {
        if (feedBackView != null && feedBackView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) feedBackView.getLayoutParams();
            lp.topMargin = DensityUtils.dp2px(getContext(), topMarginDp);
            feedBackView.setLayoutParams(lp);
        }
    }

    public void updatePrivacy(int topMarginDp) {
        updatePrivacy((float) topMarginDp);
    }

    /** Adds the ad mark with its feedback entry to the ad area. */
    public void showNewFeedback(ADItemData itemData, Context context) {
        if (mADParentView == null || itemData == null) {
            return;
        }
        if (feedBackView != null) {
            mADParentView.removeView(feedBackView);
        }
        feedBackView = new UnifiedFeedBackView(context);
        feedBackView.setFeedback(itemData, mSourceAppend, feedbackShowListener, feedbackDismissListener, null, true, null);
        mADParentView.addView(feedBackView);
    }

    public void notifyFeedBackDialogShow(boolean isShow) {
    }

    public void notifyPrivacyDialogShow(boolean isShow) {
    }

    public void setOnShowListener(OnShowInterstitialListener listener) {
        this.showInterstitialListener = listener;
    }

    public void setFeedbackOnShowListener(DialogInterface.OnShowListener listener) {
        this.feedbackShowListener = listener;
    }

    public void setFeedbackOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.feedbackDismissListener = listener;
    }

    public void setInterstitialStyle(int interstitialStyle) {
        this.interstitialStyle = interstitialStyle;
    }

    public int getInterstitialStyle() {
        return interstitialStyle;
    }
}
