/*
 * Builds, sizes and fills a native message ad inside this host view. setupViews maps the session's
 * layout type to a layout resource, inflates it, binds the title, description, action text, icon
 * and optional app info, and attaches the root. isReady depends on the screen size and child views
 * that setupViews stored: it reads width and offsets from the session config, clamps them to the
 * screen, sizes children per layout type, and writes the final geometry back into the session.
 * renderBitmap and addContent each layer a background into bannerContainer before the content and
 * the footer. trackEvent reveals mainImageView, possibly after a delay, and close recycles the
 * background bitmap.
 */
package app.ad.splash;

import ad.banner.view.AdBaseView;
import ads.core.AdInfo;
import ads.core.AdViewHost2;
import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;
import app.assetcache.LogUtil;
import app.image.load.ImageLoader;
import app.ui.card.Card;
import app.ui.card.CardHolder;
import app.ui.card.ActionListener;
import sdk.core.base.common.ui.DensityUtil2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.fy.cjyxlm.vivo.R;
import com.widget.AdContainer;

public class NativeMsgAdView extends AdBaseView {
    /**
     * Set from the session by selectLayout. Values 1 to 6 keep their value and anything else
     * becomes 0, so isReady's default branch covers every unknown type.
     */
    public int layoutType;
    public int layoutRes;
    /**
     * Views below are looked up in the inflated layout by setupViews and bindAppInfo. Any of them
     * can be null when the chosen layout lacks the id, which is why most uses are null-checked.
     */
    public ViewGroup rootView;
    public AdContainer bannerContainer;
    public LinearLayout clickArea;
    public ImageView iconView;
    public ImageView mainImageView;
    public TextView subtitleText;
    public TextView actionText;
    public TextView titleText;
    public TextView appNameText;
    public TextView companyText;
    public TextView versionText;
    public TextView privacyText;
    public TextView permissionText;
    public TextView introduceText;
    /**
     * Pixel geometry computed by isReady and published to the session. adHeight equals adWidth
     * except in layout 1, where it is the screen height, and layout 3, where it is three quarters
     * of the width.
     */
    public int adWidth;
    public int adHeight;
    public int offsetX;
    public int offsetY;
    /**
     * Display size in pixels, captured in setupViews and used by isReady to clamp the ad.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * Background bitmap. renderBitmap sets it to an RGB_565 copy, and the async path in
     * fillBackground sets it to the loaded image. close recycles it.
     */
    public Bitmap blurredBitmap;
    public NativeMsgAdView(@NonNull Context context, @NonNull Card card) {
        super(context, card);
    }

    /**
     * Static accessors let the anonymous callbacks below read and write fields of the enclosing
     * view.
     */
    public static ImageView getMainImageView(NativeMsgAdView adView) {
        return adView.mainImageView;
    }

    public static Bitmap setBlurredBitmap(NativeMsgAdView adView, Bitmap blurredBitmap) {
        adView.blurredBitmap = blurredBitmap;
        return blurredBitmap;
    }

    /**
     * getAdInfo, getAdDetails and getAdData all return the same adSession. Callbacks check it
     * against null before touching any view.
     */
    public static AdInfo getAdInfo(NativeMsgAdView adView) {
        return adView.adSession;
    }

    public static AdInfo getAdDetails(NativeMsgAdView adView) {
        return adView.adSession;
    }

    public static Bitmap getBlurredBitmap(NativeMsgAdView adView) {
        return adView.blurredBitmap;
    }

    public static ImageView getIconView(NativeMsgAdView adView) {
        return adView.iconView;
    }

    public static Bitmap getDownloadedBitmap(NativeMsgAdView adView) {
        return adView.bitmap;
    }

    public static Bitmap setDownloadedBitmap(NativeMsgAdView adView, Bitmap bitmap) {
        adView.bitmap = bitmap;
        return bitmap;
    }

