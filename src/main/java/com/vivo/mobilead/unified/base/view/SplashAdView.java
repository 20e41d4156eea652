/*
 * Builds a full-screen splash ad as a LinearLayout and runs it until it is skipped or times out.
 * The constructor builds a hidden view tree for the orientation in AdParams: a root, an image
 * layer, an app-style layer, an ad tag, app detail rows and a privacy line. render(...) fills it
 * from one ADItemData, shows one of the two layers, and adds the skip button, action view, slide
 * layer and tag. It then starts a countdown that ticks once a second, and focus and free-form size
 * changes pause or restart it. Clicks, slides, shakes, wipes, skips, first show and failures go to
 * the SplashClickListener, so set it before render.
 */
package com.vivo.mobilead.unified.base.view;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.DeployClickBtnInfo;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.model.TriggerThreshold;
import com.vivo.ad.video.video.DynamicUtil;
import com.vivo.ad.view.ADImageView;
import com.vivo.ad.view.ADTagView;
import com.vivo.ad.view.PrivacyAndPermission;
import com.vivo.ad.view.SplashImageView;
import com.vivo.ad.view.VivoActionViewManager;
import com.vivo.ad.view.WipeImageView;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.callback.SplashClickListener;
import com.vivo.mobilead.unified.base.view.area.AdFiveElementLinearLayoutView;
import com.vivo.mobilead.unified.base.view.area.AdGifView;
import com.vivo.mobilead.unified.base.view.area.AdRelativeRootView;
import com.vivo.mobilead.unified.base.view.splash.InteractionListener;
import com.vivo.mobilead.unified.base.view.splash.SlideManager;
import com.vivo.mobilead.util.AdItemDataUtil;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.FiveElementCheckUtil;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.SubString;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.ViewUtils;
import com.vivo.mobilead.util.download.image.VivoImageloader;
import com.vivo.mobilead.util.download.image.model.SimpleImageLoadLoadListener;
import com.vivo.mobilead.util.palette.Palette;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;

/**
 * Implements both widget-click and interaction callbacks so that child views and the action view
 * manager can report back to this one object, which forwards everything to the
 * SplashClickListener.
 */
public class SplashAdView extends LinearLayout implements OnADWidgetItemClickListener, InteractionListener {

    private static final String TAG = null;
    public static final String SKIP_TEXT = null;
    private static final float CLICK_BTN_RADIUS = 23.3f;
    private static final String CLICK_BTN_COLOR = null;
    private static final String DEFAULT_CLICK_FONT_COLOR = null;
    private static final int DEFAULT_CLICK_FONT_SIZE = 18;
    private static final int DEFAULT_CLICK_BG_LR = 24;
    private static final int DEFAULT_CLICK_BG_Ud = 16;
    // app名最大长度
    public static final int MAX_TITLE_LENGTH = 8;
    // 应用简介最大长度
    public static final int MAX_DESC_LENGTH = 15;

    public RelativeLayout mRootView;
    public RelativeLayout mImageLayout;
    public AdRelativeRootView mAppInfoLayout;
    public TextView mAppNameView;
    public TextView mAppDescView;
    private AdFiveElementLinearLayoutView mAppFiveInfoLayout;
    private TextView mTvAppName;
    private TextView mTvAppDeveloper;
    private PrivacyAndPermission mPrivacyAndPermission;
    public AdGifView mAppIconView;
    public ImageView mGeometryMask;
    public LinearLayout mAppInfoView;
    public RelativeLayout mSkipClickView;
    public TextView mSkipView;
    public ADTagView mAdTagView;
    /**
     * Slide layer id; -1 until SlideManager.addSlideLayerIfNeed returns one. The current value is
     * passed back in on each call.
     */
    private int mSlideViewId = -1;
    /**
     * Seconds left on the countdown, 3 by default. startAdTick raises it to the ad's show time
     * when that is larger, and each tick lowers it by one. Pausing keeps the value, so a restart
     * resumes from what remains.
     */
    private int mCountDown = 3;
    private SplashClickListener mSplashClickListener;
    private ADItemData mADItemData;
    private WipeImageView mWipeImageView;
    /**
     * Latch set by reportNoAD so that only the first failure reaches the listener.
     */
    private boolean mReportNoAdError;
    /**
     * Source tag from render, handed to the privacy view in showFiveElement.
     */
    private String mSourceAppend;
    // 是否已上报展示
    private boolean isShow;
    /**
     * getSplashOrientation() picks the layout builder (1 portrait, 2 landscape). render also reads
     * it to choose the mask drawable.
     */
    private AdParams mAdParams;

