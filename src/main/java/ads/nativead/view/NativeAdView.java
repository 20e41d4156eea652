/*
 * Builds a native ad card inside a host frame and sizes it from the ad's configuration. setupViews
 * picks one of seven layouts from the style reported by actionButton, inflates it, finds the text,
 * icon, close, container and action-bar views, and registers their ids with a ViewActionBinder.
 * Creative content then arrives through setBackground (a bitmap) or addContentView (a custom
 * view); both first fill the container with a background layer and then show the action bar.
 * isReady parses width and margins, clamps them to the display, rescales text per style, applies
 * the layout params and writes the final geometry back as settings. setupViews must run before
 * isReady, bindData and close, which all read the views and metrics it stores.
 */
package ads.nativead.view;

import sdk.ads.core.view.binder.ViewActionBinder;
import app.ads.view.BaseAdView2;
import ads.core.AdViewHost2;
import app.ad.view.AdData;
import sdk.ads.common.support.Dimens.ImageLoader2;
import app.util.Logger;
import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.fy.cjyxlm.vivo.R;
import ads.nativead.view.AdFrameLayout;

public class NativeAdView extends BaseAdView2 {

    /**
     * Inflated layout root; it is added to this view with MATCH_PARENT, centered params at the end
     * of setupViews.
     */
    public ViewGroup adRootLayout;

    public ImageView closeButton;
    public ImageView iconView;
    public TextView descriptionView;

    public LinearLayout actionBar;
    public TextView subtitleView, titleView;

    /**
     * Bitmap owned by this view and recycled in close: either the RGB_565 copy made in
     * setBackground or the bitmap delivered by the asynchronous background load.
     */
    public Bitmap copyBitmap;
    public AdFrameLayout adContainer;
    /**
     * Layout resource chosen by applyLayoutForStyle and inflated in setupViews.
     */
    public int layoutResId;

    /**
     * screenWidth and adHeight hold the display width and height from setupViews, so adHeight is
     * the screen height and not the card's. adWidth, leftMargin and topMargin are parsed in
     * isReady, and contentHeight is the card height derived there.
     */
    public int screenWidth, adWidth, contentHeight, adHeight, leftMargin, topMargin;
    public NativeAdView(@NonNull Context context, @NonNull AdData adData) {
        super(context, adData);
    }

    /**
     * Style index 0 to 6; any other value from actionButton is reset to 0 so the branches in
     * isReady treat it like style 0.
     */
    public int layoutStyle;
    /**
     * Starts true and is cleared only by isReady when the top margin rejects the ad.
     */
    public boolean isBindSuccess = true;
    /**
     * Maps the style to a layout; must run before inflation, which is why setupViews calls it
     * first.
     */
    public final void applyLayoutForStyle() {
        layoutStyle = actionButton.getLayoutType();
        switch (layoutStyle){
            case 0:
                layoutResId = R.layout.gxb;
                break;
            case 1:
                layoutResId = R.layout.l2u;
                break;
            case 2:
                layoutResId = R.layout.il5;
                break;
            case 3:
                layoutResId = R.layout.sdd;
                break;
            case 4:
                layoutResId = R.layout.yyz;
                break;
            case 5:
                 layoutResId = R.layout.o9;
                 break;
            case 6:
                layoutResId = R.layout.fab;
                break;
            default:
                layoutStyle = 0;
                layoutResId = R.layout.gxb;
                break;
        }
    }

