/*
 * Builds a rounded banner for one ad and reports clicks and closes to a callback held by the base
 * class. render stores the ad, rebuilds the child views in setupViews, then picks one of four
 * layouts. App, quick-app and hidden-app-info ads go to layoutWithCta when the ad has app details
 * and to layoutDefault otherwise. Other ads go to layoutWithBackground when they have at least one
 * image URL and to layoutPlain otherwise. After the layout it adds the close button, then the
 * optional interaction widget and close widget. All click paths read the shared adModel field, so
 * they always report the ad from the latest render.
 */
package com.vivo.mobilead.unified.base.view.banner;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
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

import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.model.WidgetInfo;
import com.vivo.ad.ui.drawable.ShapeUtil;
import com.vivo.ad.view.AdImageView;
import com.vivo.ad.view.CloseWidgetView;
import com.vivo.ad.view.CtaTextView;
import com.vivo.mobilead.cache3.DiskCache;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.callback.ClickListener;
import com.vivo.mobilead.unified.base.view.clickable.AdIconClickView;
import com.vivo.mobilead.unified.base.view.clickable.AdRouteClickView;
import com.vivo.mobilead.unified.base.view.clickable.AdSlotClickView;
import com.vivo.mobilead.util.AdIconUtil;
import com.vivo.mobilead.util.AdMarkUtil;
import com.vivo.mobilead.util.AdTextUtil;
import com.vivo.mobilead.util.AdTypeChecker;
import com.vivo.mobilead.util.BitmapUtil;
import com.vivo.mobilead.util.BlurUtil;
import com.vivo.mobilead.util.DisplayUtils;
import com.vivo.mobilead.util.ViewLocationUtil;
import com.vivo.mobilead.util.TimeUtils;
import com.vivo.mobilead.util.concurrent.SafeRunnable;
import com.vivo.mobilead.util.image.loader.ImageLoaderHolder;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;

import java.io.File;
import java.util.List;

/**
 * Each render discards every child and builds new views, so these fields always point at the views
 * of the current layout. Views that a layout does not use are created but never attached.
 */
public class BannerView extends BaseBannerView implements S8View {
    private RelativeLayout contentLayout;
    private ImageView closeIcon;
    private TextView titleView;
    private TextView descView;
    private AdIconClickView iconView;
    private RelativeLayout closeLayout;

    private ImageView brandIcon;
    private TextView downloadCountView;
    private TextView subtitleView;
    private ImageView arrowIcon;

    private String labelText = XorDecoder.decodeXor(new byte[]{}, 147);
    private String hintText = XorDecoder.decodeXor(new byte[]{}, 24);

    private TextView appNameView;
    private TextView sizeView;
    private TextView versionView;
    private CtaTextView ctaView;
    private AdRouteClickView adButtonView;

    private String tipText = XorDecoder.decodeXor(new byte[]{}, 170);

    private RelativeLayout actionLayout;
    private AdSlotClickView interactView;
    private CloseWidgetView closeAdView;
    /**
     * Set at the start of render and read by every click listener, so it must be assigned before
     * any listener can fire.
     */
    private AdModel adModel;

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * No child views are created here; setupViews and a layout method build them on each render
     * call.
     */
    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Static accessor that lets code holding a BannerView read the private adModel field.
     */
    public static AdModel getAdModel(BannerView view) {
        return view.adModel;
    }