    /**
     * Registering the attach listener here means show detection starts as soon as the view enters
     * a window.
     */
    public SplashAdView(Activity context, AdParams params) {
        super(context);
        mAdParams = params;
        if (params.getSplashOrientation() == 2) {
            createLandSpaceAdView();
        } else if (params.getSplashOrientation() == 1) {
            createPortraitAdView();
        }
        addOnAttachStateChangeListener(onAttachStateChangeListener);
    }

    /**
     * Builds the ad tag at the top-left, inset 25dp and 20dp, but does not add it to the root;
     * showAdMarkAndTag does that. The generated id is needed by createAppInfoView's BELOW rule, so
     * this must run first.
     */
    private void createAdTag() {
        mAdTagView = new ADTagView(getContext());
        mAdTagView.setTagBackground(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 140)), new float[]{0, 0f, 0f, 0f, 0f, 0f, 0f,
                0f });
        mAdTagView.setTextStyle(10, Color.WHITE);
        mAdTagView.setId(ViewUtils.generateViewId());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.leftMargin = DensityUtils.dp2px(getContext(), 25);
        lp.topMargin = DensityUtils.dp2px(getContext(), 20);
        mAdTagView.setLayoutParams(lp);
    }


    /**
     * 创建竖版布局
     */
    public void createPortraitAdView() {

        createRootView();

        createImageLayout();

        createAppAdView();

        createAdTag();
        createAppInfoView();

        // Neither layer is visible until render decides between the app-style layer and the plain
        // image layer.
        mImageLayout.setVisibility(GONE);
        mAppInfoLayout.setVisibility(GONE);
        mAppInfoLayout.setOnADWidgetClickListener(this);
    }

    /**
     * 创建横版view
     */
    public void createLandSpaceAdView() {
        createRootView();

        createImageLayout();

        createAppAdView();

        createAdTag();
        createAppInfoView();

        mImageLayout.setVisibility(GONE);
        mAppInfoLayout.setVisibility(GONE);
        mAppInfoLayout.setOnADWidgetClickListener(this);
    }

    /**
     * Builds the two-line app detail block (name line and developer line, 11dp, single line, with
     * a 1dp shadow) below the ad tag, then the privacy line below that. It stays GONE until
     * showFiveElement fills and shows it.
     */
    private void createAppInfoView() {
        mAppFiveInfoLayout = new AdFiveElementLinearLayoutView(getContext());
        mAppFiveInfoLayout.setVisibility(GONE);
        mAppFiveInfoLayout.setOrientation(LinearLayout.VERTICAL);
        mAppFiveInfoLayout.setId(ViewUtils.generateViewId());
        mTvAppName = new TextView(getContext());
        mTvAppDeveloper = new TextView(getContext());
        mTvAppName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        mTvAppName.setSingleLine();
        mTvAppName.setTextColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 22)));
        mTvAppName.setShadowLayer(DensityUtils.dp2px(getContext(), 1), 0, DensityUtils.dp2px(getContext(), 1), Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 232)));
        mAppFiveInfoLayout.addView(mTvAppName);
        mTvAppDeveloper = new TextView(getContext());
        mTvAppDeveloper.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        mTvAppDeveloper.setSingleLine();
        mTvAppDeveloper.setTextColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 81)));
        mTvAppDeveloper.setShadowLayer(DensityUtils.dp2px(getContext(), 1), 0, DensityUtils.dp2px(getContext(), 1), Color.parseColor(StringDecoder.decode(new byte[]{}, 158)));
        mAppFiveInfoLayout.addView(mTvAppDeveloper);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.BELOW, mAdTagView.getId());
        lp.leftMargin = DensityUtils.dp2px(getContext(), 25);
        mRootView.addView(mAppFiveInfoLayout, lp);
        // Clicks on the detail block go to fiveClick rather than btnClick. They are dropped while
        // the listener, the ad data or the analysis is null.
        mAppFiveInfoLayout.setOnADWidgetClickListener(new OnADWidgetItemClickListener() {
            @Override
            public void onClick(View view, Analysis analysis) {
                if (mSplashClickListener != null && mADItemData != null && analysis != null) {
                    mSplashClickListener.fiveClick(mADItemData, analysis, true);
                }
            }
        });
        createFiveElementView();
    }

    /**
     * 权限与隐私布局
     */
    private void createFiveElementView() {
        mPrivacyAndPermission = new PrivacyAndPermission(getContext());
        mPrivacyAndPermission.setVisibility(GONE);
        mPrivacyAndPermission.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 8)));
        mPrivacyAndPermission.setShadowLayer(DensityUtils.dp2px(getContext(), 1), 0, DensityUtils.dp2px(getContext(), 1), Color.parseColor(StringDecoder.decode(new byte[]{}, 34)));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.BELOW, mAppFiveInfoLayout.getId());
        lp.leftMargin = DensityUtils.dp2px(getContext(), 18);
        lp.topMargin = DensityUtils.dp2px(getContext(), 5);
        mPrivacyAndPermission.setLayoutParams(lp);
        mRootView.addView(mPrivacyAndPermission);
    }

    /**
     * White, full-size and hidden. render adds it to this view and makes it visible.
     */
    private void createRootView() {
        mRootView = new RelativeLayout(getContext());
        mRootView.setBackgroundColor(Color.WHITE);
        mRootView.setVisibility(GONE);
        mRootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Full-size layer used by ads that are not app, rpk or appointment ads.
     */
    private void createImageLayout() {
        mImageLayout = new RelativeLayout(getContext());
        mImageLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        mRootView.addView(mImageLayout);
    }

    /**
     * Builds the app-style layer: a centered column with an 85.33dp icon, a 23.33dp name and a
     * 14.67dp description, under a full-size FIT_XY mask image. The mask is added after the
     * column, so it is drawn over it.
     */
    private void createAppAdView() {
        mAppInfoLayout = new AdRelativeRootView(getContext());
        mAppInfoLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        mRootView.addView(mAppInfoLayout);
        mAppInfoView = new LinearLayout(getContext());
        mAppInfoView.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams linearLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        linearLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mAppInfoView.setLayoutParams(linearLayoutParams);
        mAppInfoView.setGravity(Gravity.CENTER);
        mAppIconView = new AdGifView(getContext(), DensityUtils.dp2px(getContext(), 15));
        mAppIconView.setLayoutParams(new LinearLayout.LayoutParams(
                DensityUtils.dp2px(getContext(), 85.33f), DensityUtils.dp2px(getContext(), 85.33f)));
        mAppInfoView.addView(mAppIconView);
        mAppNameView = new TextView(getContext());
        mAppNameView.setSingleLine();
        mAppNameView.setTextColor(Color.WHITE);
        mAppNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23.33f);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textParams.setMargins(0, DensityUtils.dp2px(getContext(), 20), 0, 0);
        mAppNameView.setLayoutParams(textParams);
        mAppInfoView.addView(mAppNameView);
        mAppDescView = new TextView(getContext());
        mAppDescView.setSingleLine();
        mAppDescView.setTextColor(Color.WHITE);
        mAppDescView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
        textParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textParams.setMargins(0, DensityUtils.dp2px(getContext(), 10), 0, 0);
        mAppDescView.setLayoutParams(textParams);
        mAppInfoView.addView(mAppDescView);
        mAppInfoLayout.addView(mAppInfoView);
        mGeometryMask = new ImageView(getContext());
        mGeometryMask.setScaleType(ImageView.ScaleType.FIT_XY);
        mGeometryMask.setEnabled(false);
        mGeometryMask.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        mAppInfoLayout.addView(mGeometryMask);
    }

    /**
     * Reads mADItemData, so it is called only from render after that field is set. The 10dp
     * padding on the outer layout widens the area that triggers a skip.
     */
    private void createSkipAdView() {
        mSkipClickView = new RelativeLayout(getContext());
        mSkipClickView.setOnClickListener(mClickListener);
        mSkipView = new TextView(getContext());
        mSkipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        mSkipView.setTextColor(Color.WHITE);
        mSkipView.setGravity(Gravity.CENTER);
        mSkipView.setBackground(DynamicUtil.getDynamicDrawable(getContext(), 12, ByteStringDecoder.decode(new byte[]{}, 180)));
        mSkipView.setPadding(DensityUtils.dp2px(getContext(), 10.33f),DensityUtils.dp2px(getContext(), 4.67f),
                DensityUtils.dp2px(getContext(), 10.33f),DensityUtils.dp2px(getContext(), 4.67f));
        mSkipView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_END);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mSkipClickView.setPadding(DensityUtils.dp2px(getContext(), 10), DensityUtils.dp2px(getContext(), 10), DensityUtils.dp2px(getContext(), 10), DensityUtils.dp2px(getContext(), 10));
        lp.topMargin = DensityUtils.dp2px(getContext(), 14);
        lp.rightMargin = DensityUtils.dp2px(getContext(), 14);
        mSkipClickView.setLayoutParams(lp);
        mSkipClickView.addView(mSkipView);

        // When the ad supplies close-button settings, a width or height of 0 means wrap the
        // content.
        DeployClickBtnInfo.DeployBtnInfo deployCloseBtnInfo = mADItemData.getDeployCloseBtnInfo();
        if (deployCloseBtnInfo != null) {
            int[] closeRect = deployCloseBtnInfo.getCloseRect(82, 28);
            int w = deployCloseBtnInfo.getWidth(getContext());
            int h = deployCloseBtnInfo.getHeight(getContext());
            w = (w == 0) ? ViewGroup.LayoutParams.WRAP_CONTENT : w;
            h = (h == 0) ? ViewGroup.LayoutParams.WRAP_CONTENT : h;

            // 替换控件宽高
            mSkipView.getLayoutParams().width = w;
            mSkipView.getLayoutParams().height = h;
            // With a complete hot area, a centered inner view sized from closeRect[2] by
            // closeRect[3] dp takes the skip listener, and the outer padded layout loses its own.
            // Only that centered area then skips.
            if (deployCloseBtnInfo.isHotAreaComplete()) {
                View safeClosePoint = new View(getContext());
                RelativeLayout.LayoutParams safeClosePointParams = new RelativeLayout.LayoutParams(
                        DensityUtils.dp2px(getContext(), closeRect[2]),
                        DensityUtils.dp2px(getContext(), closeRect[3]));
                safeClosePointParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                safeClosePoint.setLayoutParams(safeClosePointParams);
                mSkipClickView.addView(safeClosePoint);

                mSkipClickView.setOnClickListener(null);
                safeClosePoint.setOnClickListener(mClickListener);
            }
        }

        // Added after both content layers, so it is drawn above them.
        mRootView.addView(mSkipClickView);
    }

    /**
     * Adds a full-size wipe overlay only when the active button is wipe type and the action view
     * manager built an action view. mVivoActionViewManager must already exist, and render creates
     * it before any call here. Once set, mWipeImageView stays set, and callers then style it.
     */
    private void createWipeImageView(ViewGroup viewGroup, ADItemData adItemData){
        if (null != adItemData.getActiveButton() && adItemData.getActiveButton().isWipeType()){
            if (mVivoActionViewManager.getActionView() != null) {
                mWipeImageView = new WipeImageView(getContext());
                mWipeImageView.setTag(9);
                mWipeImageView.setOnADWidgetClickListener(new OnADWidgetItemClickListener() {
                    @Override
                    public void onClick(View view, Analysis analysis) {
                        if (mSplashClickListener != null && mADItemData != null && analysis != null){
                            // A wipe gesture goes to onWipeClick and anything else to btnClick.
                            // Both mark the analysis as a button click first.
                            if (analysis.triggerAction == Constants.TriggerAction.WIPE){
                                analysis.setBtnClick(true);
                                mSplashClickListener.onWipeClick(mADItemData, analysis);
                            } else {
                                analysis.setBtnClick(true);
                                mSplashClickListener.btnClick(mADItemData, analysis);
                            }
                        }
                    }
                });
                // Falls back to a distance threshold of 10 when the active button has no trigger
                // threshold.
                TriggerThreshold triggerThreshold = adItemData.getActiveButton().getTriggerThreshold();
                if (null != triggerThreshold){
                    mWipeImageView.setDistanceThreshold(triggerThreshold.getDistance());
                } else {
                    mWipeImageView.setDistanceThreshold(10);
                }
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                mWipeImageView.setLayoutParams(params);
                viewGroup.addView(mWipeImageView);
            }
        }

    }

    /**
     * Used for render types 1 and 2. The base64 flag is passed straight to SplashImageView.render,
     * and clicks come back to this class's onClick.
     */
    private View renderOtherSizeImage(Bitmap bitmap, boolean base64) {
        SplashImageView imageView = new SplashImageView(getContext());
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        imageView.setOnADWidgetClickListener(this);

        imageView.render(bitmap, base64);
        return imageView;
    }

    /**
     * Default renderer: fills the layer with CENTER_CROP, cutting off whatever overflows instead
     * of distorting the bitmap.
     */
    private View renderStandardSizeImage(Bitmap bitmap) {
        ADImageView imageView = new ADImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        imageView.setOnADWidgetClickListener(this);

        imageView.setImageBitmap(bitmap);
        return imageView;
    }

    /**
     * The skip listener does nothing until a SplashClickListener is set. Stopping the countdown
     * stops timeOver from also firing after a skip.
     */
    private final OnClickListener mClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mSplashClickListener != null) {
                mSplashClickListener.skipAd();
                stopCountDown();
            }
        }
    };


    /**
     * Clearing the listener makes every later callback forward nothing, and stopping the countdown
     * removes the pending tick.
     */
    public void destory() {
        setVisibility(GONE);
        mSplashClickListener = null;
        stopCountDown();
    }

    public void setSplashClickListener(SplashClickListener listener) {
        mSplashClickListener = listener;
    }

    /**
     * Returns without building anything for null data or a null context. mADItemData must be
     * assigned before createSkipAdView, which reads it. The root is added to this view here, not
     * in the constructor.
     */
    public void render(ADItemData adItemData, String sourceAppend) {
        if (adItemData == null) {
            return;
        }

        Context context = getContext();
        if (context == null) {
            return;
        }
        mSourceAppend = sourceAppend;
        this.mADItemData = adItemData;

        createSkipAdView();
        addView(mRootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mRootView.setVisibility(View.VISIBLE);

        // The detail rows and privacy line are filled only when FiveElementCheckUtil allows it,
        // and showFiveElement checks again.
        if (FiveElementCheckUtil.shouldShowElement(adItemData)) {
            showFiveElement();
        }

        // Created before either layer is filled, because createWipeImageView checks its action
        // view. The action view itself is added near the end so it sits above the content.
        mVivoActionViewManager = new VivoActionViewManager(context, mADItemData, this, this);
        View actionView = mVivoActionViewManager.getActionView();

        AdMaterial material = adItemData.getAdMaterial();
        // App, rpk and appointment ads use the app-style layer; every other ad uses the plain
        // image layer in the else branch.
        if (adItemData.isAppAd() || adItemData.isRpkAd() || adItemData.isAppointmentAd()) {
            mImageLayout.setVisibility(GONE);
            mAppInfoLayout.setVisibility(VISIBLE);
            // 图片url
            String url = "";
            // Takes the first image URL, or the icon URL when the ad has no image. With no URL at
            // all, url stays empty, isGif is false and the bitmap lookup follows.
            if (!adItemData.isNoImage()) {
                List<String> imgUrls = material.getImageUrls();
                if (imgUrls != null && !imgUrls.isEmpty()) {
                    url = imgUrls.get(0);
                }
            } else {
                url = AdItemDataUtil.getIconUrl(adItemData); // 无图时使用ICON
            }

            Bitmap bitmap = null;
            // 是否为GIF图片
            boolean isGif = !TextUtils.isEmpty(url) && url.endsWith(StringDecoder.decode(new byte[]{}, 6));
            if (!isGif) {
                bitmap = MaterialHelper.from().getBitmap(url);
            }
            // A missing still image reports a failure, but rendering goes on: renderImage returns
            // early on a null bitmap, and setAppIcon ignores one.
            if (bitmap == null && !isGif) {
                reportNoAD(new AdError(40219, StringDecoder.decode(new byte[]{}, 138), adItemData.getRequestID(), adItemData.getToken(),
                        adItemData.getShowPriority()));
            }
            // Material type 20 shows the icon, name and description over a tinted background
            // instead of a full-size image.
            if (adItemData.getMaterialType() == 20) {
                // app类型显示自定义广告图
                mAppInfoView.setVisibility(VISIBLE);
                mGeometryMask.setVisibility(VISIBLE);
                mAppIconView.setOnADWidgetClickListener(this);
                if (!isGif) {
                    setAppIcon(bitmap);
                } else {
                    // On success, decoding is posted to the icon view so it runs on that view's UI
                    // thread. On failure, the same failure code is reported, which reportNoAD
                    // passes on only if nothing was reported before.
                    VivoImageloader.get().loadImage(url, new SimpleImageLoadLoadListener() {
                        @Override
                        public void onFail(VivoAdError error) {
                            super.onFail(error);
                            reportNoAD(new AdError(40219,
                                    StringDecoder.decode(new byte[]{}, 126), adItemData.getRequestID(), adItemData.getToken(),
                                    adItemData.getShowPriority()));
                        }

                        @Override
                        public void onSuccess(String url, final byte[] data, final File file) {
                            mAppIconView.post(new SafeRunnable() {
                                @Override
                                public void safelyRun() {
                                    mAppIconView.decode(data, file);
                                }
                            });
                        }
                    });
                }
                // Name and summary are cut to 8 and 15 characters by SubString.getSubString.
                mAppNameView.setText(SubString.getSubString(material.getTitle(), MAX_TITLE_LENGTH));
                mAppDescView.setText(SubString.getSubString(material.getSummary(), MAX_DESC_LENGTH));

                // 毛玻璃模板，竖图
                if (mAdParams.getSplashOrientation() == 1) {
                    mGeometryMask.setImageDrawable(AssetsTool.getDrawable(getContext(),
                            StringDecoder.decode(new byte[]{}, 167)));
                } else if (mAdParams.getSplashOrientation() == 2) {
                    mGeometryMask.setImageDrawable(AssetsTool.getDrawable(getContext(),
                            ByteStringDecoder.decode(new byte[]{}, 197)));
                }
                // Sets a fixed background first. The palette callback started by
                // setAppIcon(bitmap) also calls setAppBg, so whichever runs last decides the tint.
                String colorStr = ByteStringDecoder.decode(new byte[]{}, 193);
                int color = Color.parseColor(colorStr);
                mAppNameView.setTextColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 21)));
                mAppDescView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 82)));
                setAppBg(Color.red(color), Color.green(color), Color.blue(color));
                createWipeImageView(mAppInfoLayout,adItemData);
                if (null != mWipeImageView){
                    // 0x66333333 is a dark grey at alpha 0x66 (102 of 255, about 40%), drawn over
                    // the template while the user wipes.
                    ColorDrawable colorDrawable = new ColorDrawable(0x66333333);
                    mWipeImageView.setImageDrawable(colorDrawable);
                }
            } else {
                // Other app ads hide the column and mask and show the full image in the app layer.
                mAppInfoView.setVisibility(GONE);
                mGeometryMask.setVisibility(GONE);
                renderImage(mAppInfoLayout, bitmap, adItemData);
            }

            mSlideViewId = SlideManager.addSlideLayerIfNeed(this, mSlideViewId, mADItemData, context, mAppInfoLayout,
                    mVivoActionViewManager);
        } else {
            // 自定义图片类型
            mImageLayout.setVisibility(VISIBLE);
            mAppInfoLayout.setVisibility(GONE);

            List<String> imageUrls = material.getImageUrls();

            Bitmap bitmap = MaterialHelper.from().getBitmap(imageUrls.get(0));
            if (bitmap == null) {
                reportNoAD(new AdError(40219, ByteStringDecoder.decode(new byte[]{}, 179), adItemData.getRequestID(), adItemData.getToken(),
                        adItemData.getShowPriority()));
            }
            renderImage(mImageLayout, bitmap, adItemData);
            mSlideViewId = SlideManager.addSlideLayerIfNeed(this, mSlideViewId, mADItemData, context, mImageLayout,
                    mVivoActionViewManager);
        }

        // Added after the content layers and the skip button, so it is drawn over them.
        if (actionView != null) {
            mRootView.addView(actionView);
        }

        // The tag is added last, so it sits on top. The countdown starts only once the whole tree
        // is built.
        showAdMarkAndTag(adItemData);
        startAdTick();
    }

    /**
     * 展示图片
     */
    public void renderImage(ViewGroup viewGroup, Bitmap bitmap, ADItemData adItemData) {
        if (adItemData == null || bitmap == null || bitmap.isRecycled()) {
            return;
        }
        int imageRenderType = 0;
        AdConfig adConfig = adItemData.getAdConfig();
        if (adConfig != null) {
            imageRenderType = adConfig.getSpRenderType();
        }
        if (imageRenderType == 1) {
            viewGroup.addView(renderOtherSizeImage(bitmap, false));
        } else if (imageRenderType == 2) {
            viewGroup.addView(renderOtherSizeImage(bitmap, true));
        } else {
            viewGroup.addView(renderStandardSizeImage(bitmap));
        }
        // The wipe overlay gets the same bitmap. For the default type it also gets CENTER_CROP, so
        // it lines up with the image below.
        createWipeImageView(viewGroup,adItemData);
        if (null != mWipeImageView){
            mWipeImageView.setImageBitmap(bitmap);
            if (imageRenderType != 1 && imageRenderType != 2) {
                mWipeImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }
    }

    /**
     * Uses the larger of the current count and the ad's show time. Example: show time 5 shows 5 at
     * once, then 4 after one second, and so on down to 0 after five seconds, when timeOver fires.
     * A show time of 2 keeps the default 3. The focus listener registered here is removed on
     * detach.
     */
    public void startAdTick() {
        if (mADItemData.getShowTime() > mCountDown) {
            mCountDown = mADItemData.getShowTime();
        }
        initADTick(mCountDown);
        postDelayed(mCountDownRunnable, 1000);
        getViewTreeObserver().addOnWindowFocusChangeListener(onWindowFocusChangeListener);
    }

    /**
     * Each run lowers the count and shows it. It reposts itself while the count is above zero; at
     * zero it shows 0 and ends the ad through timeOver.
     */
    private Runnable mCountDownRunnable = new SafeRunnable() {
        @Override
        public void safelyRun() {
            mCountDown--;
            initADTick(mCountDown);

            if (mCountDown > 0) {
                postDelayed(this, 1000);
            } else {
                timeOver();
            }
        }
    };

    /**
     * Writes the count into the skip button through a format string, so it shows the seconds left.
     */
    public void initADTick(int countDown) {
        mSkipView.setText(String.format(ByteStringDecoder.decode(new byte[]{}, 182), countDown));
    }

    /**
     * Removes only pending ticks. The count is kept, so a later post resumes where it stopped.
     */
    public void stopCountDown() {
        removeCallbacks(mCountDownRunnable);
    }

    @Override
    public void onClick(View view, Analysis analysis) {
        if (mSplashClickListener != null && mADItemData != null && analysis != null) {
            mSplashClickListener.btnClick(mADItemData, analysis);
        }
    }

    /**
     * Treats the color as too dark when every channel is below 30, or too light when every channel
     * is above 225. Example: (20,10,25) is dark and (240,250,230) is light, so both switch to a
     * fixed color and fixed text colors. (120,60,200) is kept and tints the background itself.
     */
    public void setAppIcon(final Bitmap bitmap, final int color) {
        mAppIconView.setScaleType(ImageView.ScaleType.FIT_XY);
        mAppIconView.setImageBitmap(bitmap);
        int alphaWhite = 30;
        int alphaBlack = 30;
        boolean isDarkColor = ((Color.red(color) - Color.red(Color.BLACK)) < alphaBlack)
                && ((Color.green(color) - Color.green(Color.BLACK)) < alphaBlack)
                && ((Color.blue(color) - Color.red(Color.BLACK)) < alphaBlack);
        boolean isWhiteColor = ((Color.red(Color.WHITE) - Color.red(color)) < alphaWhite)
                && ((Color.blue(Color.WHITE) - Color.blue(color)) < alphaWhite)
                && ((Color.green(Color.WHITE) - Color.green(color)) < alphaWhite);
        int resultColor = color;
        if (isDarkColor || isWhiteColor) {
            resultColor = Color.parseColor(StringDecoder.decode(new byte[]{}, 178));
            mAppNameView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 21)));
            mAppDescView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 117)));
        }
        setAppBg(Color.red(resultColor), Color.green(resultColor), Color.blue(resultColor));
    }

    /**
     * A null bitmap changes nothing. Otherwise the palette's dominant color, or a fixed fallback
     * when there is none, is passed to the two-argument setAppIcon.
     */
    private void setAppIcon(final Bitmap bmp) {
        if (bmp == null) {
            return;
        }
        new Palette.Builder(bmp).generate(new Palette.PaletteAsyncListener() {
            @Override
            public void onGenerated(Palette palette) {
                int defaultColor = Color.parseColor(StringDecoder.decode(new byte[]{}, 254));
                int color = palette.getDominantColor(defaultColor);
                setAppIcon(bmp, color);
            }
        });
    }

    /**
     * Draws a top-to-bottom gradient of one color, fading from alpha 0xb3 (179, about 70%) to 0x5a
     * (90, about 35%). Before API 16 it uses the older setBackgroundDrawable call.
     */
    public void setAppBg(int r, int g, int b) {
        int startColor = Color.argb(0xb3, r, g, b);
        int endColor = Color.argb(0x5a, r, g, b);
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{startColor, endColor });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mAppInfoLayout.setBackground(gd);
        } else {
            mAppInfoLayout.setBackgroundDrawable(gd);
        }
    }

    /**
     * Fills the tag with the cached logo bitmap, the ad text and the tag, then adds it to the
     * root. With null data the tag is never added.
     */
    public void showAdMarkAndTag(ADItemData adItemData) {
        if (adItemData != null) {
            mAdTagView.setTagData(MaterialHelper.from().getBitmap(adItemData.getAdLogo()), adItemData.getAdText(), adItemData.getTag());
            mRootView.addView(mAdTagView);
        }
    }

    /**
     * Called by the countdown at zero; with no listener, the timeout is silently dropped.
     */
    public void timeOver() {
        if (mSplashClickListener != null) {
            mSplashClickListener.timeOver();
        }
    }

    /**
     * Slide and shake events come from the action view manager, which received this object as its
     * listener in render.
     */
    @Override
    public void onSlide(View view, Analysis analysis) {
        if (mSplashClickListener != null) {
            mSplashClickListener.onSlide(view, analysis);
        }
    }

    @Override
    public void onShake(Analysis analysis) {
        if (mSplashClickListener != null) {
            mSplashClickListener.onShake(analysis);
        }
    }

    /**
     * 展示五要素
     */
    private void showFiveElement() {

        if (!FiveElementCheckUtil.shouldShowElement(mADItemData)) {
            return;
        }

        NormalAppInfo appInfo = mADItemData.getNormalAppInfo();
        if (mTvAppName != null) {
            mTvAppName.setText(appInfo.getName() +
                    StringDecoder.decode(new byte[]{}, 95) +
                    appInfo.getVersionName() +
                    ByteStringDecoder.decode(new byte[]{}, 134) +
                    appInfo.getSize() / 1024 +
                    ByteStringDecoder.decode(new byte[]{}, 241));
        }
        if (mTvAppDeveloper != null) {
            mTvAppDeveloper.setText(appInfo.getDeveloper());
        }
        if (mAppFiveInfoLayout != null) {
            mAppFiveInfoLayout.setVisibility(VISIBLE);
        }
        if (mPrivacyAndPermission != null) {
            mPrivacyAndPermission.setAdItemData(mADItemData, mSourceAppend);
            mPrivacyAndPermission.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Context context = getContext();
        if (context instanceof Activity && DeviceInfo.isWindowModeFreeForm((Activity) context)) {
            // 自由窗口模式下尺寸变化时，倒计时未结束则重新开始计时
            if (mCountDown > 0) {
                stopCountDown();
                postDelayed(mCountDownRunnable, 1000);
            }
        }
    }

    /**
     * The first pre-draw in which the view is shown and a listener exists sends onAdShow once and
     * unregisters itself. Returning true lets every frame draw.
     */
    private ViewTreeObserver.OnPreDrawListener onPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // 可见性的处理
            if (isShown() && mSplashClickListener != null && !isShow) {
                isShow = true;
                mSplashClickListener.onAdShow();
                getViewTreeObserver().removeOnPreDrawListener(onPreDrawListener);
            }
            return true;
        }
    };

    /**
     * The pre-draw listener is registered only once the view is attached, because show detection
     * needs a live view tree.
     */
    private OnAttachStateChangeListener onAttachStateChangeListener = new OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            getViewTreeObserver().addOnPreDrawListener(onPreDrawListener);
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            // Unregistering itself means a later re-attach does not register show detection again.
            // The focus listener added by startAdTick is removed here.
            removeOnAttachStateChangeListener(this);
            getViewTreeObserver().removeOnWindowFocusChangeListener(onWindowFocusChangeListener);
        }
    };
    // 焦点改变时暂停或重启倒计时
    private ViewTreeObserver.OnWindowFocusChangeListener onWindowFocusChangeListener = new ViewTreeObserver.OnWindowFocusChangeListener() {
        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            // 暂停执行 CountDown
            stopCountDown();
            if (hasFocus) {
                // 获取到焦点重启CountDown
                postDelayed(mCountDownRunnable, 1000);
            } else {
                // 失去焦点的时候，在自由窗口模式下需要重启 CountDown
                Context context = getContext();
                if (context instanceof Activity && DeviceInfo.isWindowModeFreeForm((Activity) context)) {
                    postDelayed(mCountDownRunnable, 1000);
                }
            }
        }
    };

    /**
     * 是否已上报开屏Over
     */
    private volatile boolean reportedSplashOver = false;
    /**
     * Created in render, so null before then; reportSplashOver copies it into a local before use.
     */
    public VivoActionViewManager mVivoActionViewManager;

    /**
     * 上报开屏广告Over
     */
    public void reportSplashOver(boolean isClick) {
        try {
            VivoActionViewManager actionViewManager = mVivoActionViewManager;
            if (reportedSplashOver) {
                return;
            }
            final String sourceAppend = mAdParams != null ? mAdParams.getSourceAppend() : "";
            final String safeSource = TextUtils.isEmpty(sourceAppend) ? "" : sourceAppend;
            if (isClick) {
                ReportUtil.reportAdOver(mADItemData, safeSource, 0.0, 0.0, 0.0);
            } else {
                if (actionViewManager != null) {
                    double distance = actionViewManager.getDistance();
                    if (null != mADItemData && null != mADItemData.getActiveButton() &&
                            mADItemData.getActiveButton().isWipeType() && null != mWipeImageView){
                        distance = mWipeImageView.getDistance();
                    }
                    ReportUtil.reportAdOver(mADItemData, safeSource,
                            actionViewManager.getAngel(),
                            actionViewManager.getSpeed(),
                            distance);
                } else {
                    ReportUtil.reportAdOver(mADItemData, safeSource, 0.0, 0.0, 0.0);
                }
            }
            reportedSplashOver = true;
        } catch (Throwable e) {
            VOpenLog.d(ByteStringDecoder.decode(new byte[]{}, 115),
                    StringDecoder.decode(new byte[]{}, 161) + e.getMessage());
        }
    }

    /**
     * Only the first call with a listener set is forwarded. With no listener, the latch stays
     * unset, so a later call can still report. The request id is overwritten with the current
     * ad's, and the error becomes a VivoAdError with the same message and code.
     */
    public void reportNoAD(AdError error) {
        if (mSplashClickListener != null && !mReportNoAdError) {
            mReportNoAdError = true;
            error.setRequestId(mADItemData.getRequestID());
            mSplashClickListener.onAdFailed(new VivoAdError(error.getErrorMsg(), error.getErrorCode()));
        }
    }

    /**
     * Does nothing before render, because the skip button is created there.
     */
    public void showSkipView() {
        if (mSkipClickView != null) {
            mSkipClickView.setVisibility(VISIBLE);
        }
    }
}