    @Override
    public void bindData(AdViewHost2 host, String placement) {
        super.bindData(host, placement);

        // Delay in milliseconds from the ad configuration; zero or negative shows the close button
        // at once.
        int closeDelayTime = getDelayMillis(actionButton);
        //设置关闭按钮出现的时间
        if (closeDelayTime > 0) {
            // A Handler built with no Looper argument binds to the calling thread's Looper, so
            // bindData must run on a thread that has one, normally the main thread.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeButton.setVisibility(VISIBLE);
                }
            }, closeDelayTime);
        }else {
            //closeDelayTime不大于0时，不设置延时，直接显示关闭按钮
            closeButton.setVisibility(VISIBLE);
        }
    }

    @Override
    public String getPlacement() {
        // The placement comes from ByteStringDecoder, not from adData or the placement passed to
        // bindData.
        return ByteStringDecoder.decode(new byte[]{}, 15);
    }

    /**
     * Called from setupViews once closeButton and descriptionView have been looked up.
     */
    public final void bindClickListeners() {
        // 拦截广告区域的点击
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {}
        });
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        // Only layouts that contain a description view get its text click binding.
        if (descriptionView != null) {
            bindTextClick(descriptionView);
        }
    }

    @Override
    public void setupViews() {
        applyLayoutForStyle();
        // Screen pixel size taken here feeds the clamping and centering arithmetic in isReady.
        WindowManager windowManager = (WindowManager) getContext().getSystemService(ByteStringDecoder.decode(new byte[]{}, 89));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        adHeight = displayMetrics.heightPixels;

        // Inflated with a null parent so the root's own layout params are ignored; addView below
        // supplies them.
        adRootLayout = (ViewGroup) LayoutInflater.from(getContext()).inflate(layoutResId, null);
        // Lookups return null when the chosen layout lacks a view; icon, title, subtitle and
        // description are null-checked later, but closeButton and adContainer are used directly,
        // so every layout must contain them.
        closeButton = adRootLayout.findViewById(R.id.f9t);
        adContainer = adRootLayout.findViewById(R.id.tru);
        subtitleView = adRootLayout.findViewById(R.id.kjg);
        descriptionView = adRootLayout.findViewById(R.id.yrk);
        iconView = adRootLayout.findViewById(R.id.oe3);
        titleView = adRootLayout.findViewById(R.id.title_text);
        actionBar = adRootLayout.findViewById(R.id.ilp);

        View adMark = adRootLayout.findViewById(R.id.lp_);

        // Bind views
        ViewActionBinder viewBinder = new ViewActionBinder(adRootLayout);
        viewBinder.setAdContainerId(R.id.tru);
        viewBinder.setActionBarId(R.id.ilp); // Action bar ID
        this.sessionInfo = viewBinder;

        if (iconView!=null)
        viewBinder.setIconId(iconView.getId()); // Icon ID

        adContainer.setMode(1);
        // The ad mark, the container and, further down, the description are added to the inherited
        // childViews list.
        childViews.add(adMark);
        childViews.add(adContainer);
        // The icon is fetched only when the layout has an icon view and the ad has an image URL;
        // on failure the icon keeps whatever the layout defines.
        if(NativeAdView.this.iconView != null && !TextUtils.isEmpty(adData.getImageUrl())) {
            loadImage(adData.getImageUrl(), new ImageLoader2.ImageLoadCallback() {
                public void onImageLoaded(String url, Bitmap bitmap) {
                    // A null actionButton when the image arrives means the result is only logged
                    // and not shown.
                    if(actionButton != null) {
                        NativeAdView.this.bitmap = bitmap;
                     NativeAdView.this.iconView.setImageBitmap( NativeAdView.this.bitmap);
                    } else {
                        Logger.warn(ByteStringDecoder.decode(new byte[]{}, 42), ByteStringDecoder.decode(new byte[]{}, 53));
                    }

                }

                public void onImageLoadFailed(String url, String error) {
                }
            });
        }

        // Bind text content
        String title = !TextUtils.isEmpty(adData.getTitle())?adData.getTitle():StringDecoder.decode(new byte[]{}, 23);
        String subtitle = !TextUtils.isEmpty(adData.getSubtitle())?adData.getSubtitle():"";
        String description = !TextUtils.isEmpty(adData.getDescription())?adData.getDescription():StringDecoder.decode(new byte[]{}, 143);

        if (titleView != null) {
            titleView.setText(title);
            viewBinder.setTitleId(titleView.getId());
        }

        // An empty subtitle borrows the title, e.g. subtitle "" and title "Game" shows "Game" in
        // the subtitle view, which is made visible only in that case or when a subtitle exists.
        if (!TextUtils.isEmpty(subtitle) || !TextUtils.isEmpty(title)) {
            if (TextUtils.isEmpty(subtitle)) {
                subtitle = title;
            }

            if (subtitleView != null) {
                subtitleView.setVisibility(View.VISIBLE);
                subtitleView.setText(subtitle);
                viewBinder.setSubtitleId(subtitleView.getId());
            }
        }

        if (descriptionView != null) {
            childViews.add(descriptionView);
            descriptionView.setText(description);
            // The description is registered by the same id it was looked up with.
            viewBinder.setDescriptionId(R.id.yrk);
        }

        // Hidden until bindData reveals it, immediately or after the configured delay.
        closeButton.setVisibility(View.INVISIBLE);
        bindClickListeners();

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        addView(adRootLayout, layoutParams);
    }

    @Override
    public void setBackground(Bitmap bitmap)  {
        ImageView adImageView = new ImageView(getContext());
        adImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        adImageView.setImageBitmap(bitmap);
        adImageView.setId(R.id.nkp);

        int imageWidth = bitmap.getWidth();
        int imageHeight = bitmap.getHeight();

        LayoutParams imageParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        imageParams.gravity = Gravity.CENTER;
        // An image smaller than 150 px on either side is shown at its natural size instead of
        // being scaled up, e.g. 120x400 gets centered 120x400 params while 600x400 fills the
        // container.
        int minSize = 150;
        if (imageWidth < minSize || imageHeight < minSize) {
            imageParams.width = imageWidth;
            imageParams.height = imageHeight;
        }

        Logger.info(ByteStringDecoder.decode(new byte[]{}, 254), StringDecoder.decode(new byte[]{}, 109)+ layoutStyle +ByteStringDecoder.decode(new byte[]{}, 238)+adContainer.getMode());
        // A mutable RGB_565 copy is made so close can recycle it without touching the caller's
        // bitmap; if copy returns null, fillContainer takes its URL or color path instead.
        copyBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        fillContainer(adContainer, copyBitmap);
        adContainer.addView(adImageView, imageParams);
        // The action bar is shown only after the container holds its content.
        showActionBar(actionBar);
    }

    /**
     * With a bitmap, adds a center-cropped image and a stretched mask drawable over it; views
     * added later draw on top. With no bitmap, uses the background URL if there is one, otherwise
     * a plain color.
     */
    public final void fillContainer(AdFrameLayout container, Bitmap sourceBitmap) {
        if (sourceBitmap != null) {
            int imageWidth = sourceBitmap.getWidth();
            int imageHeight = sourceBitmap.getHeight();

            ImageView imageView = createImageView(getContext(), sourceBitmap);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            LayoutParams imageParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            container.addView(imageView, imageParams);
            ImageView mask = new ImageView(getContext());
            mask.setScaleType(ImageView.ScaleType.FIT_XY);
            mask.setImageResource(R.drawable.ojh);
            container.addView(mask, new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT
            ));
        } else {
            // The empty image view and the mask are added at once so the layer order is fixed
            // before the asynchronous load fills the image.
            String backgroundImageUrl = getBackgroundUrl();

            if (!TextUtils.isEmpty(backgroundImageUrl)) {
                ImageView backgroundView = createImageView(getContext(), null);
                LayoutParams backgroundParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                backgroundParams.gravity = Gravity.CENTER;
                container.addView(backgroundView, backgroundParams);
                ImageView mask = new ImageView(getContext());
                mask.setScaleType(ImageView.ScaleType.FIT_XY);
                mask.setImageResource(R.drawable.ojh);
                container.addView(mask, new LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT
                ));
                loadImage(backgroundImageUrl, new ImageLoader2.ImageLoadCallback() {
                    @Override
                    public void onImageLoaded(String originalUrl, Bitmap bitmap) {
                        // A null actionButton at callback time means the result is only logged and
                        // the container is left as it is.
                        if (actionButton != null) {
                            if (bitmap == null) {
                                Logger.info(StringDecoder.decode(new byte[]{}, 59), StringDecoder.decode(new byte[]{}, 168));
                                // A null bitmap is treated like a failed load and falls back to a
                                // background color; Color.parseColor throws
                                // IllegalArgumentException for a string it cannot parse.
                                container.setBackgroundColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 130)));
                            } else {
                                Logger.info(ByteStringDecoder.decode(new byte[]{}, 177), ByteStringDecoder.decode(new byte[]{}, 165));
                                // The loaded bitmap becomes copyBitmap so close recycles it.
                                copyBitmap = bitmap;
                                backgroundView.setImageBitmap(copyBitmap);
                            }

                        } else {
                            Logger.warn(ByteStringDecoder.decode(new byte[]{}, 239), StringDecoder.decode(new byte[]{}, 38));
                        }
                    }

                    @Override
                    public void onImageLoadFailed(String originalUrl, String error) {
                        if (actionButton != null) {
                            Logger.info(StringDecoder.decode(new byte[]{}, 4), StringDecoder.decode(new byte[]{}, 229) + error);
                            container.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 240)));
                        } else {
                            Logger.warn(ByteStringDecoder.decode(new byte[]{}, 228), ByteStringDecoder.decode(new byte[]{}, 90));
                        }
                    }
                });
            } else {
                // No bitmap and no URL leaves a solid color as the only background.
                String defaultColor = ByteStringDecoder.decode(new byte[]{}, 85);
                container.setBackgroundColor(Color.parseColor(defaultColor));
            }
        }

        Logger.info(StringDecoder.decode(new byte[]{}, 245), ByteStringDecoder.decode(new byte[]{}, 44));
    }


    @Override
    public void addContentView(View customView) {

        LayoutParams viewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        viewParams.gravity = Gravity.CENTER;

        fillContainer(adContainer, adData.getBitmap());
        adContainer.addView(customView, viewParams);

        showActionBar(actionBar);
    }

    @Override
    public void close() {
        // The parent close runs before the bitmap is recycled.
        Logger.warn(ByteStringDecoder.decode(new byte[]{}, 52), StringDecoder.decode(new byte[]{}, 26)+actionButton.getAdId());
        super.close();
        if (copyBitmap != null && !copyBitmap.isRecycled()) {
            copyBitmap.recycle();
            copyBitmap = null;
        }
    }

    @Override
    public boolean isReady() {
        try {
            Logger.info(ByteStringDecoder.decode(new byte[]{}, 133), StringDecoder.decode(new byte[]{}, 10)+actionButton.getAdId());

            // Integer.parseInt throws for null or non-numeric config values, which lands in the
            // catch below.
            adWidth = Integer.parseInt(actionButton.getConfigValue(ByteStringDecoder.decode(new byte[]{}, 148)));
            leftMargin = Integer.parseInt(actionButton.getConfigValue(ByteStringDecoder.decode(new byte[]{}, 26)));
            topMargin = Integer.parseInt(actionButton.getConfigValue(StringDecoder.decode(new byte[]{}, 35)));

            // A card that would run past the screen bottom is shrunk and centered horizontally,
            // e.g. screen 1080x1920, width 1000, top 1000 gives 2000 > 1920, so width becomes 920
            // and left margin (1080-920)/2 = 80.
            if (adWidth+topMargin > adHeight) {
                adWidth =adHeight-topMargin;
                leftMargin = (screenWidth - adWidth)/2;
            } else {
                // Given the first test failed, this holds only when adWidth is negative; the ad is
                // reported and rejected.
                if (topMargin> adHeight) {
                    actionButton.reportEvent(ByteStringDecoder.decode(new byte[]{}, 82), StringDecoder.decode(new byte[]{}, 47), "", "");
                    isBindSuccess =false;
                    return false;
                }
            }
            // The card is square by default; styles 1 and 3 change this below.
            contentHeight = adWidth;
            LayoutParams layoutParams = new LayoutParams(adWidth, contentHeight);
            layoutParams.topMargin = topMargin;
            layoutParams.leftMargin = leftMargin;

            // Styles 4 to 6 size the description box from the card width and derive every text
            // size from its height.
            if (layoutStyle > 3 && layoutStyle < 7) {

                ViewGroup.LayoutParams textParams = descriptionView.getLayoutParams();
                int imageWidth = textParams.width;
                int imageHeight = textParams.height;
                switch (layoutStyle) {
                    case 4:
                        // For adWidth 700 this gives a 300 px wide box at most 133 px high.
                        imageWidth = adWidth * 3 / 7;
                        imageHeight = imageWidth * 4 / 9;
                        break;
                    case 5:
                        // Style 5 keeps the layout's width and caps the height at a sixth of the
                        // card.
                        imageHeight = contentHeight / 6;
                        break;
                    case 6:
                        imageWidth = adWidth * 3 / 7;
                        imageHeight = imageWidth * 4 / 9;
                        try {
                            // Style 6 also pushes the container down by a twentieth of the card
                            // height; the cast assumes a RelativeLayout parent, and any exception
                            // is only printed.
                            RelativeLayout.LayoutParams paramsImg = (RelativeLayout.LayoutParams) adContainer.getLayoutParams();
                            paramsImg.topMargin = contentHeight / 20;
                            adContainer.setLayoutParams(paramsImg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
                // The height can only shrink, never grow beyond the layout's value.
                if (textParams.height > imageHeight) {
                    textParams.height = imageHeight;
                }
                textParams.width = imageWidth;
                // height*2/5 is integer arithmetic before the float division, e.g. height 133
                // gives 53, over density 2.75 about 19.3; the description is capped at 18 while
                // subtitle and title (plus 5) use the uncapped value, in setTextSize's default sp
                // unit.
                float textSize = textParams.height * 2 / 5 / getResources().getDisplayMetrics().density;
                descriptionView.setTextSize(textSize > 18 ? 18 : textSize);
                descriptionView.setLayoutParams(textParams);
                subtitleView.setTextSize(textSize);

                // This local lookup shadows the field of the same name.
                TextView titleView = adRootLayout.findViewById(R.id.title_text);
                if (titleView != null) {
                    titleView.setTextSize(5 + textSize);
                }
            }else {

                switch (layoutStyle) {
                    // Style 1 fills the parent and overwrites the parsed geometry with the full
                    // screen so the settings written below report it; the container is given a
                    // 16:9 ratio.
                    case 1:
                        layoutParams.width = LayoutParams.MATCH_PARENT;
                        layoutParams.height = LayoutParams.MATCH_PARENT;
                        layoutParams.topMargin = 0;
                        layoutParams.leftMargin = 0;
                        adWidth = screenWidth;
                        contentHeight = adHeight;
                        leftMargin = 0;
                        topMargin = 0;
                        adContainer.setAspectRatio(1.7777778f);
                        break;
                    // Style 2 keeps the square size and margins from the configuration.
                    case 2:

                        break;
                    case 3:
                        // Height becomes three quarters of the width, e.g. 720 gives 540, and
                        // contentHeight follows it.
                        layoutParams.height = contentHeight = layoutParams.width * 3 / 4;

                        if (titleView != null)
                        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,adWidth * 40 / 720);
                        
                        if (subtitleView != null)
                        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, adWidth * 33 / 720);

                        if (descriptionView != null){
                            ViewGroup.LayoutParams textParams = descriptionView.getLayoutParams();
                            textParams.width = adWidth/2;
                            // The description box is half the width and 110/598 of it high, and
                            // its text is 40% of that height converted to dp.
                            textParams.height = adWidth*110/598;
                            float textSize = adWidth * 110.0F / 598.0F / getResources().getDisplayMetrics().density;
                            descriptionView.setTextSize(textSize*4/10);
                            descriptionView.setLayoutParams(textParams);
                        }

                        // The layout must contain this view for the Glide load of the animated
                        // border.
                        ImageView borderView = adRootLayout.findViewById(R.id.d1x);
                        Glide.with(getContext())
                                .load(R.drawable.native_msg_gif_border)
                                .into(borderView);

                        break;
                    default:
                        if (titleView != null)
                            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,adWidth * 30 / 720);
                        if (subtitleView != null)
                            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, adWidth * 33 / 720);
                        if (iconView != null){
                            ViewGroup.LayoutParams iconParams = iconView.getLayoutParams();
                            // The icon side is 54/720 of the card width, e.g. 54 px at width 720.
                            iconParams.width = adWidth * 18*3 / 720;
                            iconParams.height = adWidth * 18*3 / 720;
                            iconView.setLayoutParams(iconParams);
                        }
                        if (descriptionView != null){
                            ViewGroup.LayoutParams textParams = descriptionView.getLayoutParams();
                            textParams.width = adWidth/2;
                            textParams.height = adWidth*110/598;
                            float textSize = adWidth * 110.0F / 598.0F / getResources().getDisplayMetrics().density;
                            descriptionView.setTextSize(textSize*4/10);
                            descriptionView.setLayoutParams(textParams);
                        }

                        ImageView borderView2 = adRootLayout.findViewById(R.id.d1x);
                        Glide.with(getContext())
                                .load(R.drawable.native_msg_gif_border)
                                .into(borderView2);
                        break;
                }
            }

            // Size and margins apply within this view's parent; isReady must run after setupViews,
            // whose display height it reads.
            setLayoutParams(layoutParams);

            // The final geometry is published as string settings so other code reading
            // actionButton's settings sees the clamped or style-adjusted values.
            actionButton.putSetting(ByteStringDecoder.decode(new byte[]{}, 114), ""+adWidth);
            actionButton.putSetting(StringDecoder.decode(new byte[]{}, 116), ""+contentHeight);
            actionButton.putSetting(StringDecoder.decode(new byte[]{}, 155), ""+leftMargin);
            actionButton.putSetting(StringDecoder.decode(new byte[]{}, 47), ""+topMargin);

            return true;
        } catch (Exception e) {
            actionButton.reportEvent(ByteStringDecoder.decode(new byte[]{}, 110), ByteStringDecoder.decode(new byte[]{}, 114), "", "");
            Logger.error(ByteStringDecoder.decode(new byte[]{}, 5), ByteStringDecoder.decode(new byte[]{}, 117)+ actionButton.getAdId()+StringDecoder.decode(new byte[]{}, 110), e);
        }
        return false;
    }
}