    public static AdInfo getAdData(NativeMsgAdView adView) {
        return adView.adSession;
    }
    @Override
    public void renderBitmap(Bitmap bitmap) {
        // The content image is centered. It fills the container unless the bitmap is under 150 px
        // in either dimension. In that case it keeps its natural size: a 120x300 bitmap is laid
        // out at 120x300, centered.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.chw);
        int originalWidth = bitmap.getWidth();
        int originalHeight = bitmap.getHeight();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        params.gravity = Gravity.CENTER;
        if (originalWidth < 150 || originalHeight < 150) {
            params.width = originalWidth;
            params.height = originalHeight;
        }
        LogUtil.logInfo(StringDecoder.decode(new byte[]{}, 161), XorDecoder.decode(new byte[]{}, 159) + layoutType +
                XorDecoder.decode(new byte[]{}, 209) + bannerContainer.getAspectRatio());
        // The background uses its own mutable copy, so recycling blurredBitmap in close leaves the
        // passed-in bitmap untouched.
        blurredBitmap = bitmap
                .copy(Bitmap.Config.RGB_565, true);
        // Order matters: the background goes in first so the content image draws above it, and the
        // footer is added last.
        fillBackground(bannerContainer, blurredBitmap);
        bannerContainer.addView(imageView, params);
        addFooter(clickArea);
    }
    @Override
    public void setupViews() {
        // Must run first, because layoutRes is only known after selectLayout.
        selectLayout();
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(StringDecoder.decode(new byte[]{}, 12));
//        宽高单位是px
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // Inflated with no parent. Its layout params come from the addView call at the end of this
        // method.
        rootView = (ViewGroup) LayoutInflater.from(getContext())
                .inflate(layoutRes, null);
        mainImageView = rootView.findViewById(R.id.t3w);
        bannerContainer = rootView.findViewById(R.id.eok);
        subtitleText = rootView.findViewById(R.id.q2q);
        actionText = rootView.findViewById(R.id.elo);
        iconView = rootView.findViewById(R.id.vj0);
        titleText = rootView.findViewById(R.id.title_text);
        clickArea = rootView.findViewById(R.id.ngn);
        View appInfoMarker = rootView.findViewById(R.id.nin);
        // 绑定应用信息
        bindAppInfo();
        // adData collects view ids for the card holder. Ids for the title, subtitle and action
        // views are added below only when those views exist in the layout.
        CardHolder.Builder viewBuilder = new CardHolder.Builder(rootView);
        viewBuilder.setPaddingTop(R.id.eok);
        viewBuilder.setMarginTop(R.id.ngn);
        this.adData = viewBuilder;
        if (this.iconView != null) {
            viewBuilder.setMarginEnd(this.iconView.getId());
        }
        bannerContainer.setMode(1);
        views.add(appInfoMarker);
        views.add(bannerContainer);
        // The icon is fetched only when the layout has an icon view and the ad supplies a URL. On
        // success the bitmap is kept in the shared bitmap field and shown. On error the icon keeps
        // whatever the layout defines.
        if (this.iconView != null && !TextUtils.isEmpty(adItem.getIconUrl())) {
            loadImage(adItem.getIconUrl(), new ImageLoader.ImageCallback() {
                @Override
                public void onLoaded(String url, Bitmap bitmap) {
                    if (getAdDetails(NativeMsgAdView.this) == null) {
                        LogUtil.logDebugMessage(XorDecoder.decode(new byte[]{}, 6), XorDecoder.decode(new byte[]{}, 215));
                        return;
                    }
                    setDownloadedBitmap(NativeMsgAdView.this, bitmap);
                    getIconView(NativeMsgAdView.this).setImageBitmap(getDownloadedBitmap(NativeMsgAdView.this));
                }

                @Override
                public void onError(String url, String errorMessage) {

                }
            });
        }
        // A missing title or action text falls back to a fixed string. A missing description falls
        // back to empty.
        String title = TextUtils.isEmpty(adItem.getTitle())
                ? StringDecoder.decode(new byte[]{}, 220) : adItem.getTitle();
        String descText = TextUtils.isEmpty(adItem.getDescription())
                ? "" : adItem.getDescription();
        String btnText = TextUtils.isEmpty(adItem.getActionText())
                ? StringDecoder.decode(new byte[]{}, 229)
                : adItem.getActionText();
        if (titleText != null) {
            titleText.setText(title);
            adData
                    .setPaddingBottom(titleText.getId());
        }
        // The subtitle prefers the description and falls back to the title. For example,
        // description "" and title "Game" puts "Game" in the subtitle.
        if (!TextUtils.isEmpty(descText) || !TextUtils.isEmpty(title)) {
            String displayText = !TextUtils.isEmpty(descText) ? descText : title;
            if (subtitleText != null) {
                subtitleText.setVisibility(View.VISIBLE);
                subtitleText.setText(displayText);
                adData
                        .setPaddingStart(subtitleText.getId());
            }
        }
        if (actionText != null) {
            views.add(actionText);
            actionText.setText(btnText);
            adData.setMarginStart(R.id.elo);
        }
        // Hidden until trackEvent reveals it, either at once or after the session's delay.
        mainImageView.setVisibility(View.INVISIBLE);
        bindClickListeners();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        params.gravity = Gravity.CENTER;
        // The root fills this view. isReady later gives this view its own size and margins.
        addView(rootView, params);
    }
    @Override
    public boolean isReady() {
        try {
            LogUtil.logInfo(XorDecoder.decode(new byte[]{}, 7), StringDecoder.decode(new byte[]{}, 21) + adSession.getUnitId());
            adWidth = Integer.parseInt(adSession.getConfigValue(XorDecoder.decode(new byte[]{}, 164)));
            offsetX = Integer.parseInt(adSession.getConfigValue(StringDecoder.decode(new byte[]{}, 60)));
            offsetY = Integer.parseInt(adSession.getConfigValue(XorDecoder.decode(new byte[]{}, 162)));
            // Keeps the square from running past the bottom edge by shrinking the width to the
            // space below offsetY and re-centering it. Example: on a 1080x1920 screen, width 900
            // with offsetY 1200 gives 2100 > 1920, so the width becomes 720 and offsetX becomes
            // (1080 - 720) / 2 = 180.
            if (adWidth + offsetY > screenHeight) {
                adWidth = screenHeight - offsetY;
                offsetX = (screenWidth - adWidth) / 2;
            } else if (offsetY > screenHeight) {
                adSession
                        .reportEvent(StringDecoder.decode(new byte[]{}, 134), XorDecoder.decode(new byte[]{}, 4), "", "");
                closed = false;
                return false;
            }
            // The ad starts square. Layouts 1 and 3 override the height below.
            adHeight = adWidth;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(adWidth, adHeight);
            params.topMargin = offsetY;
            params.leftMargin = offsetX;
            // Layouts 4 to 6 size the action button relative to the ad width instead of the fixed
            // rules used by the other layouts.
            if (layoutType > 3 && layoutType < 7) {
                ViewGroup.LayoutParams lpCtrl = actionText.getLayoutParams();
                int ctrlWidth = lpCtrl.width;
                int ctrlHeight = lpCtrl.height;
                switch (layoutType) {
                    case 4:
                        // Button width is 3/7 of the ad width, and height is 4/9 of that width.
                        // With adWidth 700, that gives a width of 300 and a height of 133.
                        ctrlWidth = 3 * adWidth / 7;
                        ctrlHeight = ctrlWidth * 4 / 9;
                        break;
                    case 5:
                        // Layout 5 keeps the layout's own button width and limits the height to
                        // one sixth of the ad height.
                        ctrlHeight = adHeight / 6;
                        break;
                    case 6:
                        ctrlWidth = 3 * adWidth / 7;
                        ctrlHeight = ctrlWidth * 4 / 9;
                        try {
                            // Only works when bannerContainer sits in a RelativeLayout. Any
                            // failure is just printed, and sizing continues without the 1/20 top
                            // margin.
                            RelativeLayout.LayoutParams lpContent = (RelativeLayout.LayoutParams) bannerContainer.getLayoutParams();
                            lpContent.topMargin = adHeight / 20;
                            bannerContainer.setLayoutParams(lpContent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }

                // Height can only shrink, never grow past the layout's value. Width is always
                // replaced.
                if (lpCtrl.height > ctrlHeight) {
                    lpCtrl.height = ctrlHeight;
                }
                lpCtrl.width = ctrlWidth;
                // Text size is two fifths of the final button height, using integer division,
                // passed through dpToPx. The action text is capped at 18. The subtitle takes the
                // uncapped value, and the title takes it plus 5.
                float textSize = DensityUtil2.dpToPx(getContext(), lpCtrl.height * 2 / 5);
                actionText.setTextSize(textSize > 18 ? 18 : textSize);
                actionText.setLayoutParams(lpCtrl);
                subtitleText.setTextSize(textSize);
                TextView titleView = rootView.findViewById(R.id.title_text);
                if (titleView != null) {
                    titleView.setTextSize(textSize + 5);
                }
            } else {
                switch (layoutType) {
                    // Layout 1 is full screen. Margins and offsets are reset, the published
                    // geometry becomes the screen size, and the container is set to a 16:9 aspect
                    // ratio.
                    case 1:
                        params.width = FrameLayout.LayoutParams.MATCH_PARENT;
                        params.height = FrameLayout.LayoutParams.MATCH_PARENT;
                        params.topMargin = 0;
                        params.leftMargin = 0;
                        adWidth = screenWidth;
                        adHeight = screenHeight;
                        offsetX = 0;
                        offsetY = 0;
                        bannerContainer.setAspectRatio(16f / 9f);
                        break;
                    case 2:
                        // Layout 2 keeps the clamped square geometry as it is.
                        break;
                    case 3:
                        // params.width still holds adWidth here. With adWidth 720 the height
                        // becomes 540, and that value is also stored in adHeight for publishing.
                        params.height = adHeight = params.width * 3 / 4;
                        if (titleText != null) {
                            // Pixel text sizes scale from a 720 px reference. At adWidth 720 the
                            // title is 40 px and the subtitle is 33 px; at 360 they are 20 and 16.
                            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40 * adWidth / 720);
                        }
                        if (subtitleText != null) {
                            subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 33 * adWidth / 720);
                        }
                        if (actionText != null) {
                            ViewGroup.LayoutParams layoutParams = actionText.getLayoutParams();
                            // The button is half the ad width, with a height of 110/598 of the
                            // width. At adWidth 598 it is 299x110, and its text size is 40% of
                            // dpToPx of that height.
                            layoutParams.width = adWidth / 2;
                            layoutParams.height = adWidth * 110 / 598;
                            actionText.setTextSize(DensityUtil2.dpToPx(getContext(), adWidth * 110F / 598F) * 4 / 10);
                            actionText.setLayoutParams(layoutParams);
                        }
                        ImageView ivGif = rootView.findViewById(R.id.gap);
                        Glide.with(getContext())
                                .load(R.drawable.native_msg_gif_border)
                                .into(ivGif);
                        break;
                    default:
                        if (titleText != null) {
                            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30 * adWidth / 720);
                        }
                        if (subtitleText != null) {
                            subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 33 * adWidth / 720);
                        }
                        if (iconView != null) {
                            ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
                            // The square icon is 54 px at a 720 px ad width and scales linearly
                            // with it.
                            layoutParams.width = layoutParams.height = 18 * adWidth * 3 / 720;
                            iconView.setLayoutParams(layoutParams);
                        }
                        if (actionText != null) {
                            ViewGroup.LayoutParams layoutParams = actionText.getLayoutParams();
                            layoutParams.width = adWidth / 2;
                            layoutParams.height = adWidth * 110 / 598;
                            actionText.setTextSize(DensityUtil2.dpToPx(getContext(), adWidth * 110F / 598F) * 4 / 10);
                            actionText.setLayoutParams(layoutParams);
                        }
                        ImageView ivBorder = rootView.findViewById(R.id.gap);
                        Glide.with(getContext())
                                .load(R.drawable.native_msg_gif_border)
                                .into(ivBorder);
                        break;
                }
            }
            // Geometry is applied to this view first and then written into the session as strings
            // under four keys.
            setLayoutParams(params);
            adSession.putValue(StringDecoder.decode(new byte[]{}, 219), "" + adWidth);
            adSession.putValue(XorDecoder.decode(new byte[]{}, 241), "" + adHeight);
            adSession.putValue(XorDecoder.decode(new byte[]{}, 10), "" + offsetX);
            adSession.putValue(XorDecoder.decode(new byte[]{}, 112), "" + offsetY);
        } catch (Exception e) {
            adSession
                    .reportEvent(XorDecoder.decode(new byte[]{}, 228), XorDecoder.decode(new byte[]{}, 135), "", "");
            LogUtil.logError(XorDecoder.decode(new byte[]{}, 249), XorDecoder.decode(new byte[]{}, 158) + adSession.getUnitId()
                    + StringDecoder.decode(new byte[]{}, 101), e);
            return false;
        }
        return true;
    }
    @Override
    public void trackEvent(AdViewHost2 callback, String event) {
        super.trackEvent(callback, event);
        // The main image appears only after the base class has handled the event. A positive
        // session delay postpones it by that many milliseconds on the current thread's Looper.
        int delay = getDelay(adSession);
        if (delay > 0) {
            new Handler().postDelayed((new Runnable() {
                @Override
                public void run() {
                    getMainImageView(NativeMsgAdView.this)
                            .setVisibility(View.VISIBLE);
                }
            }), delay);
        } else {
            mainImageView.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Maps each supported layout type to its layout resource.
     */
    public final void selectLayout() {
        layoutType = adSession.getLayoutType();
        switch (layoutType) {
            case 1:
                layoutRes = R.layout.td8;
                break;
            case 2:
                layoutRes = R.layout.agy;
                break;
            case 3:
                layoutRes = R.layout.t5r;
                break;
            case 4:
                layoutRes = R.layout.igb;
                break;
            case 5:
                layoutRes = R.layout.ff2;
                break;
            case 6:
                layoutRes = R.layout.lve;
                break;
            default:
                layoutType = 0;
                layoutRes = R.layout.ms7;
                break;
        }
    }
    @Override
    public void close() {
        LogUtil.logDebugMessage(XorDecoder.decode(new byte[]{}, 17), StringDecoder.decode(new byte[]{}, 219) + adSession.getUnitId());
        // The base close runs before the bitmap is recycled. blurredBitmap is nulled so a second
        // close skips it. In the async path of fillBackground it is the loader's own bitmap, not a
        // copy.
        super.close();
        if (blurredBitmap != null && !blurredBitmap.isRecycled()) {
            blurredBitmap.recycle();
            blurredBitmap = null;
        }
    }
    public final void bindAppInfo() {
        // Runs only when the ad names an app. Any Throwable, such as a layout without these ids,
        // is caught and logged so setupViews carries on.
        try {
            String appName = adItem.getAppName();
            if (!TextUtils.isEmpty(appName)) {
                RelativeLayout appInfoLayout = rootView.findViewById(R.id.e3r);
                appNameText = rootView.findViewById(R.id.ad_app_name);
                companyText = rootView.findViewById(R.id.ad_company);
                versionText = rootView.findViewById(R.id.ad_app_version);
                privacyText = rootView.findViewById(R.id.ad_privacy);
                permissionText = rootView.findViewById(R.id.ad_permission);
                introduceText = rootView.findViewById(R.id.ad_introduce);
                appInfoLayout.setVisibility(View.VISIBLE);
                String companyName = adItem.getCompanyName();
                String versionName = adItem.getVersionName();
                appNameText.setText(appName);
                companyText.setText(companyName);
                versionText.setText(versionName);
                LogUtil.logDebugMessage(StringDecoder.decode(new byte[]{}, 117), StringDecoder.decode(new byte[]{}, 46) + appName
                        + XorDecoder.decode(new byte[]{}, 227) + companyName
                        + StringDecoder.decode(new byte[]{}, 96) + versionName);
                privacyText.setText(StringDecoder.decode(new byte[]{}, 233));
                // Each link forwards its view to adItem.bindClick with the matching action type.
                privacyText.setOnClickListener(view -> onPrivacyClick(view));
                permissionText.setText(StringDecoder.decode(new byte[]{}, 189));
                permissionText.setOnClickListener(view -> onPermissionClick(view));
                introduceText.setText(XorDecoder.decode(new byte[]{}, 35));
                introduceText.setOnClickListener(view -> onIntroduceClick(view));
            } else {
                LogUtil.logDebugMessage(StringDecoder.decode(new byte[]{}, 235), StringDecoder.decode(new byte[]{}, 36));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.logInfo(XorDecoder.decode(new byte[]{}, 165), XorDecoder.decode(new byte[]{}, 236) + e);
        }
    }
    private void onIntroduceClick(View view) {
        adItem.bindClick(ActionListener.Action.Type.INTRODUCE, view);
    }
    private void onPermissionClick(View view) {
        adItem.bindClick(ActionListener.Action.Type.PERMISSION, view);
    }
    private void onPrivacyClick(View view) {
        adItem.bindClick(ActionListener.Action.Type.PRIVACY, view);
    }
    @Override
    public String getAdUnitId() {
        // Returns a fixed value rather than the session's unit id.
        return XorDecoder.decode(new byte[]{}, 10);
    }
    public final void fillBackground(AdContainer bannerContainer, Bitmap blurredBitmap) {
        // With a bitmap, the background is center-cropped under a full-size overlay drawable.
        // Without one, the image comes from resolveText as a URL.
        if (blurredBitmap != null) {
            int bw = blurredBitmap.getWidth();
            int bh = blurredBitmap.getHeight();
            ImageView bg = createImageView(getContext(), blurredBitmap);
            bg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            bannerContainer.addView(bg, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));
            ImageView blurOverlay = new ImageView(getContext());
            blurOverlay.setScaleType(ImageView.ScaleType.FIT_XY);
            blurOverlay.setImageResource(R.drawable.klg);
            bannerContainer.addView(blurOverlay, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));
        } else {
            String url = resolveText();
            if (!TextUtils.isEmpty(url)) {
                // The empty background and overlay are added before the async load, so their
                // stacking order is fixed whatever order the callbacks arrive in.
                ImageView bg = createImageView(getContext(), null);
                FrameLayout.LayoutParams lpBg = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );
                lpBg.gravity = Gravity.CENTER;
                bannerContainer.addView(bg, lpBg);
                ImageView blurOverlay = new ImageView(getContext());
                blurOverlay.setScaleType(ImageView.ScaleType.FIT_XY);
                blurOverlay.setImageResource(R.drawable.klg);
                bannerContainer.addView(blurOverlay, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                ));
                // Loading errors and a null bitmap both fall back to a solid background color. A
                // bitmap that loads becomes blurredBitmap and fills the placeholder.
                loadImage(url, new ImageLoader.ImageCallback() {
                    @Override
                    public void onError(String url, String errorMessage) {
                        if (getAdInfo(NativeMsgAdView.this) == null) {
                            LogUtil.logDebugMessage(XorDecoder.decode(new byte[]{}, 20), StringDecoder.decode(new byte[]{}, 232));
                            return;
                        }
                        LogUtil.logInfo(StringDecoder.decode(new byte[]{}, 108), XorDecoder.decode(new byte[]{}, 64) + errorMessage);
                        bannerContainer.setBackgroundColor(Color.parseColor(XorDecoder.decode(new byte[]{}, 12)));
                    }

                    @Override
                    public void onLoaded(String url, Bitmap bitmap) {
                        if (getAdData(NativeMsgAdView.this) == null) {
                            LogUtil.logDebugMessage(XorDecoder.decode(new byte[]{}, 61), StringDecoder.decode(new byte[]{}, 19));
                            return;
                        }
                        if (bitmap == null) {
                            LogUtil.logInfo(XorDecoder.decode(new byte[]{}, 74), StringDecoder.decode(new byte[]{}, 45));
                            bannerContainer.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 177)));
                            return;
                        }
                        LogUtil.logInfo(XorDecoder.decode(new byte[]{}, 5), StringDecoder.decode(new byte[]{}, 214));
                        setBlurredBitmap(NativeMsgAdView.this, bitmap);
                        bg.setImageBitmap(getBlurredBitmap(NativeMsgAdView.this));
                    }
                });
            } else {
                // With no bitmap and no URL, only a solid color is set.
                bannerContainer.setBackgroundColor(Color.parseColor(XorDecoder.decode(new byte[]{}, 38)));
            }
        }
        LogUtil.logInfo(XorDecoder.decode(new byte[]{}, 38), XorDecoder.decode(new byte[]{}, 246));
    }
    public final void bindClickListeners() {
        // The no-op listener makes this view clickable, so taps on empty areas are consumed here
        // instead of reaching views beneath.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Tapping the main image closes the ad.
        mainImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });
        if (actionText != null) {
            bindTitle(actionText);
        }
    }
    @Override
    public void addContent(View view) {
        // Content spans the width at its own height and is centered over the background built from
        // the preview bitmap. A null preview bitmap takes the URL path in fillBackground.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params.gravity = Gravity.CENTER;
        fillBackground(bannerContainer, adItem.getPreviewBitmap());
        bannerContainer.addView(view, params);
        addFooter(clickArea);
    }
}
