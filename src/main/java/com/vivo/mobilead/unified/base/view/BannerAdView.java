/*
 * Builds and fills a banner ad card: a white box as wide as the shorter screen side, with a 108:17
 * width-to-height ratio. It holds a background image, an icon, a title row, a description, two
 * privacy rows, an install-button wrapper at the right and a close wrapper at the top right.
 * initView builds the view tree once from the constructor, and render then shows or hides parts of
 * that tree for each ADItemData, either at once from a cached bitmap or after an asynchronous
 * image load. Clicks go through two shared listeners to a BannerClickListener the caller sets.
 * calculatePosition moves the feedback tag and close wrapper, and setFeedBackView reads the shared
 * adTagLp.
 */
package com.vivo.mobilead.unified.base.view;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.feedback.UnifiedFeedBackView;
import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.DeployClickBtnInfo;
import com.vivo.ad.view.AdSixElementPrivacyView;
import com.vivo.ad.view.AdSixElementPrivacyView1;
import com.vivo.ad.view.DeployHotView;
import com.vivo.mobilead.listener.ThresholdClickListener;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.callback.BannerClickListener;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.area.AdGifView;
import com.vivo.mobilead.unified.base.view.area.AdRelativeLayout;
import com.vivo.mobilead.unified.base.view.area.BtnAdInstallView;
import com.vivo.mobilead.unified.base.view.area.BtnDeployHotView;
import com.vivo.mobilead.unified.base.view.banner.BaseBannerAdView;
import com.vivo.mobilead.util.ADECommerceMarkUtils;
import com.vivo.mobilead.util.AdItemDataUtil;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.FiveElementCheckUtil;
import com.vivo.mobilead.util.SubString;
import com.vivo.mobilead.util.Utils;
import com.vivo.mobilead.util.download.image.VivoImageloader;
import com.vivo.mobilead.util.download.image.model.SimpleImageLoadLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;

/**
 * The fields keep references to the child views so that render, topTag and bottomTag can change
 * their visibility and layout params in place instead of rebuilding the tree.
 */
public class BannerAdView extends BaseBannerAdView {

    /**
     * Lengths passed to SubString.getSubString to shorten the title (8) and the summary (15)
     * before display.
     */
    private static final int MAX_TITLE_LENGTH = 8;
    private static final int MAX_DESC_LENGTH = 15;

    /**
     * Icon size in dp; it is converted to pixels with dip2px when the icon's params are built.
     */
    private static final int ICON_WIDTH = 40;
    private static final int ICON_HEIGHT = 40;

    /**
     * The ids are generated once per class load and shared by every instance; they only need to be
     * distinct among rlContainer's children for the RIGHT_OF and LEFT_OF rules on the text column.
     */
    private static final int BTN_ICON_ID = Utils.getGenerateViewId();
    private static final int BTN_CLICK_ID = Utils.getGenerateViewId();
    /**
     * Kept as a field so renderAppView can change the text column's margins and rules after the
     * column has been added.
     */
    private RelativeLayout.LayoutParams mContentLp;
    /**
     * Params for the feedback view; topTag and bottomTag replace them, and setFeedBackView applies
     * whatever value is current.
     */
    private RelativeLayout.LayoutParams adTagLp;
    private AdGifView ivAvatar;

    private BannerClickListener bannerClickListener;
    private TextView tvTitle;
    private TextView mTvVersion;
    private AdSixElementPrivacyView mLlPrivacyBottomWrapper;
    private TextView tvDesc;
    private BtnAdInstallView adInstallView;
    private LinearLayout mLlTitleWrapper;
    private ImageView ivClose, ivBg;
    private RelativeLayout rlContainer;
    private ADItemData adItemData;
    private DeployHotView mCloseHotAreaView;
    private RelativeLayout mClickDeployWrapper;
    private RelativeLayout mDeployCloseWrapper;
    private BtnDeployHotView mClickHotAreaView;
    /**
     * Close icon size in pixels, 20dp for each side; renderDeployCloseView may later resize the
     * icon from the close button info.
     */
    private int closeWithW;
    private int closeWithH;
    private AdSixElementPrivacyView1 mLlPrivacyBottomWrapper1;