    /**
     * Creates the shared child views and wires their listeners, but attaches none of them to the
     * banner. Each layout method picks which ones to add and where. It must run before any layout
     * method, because those methods read iconView, actionLayout and adButtonView, and take their
     * ids for RIGHT_OF and LEFT_OF rules.
     */
    private void setupViews(Context context) {
        // 移除父布局中原本已添加的视图
        removeAllViews();
        // A click anywhere on the banner counts as a whole-ad click. It uses the touch-down and
        // touch-up coordinates kept by the base class.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != adViewCallback) {
                    ClickInfo clickInfo = new ClickInfo();
                    // If building the click info throws, the exception is swallowed and the blank
                    // ClickInfo from the previous line is sent, so onAdClick still fires.
                    try {
                        clickInfo = ClickInfo.create(downX, downY, upX, upY, false,
                                        ClickSource.VIEW)
                                .setJumpType(NativeManager.getInstance().handlerJump(v))
                                .setArea(NativeManager.getInstance().getArea(v));
                    } catch (Throwable t) {
                    }
                    adViewCallback.onAdClick(adModel, clickInfo);

                }
            }
        });
        // The rounded background is set on the banner itself, so every layout shares the same
        // 16-corner outline.
        setBackground(ShapeUtil.createRoundRect(getContext(), 16.0f,
                StringDecoder.decode(new byte[]{}, 50)));
        iconView = new AdIconClickView(
                context,
                DisplayUtils.dp2px(context, 15.0f)
        );
        // A 60dp square icon with 14dp above and below makes a 88dp column, which fits inside the
        // 90dp default height.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                DisplayUtils.dp2px(context, 60.0f),
                DisplayUtils.dp2px(context, 60.0f)
        );
        params.leftMargin = DisplayUtils.dp2px(context, 15.0f);
        params.topMargin = DisplayUtils.dp2px(context, 14.0f);
        params.bottomMargin = DisplayUtils.dp2px(context, 14.0f);
        iconView.setLayoutParams(params);
        // The generated id is needed for the RIGHT_OF rule in layoutWithCta and layoutDefault.
        // Without it, RelativeLayout could not place the text column beside the icon.
        iconView.setId(ViewLocationUtil.generateViewId());
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Icon taps report onAdClick with the click info built by the icon view, not
        // onWidgetClick.
        iconView.setOnADWidgetClickListener(new ClickListener() {
            @Override
            public void onClick(View view, ClickInfo clickInfo) {
                if (null != adViewCallback) {
                    adViewCallback.onAdClick(adModel, clickInfo);
                }
            }
        });

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleView.setTextColor(Color.BLACK);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        // Single line with an end ellipsis keeps long titles from growing the fixed-height banner.
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);

        // The brand icon, download count, subtitle and arrow form the second row of layoutDefault
        // only.
        brandIcon = new ImageView(context);
        LinearLayout.LayoutParams brandIconParams = new LinearLayout.LayoutParams(
                DisplayUtils.dp2px(context, 8.0f),
                DisplayUtils.dp2px(context, 9.0f)
        );
        brandIconParams.rightMargin = DisplayUtils.dp2px(context, 3.0f);
        brandIcon.setImageDrawable(BitmapUtil.loadDrawable(context,StringDecoder.decode(new byte[]{}, 185)));
        brandIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        brandIcon.setLayoutParams(brandIconParams);
        downloadCountView = new TextView(context);
        downloadCountView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        downloadCountView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 153)));
        downloadCountView.setSingleLine();
        downloadCountView.setIncludeFontPadding(false);

        subtitleView = new TextView(context);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        subtitleView.setTextColor(Color.parseColor(XorDecoder.decodeXor(new byte[]{}, 8)));
        subtitleView.setSingleLine();
        subtitleView.setAlpha(0.7f);
        subtitleView.setIncludeFontPadding(false);

        arrowIcon = new ImageView(context);
        arrowIcon.setImageDrawable(BitmapUtil.loadDrawable(context,XorDecoder.decodeXor(new byte[]{}, 22)));
        LinearLayout.LayoutParams arrowIconParams = new LinearLayout.LayoutParams(
                DisplayUtils.dp2px(context, 7.42f),
                DisplayUtils.dp2px(context, 7.4f)
        );
        arrowIconParams.leftMargin = DisplayUtils.dp2px(context, 4.3f);
        arrowIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        arrowIcon.setLayoutParams(arrowIconParams);

        // The 0.5 alpha here is later forced to 1 by layoutWithBackground, so the text stays
        // readable over the image.
        descView = new TextView(context);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        descView.setTextColor(Color.BLACK);
        descView.setAlpha(0.5f);
        descView.setSingleLine();
        descView.setEllipsize(TextUtils.TruncateAt.END);

        // The app name, size and version views are placed only by layoutWithCta.
        appNameView = new TextView(context);
        appNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        appNameView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 46)));
        appNameView.setSingleLine();
        appNameView.setAlpha(0.5f);

        sizeView = new TextView(context);
        sizeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        sizeView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 173)));
        sizeView.setSingleLine();
        sizeView.setAlpha(0.5f);

        versionView = new TextView(context);
        versionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        versionView.setTextColor(Color.parseColor(XorDecoder.decodeXor(new byte[]{}, 203)));
        versionView.setSingleLine();
        versionView.setEllipsize(TextUtils.TruncateAt.END);

        // The action area sits at the right edge and holds the ad button. addInteractView may
        // later add an interaction widget to it.
        actionLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        adButtonView = new AdRouteClickView(context);
        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        adParams.addRule(RelativeLayout.CENTER_VERTICAL);
        adButtonView.setLayoutParams(adParams);
        // Its id lets the text columns use LEFT_OF, so text stops before the button instead of
        // running under it.
        actionLayout.setId(ViewLocationUtil.generateViewId());
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.rightMargin = DisplayUtils.dp2px(context, 15.0f);
        actionLayout.setLayoutParams(layoutParams);
        actionLayout.addView(adButtonView);
        // The button reports through adClickListener, so its taps arrive as onWidgetClick.
        // addInteractView may remove this listener.
        adButtonView.setOnAWClickListener(adClickListener);
    }

    /**
     * Layout for an ad that is not an app ad and has no image: a title-and-description column on
     * the left and the action area on the right, with no icon.
     */
    private void layoutPlain(AdModel ad) {
        Context context = getContext();
        contentLayout = new RelativeLayout(context);
        // The content layout takes the default size, for example 990 by 270 pixels at density 3 on
        // a 1080-pixel-wide screen.
        addView(contentLayout, getDefaultWidth(), getDefaultHeight());

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        linearLayout.addView(titleView);
        linearLayout.addView(descView);

        // The result is stored back in markView, and that stored value is passed into the next
        // addMark call.
        markView = AdMarkUtil.addMark(getContext(),
                linearLayout, ad, markView, adClickListener);

        RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        // The 27dp top and bottom margins plus vertical centring keep the two text lines in the
        // middle of the 90dp banner.
        textLayoutParams.leftMargin = DisplayUtils.dp2px(context, 24);
        float textMargin = 27;
        textLayoutParams.topMargin = DisplayUtils.dp2px(context, textMargin);
        textLayoutParams.bottomMargin = DisplayUtils.dp2px(context, textMargin);
        textLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        textLayoutParams.addRule(RelativeLayout.LEFT_OF, actionLayout.getId());

        contentLayout.addView(linearLayout, textLayoutParams);

        RelativeLayout.LayoutParams actionLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        actionLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        actionLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        actionLayoutParams.rightMargin = DisplayUtils.dp2px(context, 15.0f);

        // Adding with new params replaces the params set in setupViews. The rules are the same:
        // right-aligned, centred and 15dp from the edge.
        contentLayout.addView(actionLayout, actionLayoutParams);

        AdMaterial media = ad.getMaterial();
        // With no material the title stays empty, while the description is still filled from
        // getDescription.
        if (media != null) {
            AdTextUtil.setTitleText(getContext(), ad, titleView,
                    media.getTitle());
        }

        descView.setText(getDescription(ad));

        // Every layout calls reset, refresh and setText in this order, so the button text reflects
        // the ad being rendered.
        adButtonView.reset();
        adButtonView.refresh();
        adButtonView.setText(ad);

    }

    /**
     * Width is the smaller of 360dp and the shorter screen side, minus 15dp on each side. Example
     * at density 3 on a 1080 by 2400 screen: min(1080, 1080) minus 90 gives 990 pixels. The screen
     * size comes from TimeUtils.
     */
    @Override
    public int getDefaultWidth() {
        return Math.min(DisplayUtils.dp2px(getContext(), 360), Math.min(TimeUtils.getScreenWidth(), TimeUtils.getScreenHeight())) - 2 * DisplayUtils.dp2px(getContext(), 15);
    }

    /**
     * Fixed 90dp, for example 270 pixels at density 3.
     */
    @Override
    public int getDefaultHeight() {
        return DisplayUtils.dp2px(getContext(), 90f);

    }

    /**
     * Order matters here. setupViews must run before the layout so that the shared views exist.
     * addCloseButton must run before addCloseAdView, which reads closeIcon and closeLayout. The
     * showEffectType argument is not read.
     */
    @Override
    public void render(AdModel adModel, int showEffectType) {
        this.adModel = adModel;
        setupViews(getContext());

        // 创建不同状态下的布局
        if (adModel.isAppAd() || adModel.isRpkAd() || adModel.isAppInfoHidden()) {
            if (AdTypeChecker.hasAppDetail(adModel)) {
                layoutWithCta(adModel);
            } else {
                layoutDefault(adModel);
            }
        } else {
            AdMaterial mediaInfo = adModel.getMaterial();
            // A null material, a null URL list or an empty one all count as no image, and such an
            // ad uses layoutPlain.
            boolean noImage = (mediaInfo == null ||
                    mediaInfo.getImageUrls() == null || mediaInfo.getImageUrls().size() <= 0);
            if (noImage) {
                layoutPlain(adModel);
            } else {
                layoutWithBackground(adModel);
            }
        }

        // The close button is added after the layout, so it draws above the content, because later
        // children draw on top.
        addCloseButton();
        addInteractView(adModel);
        addCloseAdView(adModel);
        // The base-class extraInfo is cleared on every render before the rendered notice is sent.
        extraInfo = null;
        // 调用父类方法
        notifyRendered(this, adModel);
    }

    /**
     * Layout for app ads with details: the icon on the left, and a three-row column made of the
     * title, app name and size, then version and CTA. The action area sits on the right.
     */
    private void layoutWithCta(AdModel ad) {
        Context context = getContext();
        contentLayout = new RelativeLayout(context);
        addView(contentLayout, getDefaultWidth(), getDefaultHeight());

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        layoutParams.leftMargin = DisplayUtils.dp2px(context, 10f);
        layoutParams.rightMargin = DisplayUtils.dp2px(context, 11f);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // RIGHT_OF the icon and LEFT_OF the action area bound the column on both sides, so long
        // text is cut by ellipsis instead of overlapping.
        layoutParams.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
        layoutParams.addRule(RelativeLayout.LEFT_OF, actionLayout.getId());

        // 第二行：应用名 | 分割线 | 大小
        LinearLayout appInfoRow = new LinearLayout(context);
        appInfoRow.setGravity(Gravity.CENTER_VERTICAL);
        appInfoRow.setOrientation(LinearLayout.HORIZONTAL);

        appInfoRow.addView(appNameView);

        // 中间分割线
        View separator1 = new View(context);
        LinearLayout.LayoutParams sepParams1 = new LinearLayout.LayoutParams(
                DisplayUtils.dp2px(context, 1), DisplayUtils.dp2px(context, 10)
        );
        sepParams1.leftMargin = DisplayUtils.dp2px(context, 7);
        sepParams1.rightMargin = DisplayUtils.dp2px(context, 7);
        separator1.setLayoutParams(sepParams1);
        separator1.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 176)));
        appInfoRow.addView(separator1);

        appInfoRow.addView(sizeView);

        LinearLayout bottomRowContainer = new LinearLayout(context);
        bottomRowContainer.setOrientation(LinearLayout.HORIZONTAL);
        bottomRowContainer.setGravity(Gravity.CENTER_VERTICAL);

        // 版本信息（占用剩余空间）
        LinearLayout.LayoutParams versionLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        // Weight 1 gives the version text all leftover width in the bottom row, which pushes the
        // separator and CTA to the row's right end.
        versionLayoutParams.weight = 1;
        bottomRowContainer.addView(versionView, versionLayoutParams);

        View separator2 = new View(context);
        int separatorMargin = DisplayUtils.dp2px(context, 4);
        LinearLayout.LayoutParams sepParams2 = new LinearLayout.LayoutParams(
                DisplayUtils.dp2px(context, 1),
                DisplayUtils.dp2px(context, 8)
        );
        sepParams2.leftMargin = separatorMargin;
        sepParams2.rightMargin = separatorMargin;
        sepParams2.weight = 0;
        separator2.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 180)));
        bottomRowContainer.addView(separator2, sepParams2);

        // CTA按钮
        LinearLayout.LayoutParams ctaLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        );
        ctaLayoutParams.weight = 0;
        // A new CTA view is made on each render of this layout and is bound to the ad further
        // down.
        ctaView = new CtaTextView(getContext());
        ctaView.setTextStyle(Color.parseColor(XorDecoder.decodeXor(new byte[]{}, 192)), 9);
        ctaView.setId(ViewLocationUtil.generateViewId());
        bottomRowContainer.addView(ctaView, ctaLayoutParams);


        linearLayout.addView(titleView);
        int textMarginTop1 = DisplayUtils.dp2px(context, 4);
        LinearLayout.LayoutParams infoRowParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        infoRowParams.topMargin = textMarginTop1;
        linearLayout.addView(appInfoRow, infoRowParams);

        LinearLayout.LayoutParams cardDescParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        cardDescParams.topMargin = textMarginTop1;
        linearLayout.addView(bottomRowContainer, cardDescParams);

        markView = AdMarkUtil.addMark(getContext(),
                linearLayout, ad, markView, adClickListener);
        // The action area is added without params, so it keeps the params from setupViews:
        // right-aligned, centred and 15dp from the edge.
        contentLayout.addView(iconView);
        contentLayout.addView(linearLayout, layoutParams);
        contentLayout.addView(actionLayout);


        // The icon loads asynchronously; loadImage posts the bitmap back onto this view.
        loadImage(iconView, AdIconUtil.getIconUrl(ad));

        AppInfo appInfo = ad.getAppInfo();
        // A missing app info and the hidden-app-info flag both hide the whole app-name and size
        // row. The title is then left unset in this layout.
        if (appInfo == null) {
            appInfoRow.setVisibility(View.GONE);
        } else {
            if (ad.isAppInfoHidden()) {
                appInfoRow.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(appInfo.getAppName())) {
                    String name = appInfo.getAppName();
                    // The decoded prefix counts toward the 8-character limit, so a long name is
                    // cut after prefix and name together reach 8 characters.
                    name = XorDecoder.decodeXor(new byte[]{}, 14) + name;
                    if (name.length() > 8) {
                        name = name.substring(0, 8);
                    }
                    appNameView.setText(name);
                }
                long size = appInfo.getSize();
                // Integer division by 1024 with a floor of 1. For example 5,000,000 gives 4882,
                // and 300 gives 0, which is raised to 1, so the view never shows 0.
                int result = (int) (size / 1024);
                if (result <= 0) {
                    result = 1;
                }
                sizeView.setText(result + XorDecoder.decodeXor(new byte[]{}, 240));
                versionView.setText(appInfo.getVersionName());

                // In this layout the title comes from the app info, not from the material title.
                AdTextUtil.setTitleText(getContext(), ad, titleView,
                        appInfo.getTitle());
            }
        }
        // The CTA is bound even when the app-info row is hidden.
        ctaView.bind(ad, sourceAppend);
        adButtonView.reset();
        adButtonView.refresh();
        adButtonView.setText(ad);

    }

    /**
     * Loads the URL through the shared image loader. Both callbacks use post to apply the result
     * on the view's UI thread, and each checks the target view for null.
     */
    private void loadImage(final AdImageView AdImageView, String url) {
        ImageLoaderHolder.getInstance().load(url, new ImageLoadCallback() {
            @Override
            public void onBitmapLoaded(final String url, final Bitmap bitmap) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (AdImageView != null) {
                            AdImageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }

            @Override
            public void onGifLoaded(final String url, final byte[] bytes, final File file) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (AdImageView != null) {
                            // The rounding and overlay colour are set before loadGif, so the first
                            // GIF frame already uses them.
                            AdImageView.setGifRoundWithOverlayColor(Color.parseColor(XorDecoder.decodeXor(new byte[]{}, 189)));
                            AdImageView.loadGif(bytes, file);
                        }
                    }
                });
            }
        });
    }

    /**
     * With a non-empty subtitle this returns the subtitle plus a decoded suffix. A null app info
     * or an empty subtitle returns a separate decoded fallback instead.
     */
    private String buildSubtitle(AppInfo appInfo) {
        return appInfo != null && !TextUtils.isEmpty(appInfo.getSubtitle())
                ? appInfo.getSubtitle() + StringDecoder.decode(new byte[]{}, 91)
                : XorDecoder.decodeXor(new byte[]{}, 31);
    }


    /**
     * Layout for non-app ads with images: a frame with its own rounded background, and a 52dp
     * content strip centred inside it. The strip holds white shadowed text on the left and the
     * action area on the right.
     */
    private void layoutWithBackground(AdModel ad) {
        Context context = getContext();
        FrameLayout frameLayout = new FrameLayout(context);


        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
                getDefaultWidth(),
                getDefaultHeight());

        // The frame gets its own rounded background on top of the one setupViews set on the
        // banner.
        frameLayout.setBackground(ShapeUtil.createRoundRect(context,
                16.0f, StringDecoder.decode(new byte[]{}, 112)));
        addView(frameLayout, frameLayoutParams);

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        // Text turns white with a drop shadow so it stays readable over the image. The description
        // alpha is raised from 0.5 to 1 for the same reason.
        titleView.setTextColor(Color.WHITE);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setShadowLayer(4, 0, 4, Color.parseColor(XorDecoder.decodeXor(new byte[]{}, 158)));

        descView.setTextColor(Color.WHITE);
        descView.setTypeface(Typeface.DEFAULT_BOLD);
        descView.setShadowLayer(4, 0, 4, Color.parseColor(XorDecoder.decodeXor(new byte[]{}, 249)));

        descView.setAlpha(1f);

        linearLayout.addView(titleView);
        linearLayout.addView(descView);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        layoutParams.leftMargin = DisplayUtils.dp2px(context, 24);
        float textMargin = 27;
        layoutParams.topMargin = DisplayUtils.dp2px(context, textMargin);
        layoutParams.bottomMargin = DisplayUtils.dp2px(context, textMargin);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.LEFT_OF, actionLayout.getId());

        // Unlike the other layouts, contentLayout is not added to the banner directly. It goes
        // into the frame further down, with a smaller height.
        contentLayout = new RelativeLayout(context);
        contentLayout.addView(linearLayout, layoutParams);

        RelativeLayout.LayoutParams actionLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        actionLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        actionLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        actionLayoutParams.rightMargin = DisplayUtils.dp2px(context, 15f);
        contentLayout.addView(actionLayout, actionLayoutParams);

        adButtonView.reset();
        adButtonView.refresh();
        adButtonView.setText(ad);

        AdMaterial media = ad.getMaterial();
        if (media != null) {
            AdTextUtil.setTitleText(getContext(), ad, titleView,
                    media.getTitle());
            List<String> imageList = media.getImageUrls();
            // Only the first image URL is used, and only when the disk cache already holds it. A
            // cache miss leaves the strip without an image, because no download starts here.
            if (imageList != null && !imageList.isEmpty()) {
                String imageUrl = imageList.get(0);

                Bitmap bitmap = DiskCache.getInstance().getBitmap(imageUrl);
                // 判断磁盘中有没有这个图
                if (bitmap != null) {
                    // The raw bitmap is shown at once. A copy scaled to the default size is then
                    // blurred, and the result goes to a BlurCallback holding this view and the
                    // scaled bitmap.
                    contentLayout.setBackground(new BitmapDrawable(bitmap));
                    Bitmap bgBitmap = BlurUtil.scaleBitmap(bitmap, getDefaultWidth(), getDefaultHeight());
                    BlurUtil.blur(bgBitmap, 1.0f, 50, new BlurCallback(this, context, bgBitmap));
                }
            }
        }


        descView.setText(getDescription(ad));

        // The strip is 52dp tall and centred vertically in the 90dp frame, so the frame's
        // background shows above and below it.
        FrameLayout.LayoutParams contentLayoutParams = new FrameLayout.LayoutParams(
                getDefaultWidth(),
                DisplayUtils.dp2px(context, 52)
        );
        contentLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        frameLayout.addView(contentLayout, contentLayoutParams);

        // Here the mark is added to the frame, not to the text column as in the other layouts.
        markView = AdMarkUtil.addMark(getContext(),
                frameLayout, ad, markView, adClickListener);
    }

    /**
     * Static entry that lets code holding a BannerView reach the private roundCorners.
     */
    public static Bitmap applyRoundCorners(BannerView view, Bitmap bitmap, float cornerRadius) {
        return view.roundCorners(bitmap, cornerRadius);
    }

    /**
     * Draws a rounded rectangle into a transparent bitmap of the same size, then draws the source
     * with SRC_IN, which keeps source pixels only where the rectangle was drawn. The output uses
     * ARGB_4444, which stores 4 bits per channel.
     */
    private Bitmap roundCorners(Bitmap bitmap, float cornerRadius) {

        // 创建一个新的空Bitmap，作为圆角图片的容器
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);
        // 创建一个画布，用于在新的Bitmap上绘制
        Canvas canvas = new Canvas(output);
        // 创建一个画笔，用于在画布上绘制
        final Paint paint = new Paint();
        // 设置画笔的抗锯齿效果
        paint.setAntiAlias(true);
        // 创建一个Rect对象，表示Bitmap的边界
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // 创建一个RectF对象，表示Bitmap的边界
        final RectF rectF = new RectF(rect);

        // 在画布上绘制一个透明色，清除画布
        canvas.drawARGB(0, 0, 0, 0);
        // 在画布上绘制一个圆角矩形，设置圆角半径
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);

        // 设置画笔的Xfermode，用于绘制圆角矩形的内容
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // 在画布上绘制Bitmap的内容
        canvas.drawBitmap(bitmap, rect, rectF, paint);

        // 返回绘制后的圆角Bitmap
        return output;
    }

    /**
     * Layout for app-style ads without app details: the icon, then a column with the title, a row
     * of brand icon, download count, separator, subtitle and arrow, then the description. The
     * action area sits on the right.
     */
    private void layoutDefault(AdModel ad) {
        Context context = getContext();
        contentLayout = new RelativeLayout(context);
        addView(contentLayout, getDefaultWidth(), getDefaultHeight());

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        layoutParams.leftMargin = DisplayUtils.dp2px(context, 10f);
        layoutParams.rightMargin = DisplayUtils.dp2px(context, 11f);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
        layoutParams.addRule(RelativeLayout.LEFT_OF, actionLayout.getId());

        // 第二行：图标 | 下载量 | 分割线 | 副标题 | 箭头
        LinearLayout appInfoRow = new LinearLayout(context);
        appInfoRow.setGravity(Gravity.CENTER_VERTICAL);
        appInfoRow.setOrientation(LinearLayout.HORIZONTAL);

        // Children are added in visual order, since a horizontal LinearLayout lays them out left
        // to right.
        appInfoRow.addView(brandIcon);
        appInfoRow.addView(downloadCountView);

        View separator1 = new View(context);
        int separatorMargin1 = DisplayUtils.dp2px(context, 7);
        LinearLayout.LayoutParams sepParams1 = new LinearLayout.LayoutParams(
                DisplayUtils.dp2px(context, 1), DisplayUtils.dp2px(context, 8)
        );
        sepParams1.leftMargin = separatorMargin1;
        sepParams1.rightMargin = separatorMargin1;
        // A 0.33dp top margin nudges the separator down a little within the centred row.
        sepParams1.topMargin = DisplayUtils.dp2px(context, 0.33f);
        separator1.setLayoutParams(sepParams1);
        separator1.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 58)));
        separator1.setAlpha(0.7f);

        appInfoRow.addView(separator1);
        appInfoRow.addView(subtitleView);
        appInfoRow.addView(arrowIcon);


        // 添加第一行
        linearLayout.addView(titleView);
        // 添加第二行
        int textMarginTop1 = DisplayUtils.dp2px(context, 4);
        LinearLayout.LayoutParams infoRowParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        infoRowParams.topMargin = textMarginTop1;
        linearLayout.addView(appInfoRow, infoRowParams);

        // 第三行：描述
        LinearLayout.LayoutParams cardDescParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        cardDescParams.topMargin = textMarginTop1;
        linearLayout.addView(descView, cardDescParams);

        markView = AdMarkUtil.addMark(getContext(),
                linearLayout, ad, markView, adClickListener);
        contentLayout.addView(iconView);
        contentLayout.addView(linearLayout, layoutParams);
        contentLayout.addView(actionLayout);

        // The same asynchronous icon load as layoutWithCta.
        loadImage(iconView, AdIconUtil.getIconUrl(ad));

        AdMaterial media = ad.getMaterial();
        if (media != null) {
            AdTextUtil.setTitleText(getContext(), ad, titleView,
                    media.getTitle());
        }

        // When the app info is null or hidden, the download and subtitle row is hidden, but the
        // title and description are still filled.
        AppInfo appInfo = ad.getAppInfo();
        if (appInfo == null) {
            appInfoRow.setVisibility(View.GONE);
        } else {
            if (ad.isAppInfoHidden()) {
                appInfoRow.setVisibility(View.GONE);
            } else {
                // Concatenating with an empty literal turns the count into a string, so setText
                // gets text rather than an int.
                downloadCountView.setText("" + appInfo.getDownloadCount());
                subtitleView.setText(buildSubtitle(appInfo));
            }
        }

        // The description is set after the app-info row is handled, so it fills in whatever that
        // branch did.
        descView.setText(getDescription(ad));

        adButtonView.reset();
        adButtonView.refresh();
        adButtonView.setText(ad);
    }


    /**
     * Shared by the ad button, the ad mark and the interaction widget. Taps on these report
     * onWidgetClick, while banner and icon taps report onAdClick.
     */
    private final ClickListener adClickListener = new ClickListener() {
        @Override
        public void onClick(View v, ClickInfo clickInfo) {
            if (adViewCallback != null) {
                adViewCallback.onWidgetClick(adModel, clickInfo);
            }
        }
    };

    /**
     * Shared by the close icon and the close widget. It ignores the ad and only reports onClose.
     */
    private final OnClickListener closeClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (adViewCallback != null) {
                adViewCallback.onClose();
            }
        }
    };


    /**
     * Creates a 16dp close icon inside its own RelativeLayout and adds it last, so it draws above
     * the layout. The 8dp left and 2.33dp top margins place it near the top-left corner.
     */
    private void addCloseButton() {
        closeLayout = new RelativeLayout(getContext());

        closeIcon = new ImageView(getContext());

        FrameLayout.LayoutParams closeLayoutParams = new FrameLayout.LayoutParams(
                DisplayUtils.dp2px(getContext(), 16f),
                DisplayUtils.dp2px(getContext(), 16f));
        closeIcon.setLayoutParams(closeLayoutParams);
        closeIcon.setImageDrawable(BitmapUtil.loadDrawable(getContext(),
                XorDecoder.decodeXor(new byte[]{}, 226)));
        // The listener may later move to the close widget in addCloseAdView.
        closeIcon.setOnClickListener(closeClickListener);

        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        closeParams.leftMargin = DisplayUtils.dp2px(getContext(), 8.0f);
        closeParams.topMargin = DisplayUtils.dp2px(getContext(), 2.33f);

        closeLayout.addView(closeIcon);
        addView(closeLayout, closeParams);
    }


    /**
     * Does nothing when the ad has no interact widget. With a widget, the ad button is always
     * bound with mode 1, but the slot view is added only when the widget is valid.
     */
    private void addInteractView(AdModel adModel) {
        WidgetInfo nativeVideoAdInfo = adModel.getInteractWidget();
        if (nativeVideoAdInfo != null) {
            if (interactView != null) {
                // 移除之前添加的交互view，避免重叠
                actionLayout.removeView(interactView);
            }
            adButtonView.bind(adModel, 1);
            if (nativeVideoAdInfo.isValid()) {
                interactView = new AdSlotClickView(getContext());
                // Removing the button's listener means its taps no longer report a widget click,
                // so clicks go only through the slot view's listener.
                adButtonView.setOnAWClickListener(null);
                interactView.setOnADWidgetClickListener(adClickListener);
                interactView.setDataToView(nativeVideoAdInfo);
                actionLayout.addView(interactView);
            }
        }
    }

    /**
     * Does nothing without a close widget. With one, the close icon is resized and centred, and if
     * the widget is valid, the close action moves from the icon to the new CloseWidgetView.
     */
    private void addCloseAdView(AdModel adModel) {
        WidgetInfo closeAdInfo = adModel.getCloseWidget();
        if (closeAdInfo != null) {
            closeAdView = new CloseWidgetView(getContext());
            // closeIcon was added to closeLayout in addCloseButton, which must run first. The
            // instanceof check guards the cast to RelativeLayout params before the centre rule and
            // the sizes are applied.
            ViewGroup.LayoutParams layoutParams = closeIcon.getLayoutParams();
            closeIcon.setScaleType(ImageView.ScaleType.FIT_XY);
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.CENTER_IN_PARENT);
                ((RelativeLayout.LayoutParams) layoutParams).width = closeAdInfo.getWidth(getContext(), 16f);
                ((RelativeLayout.LayoutParams) layoutParams).height = closeAdInfo.getHeight(getContext(), 16f);
                closeIcon.setLayoutParams(layoutParams);
            }
            if (closeAdInfo.isValid()) {
                // The icon's listener is cleared, so a close is reported once, through
                // closeAdView, which is added on top of the icon in the same layout.
                closeIcon.setOnClickListener(null);
                closeAdView.setDataToView(closeAdInfo);
                closeAdView.setOnClickListener(closeClickListener);
                closeLayout.addView(closeAdView);
            }
        }
    }

}