    public BannerAdView(Context context) {
        this(context, null);
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    /**
     * this(context) runs initView before isBanner is set, which works because isBanner is read
     * only in render.
     */
    public BannerAdView(Context context, boolean isBanner) {
        this(context);
        this.isBanner = isBanner;
    }
    /**
     * True selects the full banner layout; false selects the small-window layout, which always
     * uses renderAppView and hides the close icon.
     */
    private boolean isBanner = true;

    /**
     * Children are added in drawing order: the background first so it sits behind everything, and
     * the close wrapper late so it draws over the text column.
     */
    private void initView(Context context) {
        rlContainer = new AdRelativeLayout(context);
        rlContainer.setBackgroundColor(Color.WHITE);
        // Example: with a shorter screen side of 1080 px the card is 1080 by 170 px (1080 * 17 /
        // 108).
        int width = getDefaultWidth();
        int height = getDefaultHeight();
        // rlContainer gets its fixed pixel size from params inside this intermediate container,
        // not from this view's own params.
        ViewGroup container = new RelativeLayout(context);
        addView(container);
        RelativeLayout.LayoutParams rlContainerParams = new RelativeLayout.LayoutParams(width, height);
        container.addView(rlContainer, rlContainerParams);


        ivBg = new ImageView(context);
        // FIT_XY stretches the background to the full card without keeping the image's aspect
        // ratio.
        ivBg.setScaleType(ImageView.ScaleType.FIT_XY);
        FrameLayout.LayoutParams ivBgParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rlContainer.addView(ivBg, ivBgParams);
        ivAvatar = new AdGifView(context, DensityUtils.dip2px(context, 7.67f));
        RelativeLayout.LayoutParams ivAvatarParam = new RelativeLayout.LayoutParams(DensityUtils.dip2px(context, ICON_WIDTH), DensityUtils.dip2px(context, ICON_HEIGHT));
        ivAvatarParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        ivAvatarParam.addRule(RelativeLayout.CENTER_VERTICAL);
        ivAvatarParam.leftMargin = DensityUtils.dip2px(context, 17);
        ivAvatar.setId(BTN_ICON_ID);
        // Taps on the icon are reported as background clicks and pass along the Analysis the
        // widget supplies.
        ivAvatar.setOnADWidgetClickListener(new OnADWidgetItemClickListener() {
            @Override
            public void onClick(View view, Analysis analysis) {
                if (bannerClickListener != null) {
                    bannerClickListener.onBgClick(adItemData, analysis);
                }
            }
        });
        rlContainer.addView(ivAvatar, ivAvatarParam);

        //button
        mClickDeployWrapper = new RelativeLayout(getContext());
        LayoutParams clickDeployWrapperParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mClickDeployWrapper.setLayoutParams(clickDeployWrapperParams);
        adInstallView = new BtnAdInstallView(context);
        RelativeLayout.LayoutParams adInstallParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        adInstallParams.addRule(RelativeLayout.CENTER_VERTICAL);
        adInstallParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        adInstallParams.rightMargin = DensityUtils.dip2px(context, 23.33f);
        // The id goes on the wrapper, not the button, so the text column's LEFT_OF rule stops at
        // the wrapper's left edge, and a hot area added to the wrapper later stays inside the same
        // bounds.
        mClickDeployWrapper.setId(BTN_CLICK_ID);
        mClickDeployWrapper.addView(adInstallView);
        rlContainer.addView(mClickDeployWrapper, adInstallParams);

        // title,desc layout params
        LinearLayout llTextLayout = new LinearLayout(context);
        llTextLayout.setOrientation(LinearLayout.VERTICAL);
        llTextLayout.setGravity(Gravity.CENTER_VERTICAL);


        mLlTitleWrapper = new LinearLayout(context);
        mLlTitleWrapper.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mLlTitleWrapper.setOrientation(LinearLayout.HORIZONTAL);

        tvTitle = new TextView(context);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.67f);
        // The text colours and typeface family names for the title, version and description come
        // from decoded strings.
        tvTitle.setTextColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 235)));
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        tvTitle.setIncludeFontPadding(false);
        tvTitle.setTypeface(Typeface.create(StringDecoder.decode(new byte[]{}, 252), Typeface.NORMAL));
        tvTitle.setSingleLine(true);


        mTvVersion = new TextView(context);
        mTvVersion.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.67f);
        mTvVersion.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 206)));
        mTvVersion.setEllipsize(TextUtils.TruncateAt.END);
        mTvVersion.setIncludeFontPadding(false);
        mTvVersion.setTypeface(Typeface.create(StringDecoder.decode(new byte[]{}, 11), Typeface.NORMAL));
        mTvVersion.setSingleLine(true);


        // Weight 1 gives the title the leftover width of the row, so the version text after it
        // keeps its wrapped width.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
        mLlTitleWrapper.addView(tvTitle, layoutParams);
        mLlTitleWrapper.addView(mTvVersion);

        tvDesc = new TextView(context);
        tvDesc.setSingleLine(true);
        tvDesc.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 20)));
        tvDesc.setEllipsize(TextUtils.TruncateAt.END);
        tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.67f);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams2.weight = 0;

        mLlPrivacyBottomWrapper = new AdSixElementPrivacyView(getContext());
        // Both privacy rows start hidden, and both branches of renderAppView set them to GONE
        // again on every render.
        mLlPrivacyBottomWrapper.setVisibility(GONE);

        mLlPrivacyBottomWrapper1 = new AdSixElementPrivacyView1(getContext());
        mLlPrivacyBottomWrapper1.setVisibility(GONE);

        llTextLayout.addView(mLlTitleWrapper);
        llTextLayout.addView(tvDesc);
        llTextLayout.addView(mLlPrivacyBottomWrapper, layoutParams2);
        llTextLayout.addView(mLlPrivacyBottomWrapper1);

        //内容布局
        mContentLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The text column is bounded by RIGHT_OF the icon and LEFT_OF the button wrapper, so its
        // width is whatever lies between them minus these margins.
        mContentLp.leftMargin = DensityUtils.dip2px(context, 6.67f);
        mContentLp.rightMargin = DensityUtils.dip2px(context, 11.67f);
        mContentLp.addRule(RelativeLayout.RIGHT_OF, BTN_ICON_ID);
        mContentLp.addRule(RelativeLayout.LEFT_OF, BTN_CLICK_ID);
        mContentLp.addRule(RelativeLayout.CENTER_VERTICAL);

        rlContainer.addView(llTextLayout, mContentLp);

        closeWithW = DensityUtils.dp2px(context, 20f);
        closeWithH = DensityUtils.dp2px(context, 20f);
        mDeployCloseWrapper = new RelativeLayout(context);
        //close
        ivClose = new ImageView(context);
        RelativeLayout.LayoutParams layoutParamsClose = new LayoutParams(closeWithW, closeWithH);

        // The close image is read from the app's assets under a decoded file name.
        Bitmap bitmap = AssetsTool.getBitmap(context, StringDecoder.decode(new byte[]{}, 116));
        ivClose.setImageBitmap(bitmap);
        mDeployCloseWrapper.addView(ivClose, layoutParamsClose);
        LayoutParams closeWrapperParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The default spot is the top-right corner with a 4dp right margin; topTag moves it to the
        // bottom and bottomTag moves it back.
        closeWrapperParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeWrapperParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeWrapperParams.rightMargin = DensityUtils.dip2px(getContext(), 4);
        rlContainer.addView(mDeployCloseWrapper, closeWrapperParams);

        //广告标签
        adTagLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The tag starts at the top left and is used by setFeedBackView until calculatePosition
        // replaces these params.
        adTagLp.addRule(ALIGN_PARENT_TOP);
        adTagLp.addRule(ALIGN_PARENT_LEFT);


        // The card and the close icon share one threshold listener that tells them apart by view
        // identity; the install button uses the widget listener, which carries its own Analysis.
        rlContainer.setOnClickListener(onClickListener);
        adInstallView.setOnAWClickListener(onADWidgetClickListener);
        ivClose.setOnClickListener(onClickListener);
    }


    /**
     * Both the install button and a deploy click hot area report through this listener, so both
     * count as button clicks.
     */
    private OnADWidgetItemClickListener onADWidgetClickListener = new OnADWidgetItemClickListener() {
        @Override
        public void onClick(View view, Analysis analysis) {
            if (bannerClickListener != null) {
                bannerClickListener.onBtnClick(adItemData, analysis);
            }
        }
    };


    private ThresholdClickListener onClickListener = new ThresholdClickListener() {
        @Override
        public void onThreadholdClick(View v) {
            // The listener identifies the view by reference: the card itself is a background
            // click, while the close icon or any DeployHotView, such as the close hot area from
            // renderDeployCloseView, is a close.
            if (bannerClickListener != null && v != null) {
                if (v == rlContainer) {
                    // The plain Analysis is the fallback: if building the detailed one throws, the
                    // click is still reported with the empty object.
                    Analysis analysis = new Analysis();
                    try {
                        // The touch coordinates, the store parameters and the clicked area found
                        // by NativeManager are attached for reporting.
                        analysis = Analysis.defaultInit(rawX, rawY, x, y, false, Constants.TriggerAction.CLICK)
                                .setStoreParam(NativeManager.from().handlerJump(v))
                                .setArea(NativeManager.from().getArea(v));
                    } catch (Throwable e) {

                    }
                    bannerClickListener.onBgClick(adItemData, analysis);
                } else if (v == ivClose || v instanceof DeployHotView) {
                    bannerClickListener.onCloseClick();
                }
            }
        }
    };

    /**
     * The order matters: the new item is stored first because resetBtn reads it for the button
     * text, and the close hot area is set up before the content layout is chosen.
     */
    @Override
    public void render(@NonNull final ADItemData adItemData, final int gifRoundWithOverlayColor) {
        this.adItemData = adItemData;
        final AdMaterial material = this.adItemData.getAdMaterial();
        resetBtn();
        renderDeployCloseView(adItemData);
        if (material != null) {
            final String title = material.getTitle();
            final String summary = material.getSummary();

            final String url;

            // Image ads use the first image URL and fall back to the icon URL when the list is
            // null or empty; ads marked as no-image always use the icon URL.
            if (!adItemData.isNoImage()) {
                List<String> imgUrls = material.getImageUrls();
                if (imgUrls == null || imgUrls.isEmpty()) {
                    url = AdItemDataUtil.getIconUrl(adItemData);
                } else {
                    url = imgUrls.get(0);
                }
            } else {
                url = AdItemDataUtil.getIconUrl(adItemData);
            }
            // 一般这里不太会为空，作保护
            if (adItemData.isNoImage() && !TextUtils.isEmpty(url) && url.endsWith(ByteStringDecoder.decode(new byte[]{}, 150))) {
                VivoImageloader.get().loadImage(url, new SimpleImageLoadLoadListener() {
                    @Override
                    public void onSuccess(String key, final byte[] bytes, final File file) {
                        super.onSuccess(key, bytes, file);
                        // The result is posted to the view's message queue so that layout changes
                        // happen on the UI thread, after setFeedBackView has already run below.
                        BannerAdView.this.post(new SafeRunnable() {
                            @Override
                            public void safelyRun() {
                                // The overlay colour from render's second argument is applied only
                                // on this asynchronous path.
                                ivAvatar.setGifRoundWithOverlayColor(gifRoundWithOverlayColor);
                                if (isBanner) {//Banner
                                    if (adItemData.isAppAd() || adItemData.isRpkAd() || adItemData.isAppointmentAd()) {
                                        renderAppView(null, bytes, file, title, summary);
                                    } else {
                                        renderWebView(null);
                                    }
                                } else {//小窗banner
                                    renderAppView(null, bytes, file, title, summary);
                                    ivClose.setVisibility(GONE);
                                }
                            }
                        });
                    }
                });
            } else {
                // The bitmap comes from MaterialHelper's store and may be null; renderWebView
                // skips a null bitmap, and the icon branch of renderAppView passes it to
                // setImageBitmap as it is.
                Bitmap bitmap = MaterialHelper.from().getBitmap(url);
                if (isBanner) {//Banner
                    if (adItemData.isAppAd() || adItemData.isRpkAd() || adItemData.isAppointmentAd()) {
                        renderAppView(bitmap, null, null, title, summary);
                    } else {
                        renderWebView(bitmap);
                    }
                } else {//小窗banner
                    renderAppView(bitmap, null, null, title, summary);
                    ivClose.setVisibility(GONE);
                }
            }
            // The feedback view is attached on both paths right away, using the current adTagLp.
            setFeedBackView(this.rlContainer, this.adItemData);
        }
    }

    /**
     * Material type 20 gives the icon layout, with icon, title and summary beside it; any other
     * type gives the image layout, where the background fills the card and the text views are
     * hidden. Ad style 6 then hides the button.
     */
    private void renderAppView(Bitmap bitmap, byte[] bytes, File file, String title, String summary) {
        // When this check passes, the title shows the full app name from the normal app info;
        // otherwise the material title is cut to MAX_TITLE_LENGTH.
        boolean fiveElementSafe = FiveElementCheckUtil.shouldShowElement(adItemData);
        if (adItemData.getMaterialType() == 20) {//icon显示
            // Bytes or a file come only from the asynchronous loader and let the icon decode
            // animated content; the cached path supplies a bitmap instead.
            if (bytes != null || file != null) {
                ivAvatar.decode(bytes, file);
            } else {
                ivAvatar.setImageBitmap(bitmap);
            }
            String desc = getFitString(summary, MAX_DESC_LENGTH);
            tvDesc.setText(desc);
            // The margins and the centering rule are restored because the same mContentLp object
            // may have been changed by an earlier render that used the image layout.
            mContentLp.leftMargin = DensityUtils.dip2px(getContext(), 6.67f);
            mContentLp.topMargin = 0;
            mContentLp.addRule(RelativeLayout.CENTER_VERTICAL);
            String name = fiveElementSafe ? adItemData.getNormalAppInfo().getName() : getFitString(title, MAX_TITLE_LENGTH);
            ADECommerceMarkUtils.setECommerceTextView(getContext(), adItemData, tvTitle, name);
            mLlPrivacyBottomWrapper.setVisibility(GONE);
            mTvVersion.setVisibility(GONE);
            tvDesc.setVisibility(VISIBLE);
            mLlPrivacyBottomWrapper1.setVisibility(GONE);
            ivAvatar.setVisibility(VISIBLE);
            ivBg.setVisibility(GONE);

        } else {
            if (bitmap != null) {
                ivBg.setImageBitmap(bitmap);
            }
            // In the image layout, the text column drops 30dp from the top and loses vertical
            // centering; the three removals and settings here undo what the icon branch sets.
            mContentLp.leftMargin = DensityUtils.dip2px(getContext(), 18);
            mContentLp.removeRule(RelativeLayout.CENTER_VERTICAL);
            mContentLp.topMargin = DensityUtils.dip2px(getContext(), 30);
            ivBg.setVisibility(VISIBLE);
            ivAvatar.setVisibility(GONE);
            mLlTitleWrapper.setVisibility(GONE);
            tvDesc.setVisibility(GONE);
            mLlPrivacyBottomWrapper1.setVisibility(GONE);
            mLlPrivacyBottomWrapper.setVisibility(GONE);
        }
        // When the button is shown, it is set to the middle position again, its text is set from
        // the item, and any deploy click settings are applied on top.
        if (adItemData.getAdStyle() == 6) {
            adInstallView.setVisibility(GONE);
        } else {
            adInstallView.setVisibility(VISIBLE);
            adInstallView.setBtnMiddle();
            adInstallView.setText(adItemData);
            renderDeployClickView(adItemData);
        }

    }

    /**
     * An earlier hot area is removed first so repeated renders don't stack views in the wrapper.
     * When the hot area info is complete, the button's own listener is cleared and the new hot
     * area takes the clicks instead.
     */
    private void renderDeployClickView(ADItemData adItemData) {
        DeployClickBtnInfo.DeployBtnInfo deployClickBtnInfo = adItemData.getDeployClickBtn();
        if (deployClickBtnInfo != null) {
            if (mClickHotAreaView != null) {
                mClickDeployWrapper.removeView(mClickHotAreaView);
            }
            adInstallView.renderDeployClickView(adItemData, 1);

            if (deployClickBtnInfo.isHotAreaComplete()) {
                mClickHotAreaView = new BtnDeployHotView(getContext());
                adInstallView.setOnAWClickListener(null);
                mClickHotAreaView.setOnADWidgetClickListener(onADWidgetClickListener);
                mClickHotAreaView.setDataToView(deployClickBtnInfo);
                mClickDeployWrapper.addView(mClickHotAreaView);
            }
        }
    }

    /**
     * Thin wrapper so both truncation lengths go through SubString the same way.
     */
    private String getFitString(String summary, int num) {
        return SubString.getSubString(summary, num);
    }

    /**
     * Web-style ads show only the background image; a null bitmap leaves the previous image in
     * place.
     */
    private void renderWebView(Bitmap bitmap) {
        if (bitmap != null) ivBg.setImageBitmap(bitmap);
        ivBg.setVisibility(VISIBLE);
        adInstallView.setVisibility(GONE);
        ivAvatar.setVisibility(GONE);
        tvTitle.setVisibility(GONE);
        tvDesc.setVisibility(GONE);
    }

    /**
     * Clears the button and sets it up again with the item render has just stored, before any
     * per-ad changes are made.
     */
    private void resetBtn() {
        if (adInstallView != null) {
            adInstallView.clear();
            adInstallView.setBtnMiddle();
            adInstallView.setText(adItemData);
        }
    }


    /**
     * 缩放view
     */
    @Override
    public void zoomView() {
        // Replaces this view's own params with match-parent on both axes; the inner card keeps the
        // fixed pixel size it got in initView.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Example: with a shorter side of 1080, a top edge at y = 400 gives 800 < 1080 and calls
     * topTag, while y = 600 gives 1200 and calls bottomTag. A position array with fewer than 2
     * entries or a non-positive size changes nothing.
     */
    @Override
    public void calculatePosition() {
        int[] position = DeviceInfo.getLeftTop(this);
        int notchHeight = Math.min(DeviceInfo.getDeviceHeight(), DeviceInfo.getDeviceWidth());
        if (position.length > 1 && notchHeight > 0) {
            if (position[1] * 2 < notchHeight) {
                topTag();
            } else {
                bottomTag();
            }
        }
    }

    /**
     * Used when the card sits high on the screen: the tag and the close wrapper both get new
     * params at the bottom corners, so any earlier rules on them are dropped.
     */
    private void topTag() {
        adTagLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        adTagLp.addRule(ALIGN_PARENT_BOTTOM);
        adTagLp.addRule(ALIGN_PARENT_LEFT);
        FrameLayout feedBackView = this.feedBackView;
        if (feedBackView != null) {
            feedBackView.setLayoutParams(adTagLp);
        }

        LayoutParams closeWrapperParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        closeWrapperParams.addRule(ALIGN_PARENT_BOTTOM);
        closeWrapperParams.addRule(ALIGN_PARENT_RIGHT);
        closeWrapperParams.rightMargin = DensityUtils.dip2px(getContext(), 4);
        mDeployCloseWrapper.setLayoutParams(closeWrapperParams);
    }

    /**
     * The tag gets new top-left params, but the close wrapper's existing params object is changed
     * in place by adding rules, so rules set earlier on it remain.
     */
    private void bottomTag() {
        adTagLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        adTagLp.addRule(ALIGN_PARENT_TOP);
        adTagLp.addRule(ALIGN_PARENT_LEFT);
        if (feedBackView != null) {
            feedBackView.setLayoutParams(adTagLp);
        }

        ViewGroup.LayoutParams currentLp = mDeployCloseWrapper.getLayoutParams();
        if (currentLp instanceof LayoutParams) {
            LayoutParams layoutParams = (LayoutParams) currentLp;
            layoutParams.addRule(ALIGN_PARENT_TOP);
            layoutParams.addRule(ALIGN_PARENT_RIGHT);
            layoutParams.rightMargin = DensityUtils.dip2px(getContext(), 4);
            mDeployCloseWrapper.setLayoutParams(layoutParams);
        }
    }

    /**
     * The shorter screen side is used so the width is the same in portrait and landscape.
     */
    @Override
    public int getDefaultWidth() {
        return Math.min(DeviceInfo.getDeviceWidth(), DeviceInfo.getDeviceHeight());
    }

    /**
     * The value is computed in float and then truncated; for example, a width of 720 gives 113.33
     * and returns 113.
     */
    @Override
    public int getDefaultHeight() {
        int width = getDefaultWidth();
        return (int) ((float) width * 17 / 108);
    }

    /**
     * Null is allowed; every click path checks for a listener before calling it.
     */
    @Override
    public void setBannerClickListener(BannerClickListener bannerClickListener) {
        this.bannerClickListener = bannerClickListener;
    }

    /**
     * The base class creates the feedback view and sets the feedBackView field, and this override
     * then moves it to the current tag params.
     */
    @Override
    public UnifiedFeedBackView setFeedBackView(ViewGroup parentContainer, ADItemData adItemData) {
        UnifiedFeedBackView unifiedFeedBackView = super.setFeedBackView(parentContainer, adItemData);
        feedBackView.setLayoutParams(adTagLp);
        return unifiedFeedBackView;
    }

    /**
     * 渲染关闭按钮热区
     */
    private void renderDeployCloseView(ADItemData adItemData) {
        // The close hot area is created only on the first render that carries close info; later
        // renders keep that view and don't apply the new info. The icon is centered in its wrapper
        // and sized from the info, with 20dp as the fallback. Once the hot area is complete, the
        // icon's listener is removed and close taps reach the shared listener through the hot
        // area.
        DeployClickBtnInfo.DeployBtnInfo deployCloseBtnInfo = adItemData.getDeployCloseBtnInfo();
        if (null != deployCloseBtnInfo) {
            if (null == mCloseHotAreaView) {
                mCloseHotAreaView = new DeployHotView(getContext());
                ViewGroup.LayoutParams layoutParams = ivClose.getLayoutParams();
                ivClose.setScaleType(ImageView.ScaleType.FIT_XY);
                if (layoutParams instanceof LayoutParams) {
                    LayoutParams layoutParams1 = (LayoutParams) layoutParams;
                    layoutParams1.addRule(CENTER_IN_PARENT);
                    layoutParams1.width = deployCloseBtnInfo.getWidth(getContext(), 20f);
                    layoutParams1.height = deployCloseBtnInfo.getHeight(getContext(), 20f);
                    ivClose.setLayoutParams(layoutParams1);
                }

                if (deployCloseBtnInfo.isHotAreaComplete()) {
                    ivClose.setOnClickListener(null);
                    mCloseHotAreaView.setDataToView(deployCloseBtnInfo);
                    mCloseHotAreaView.setOnClickListener(onClickListener);
                    mDeployCloseWrapper.addView(mCloseHotAreaView);
                }
            }
        }
    }
}
