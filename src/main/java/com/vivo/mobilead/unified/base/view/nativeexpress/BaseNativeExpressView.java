package com.vivo.mobilead.unified.base.view.nativeexpress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.view.AdSixElementPrivacyView;
import com.vivo.ad.view.RoundImageView;
import com.vivo.ad.view.WipeImageView;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.unified.IBidding;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.ExposureListener;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.area.AdRoundCornerView;
import com.vivo.mobilead.unified.base.view.area.AdRoundImageView;
import com.vivo.mobilead.unified.base.view.area.BtnAdInstallView;
import com.vivo.mobilead.unified.base.view.area.VideoRoundCornerView;
import com.vivo.mobilead.unified.base.view.splash.InteractionListener;
import com.vivo.mobilead.unified.interstitial.view.RoundCornerView;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.appstore.DetachedListener;

/**
 * A native express ad drawn by the SDK from the ad's data (NativeAdTemplateFactory picks the style). Subclasses lay
 * out the material (renderView) and take its image (onDecode); this class holds the listeners, builds the common
 * parts (material frame, title, bottom row with close and action button, five elements, score), reports exposure
 * once it is on screen and tells the RenderCallcack whether rendering worked.
 */
public abstract class BaseNativeExpressView extends RelativeLayout {
    /** Width, in dp, that the styles are drawn for; other widths scale them. */
    public static final float DESIGN_WIDTH = 360f;

    public interface RenderCallcack {
        /** @param view the rendered view, null when rendering failed */
        void onRender(BaseNativeExpressView view);
    }

    protected float scaleRatio = 1f;
    protected int cornerRadius = 4;
    protected final LinearLayout container;
    protected RoundCornerView materialLayout;
    protected WipeImageView wipeImageView;
    protected View actionView;
    protected ADItemData adItemData;
    protected AdParams adParams;
    protected OnADWidgetItemClickListener onADWidgetClickListener;
    protected OnClickListener closeListener;
    protected ExposureListener exposureListener;
    protected InteractionListener interactionListener;
    protected RenderCallcack renderCallcack;
    protected DetachedListener detachedListener;
    protected MediaListener mediaListener;
    protected IBidding biddingImpl;
    private boolean renderReported;
    private boolean exposed;

    public BaseNativeExpressView(Context context) {
        this(context, null);
    }

    public BaseNativeExpressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseNativeExpressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.WHITE);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        int pad = DensityUtils.dip2px(context, 10);
        container.setPadding(pad, pad, pad, pad);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public abstract int getMaterialContainerWidth();

    public abstract int getMaterialContainerHeight();

    /** @return the smallest width and height, in dp, the style can be drawn at */
    public abstract int[] getMinSize();

    public abstract void renderView(ADItemData adItemData, AdParams adParams);

    /** The material image (or the video's preview) is decoded; null when it could not be had. */
    public abstract void onDecode(String url, Bitmap bitmap);

    /** The view was shown or hidden. */
    public abstract void visibilityChanged();

    public void setListeners(OnClickListener closeListener, OnADWidgetItemClickListener widgetClickListener,
                             ExposureListener exposureListener, InteractionListener interactionListener,
                             RenderCallcack renderCallcack) {
        this.closeListener = closeListener;
        this.onADWidgetClickListener = widgetClickListener;
        this.exposureListener = exposureListener;
        this.interactionListener = interactionListener;
        this.renderCallcack = renderCallcack;
    }

    public void setDetachedListener(DetachedListener detachedListener) {
        this.detachedListener = detachedListener;
    }

    public void setBiddingImpl(IBidding biddingImpl) {
        this.biddingImpl = biddingImpl;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    /** Lays the ad out; the width the app asked for (dp) scales the style. */
    public void render(ADItemData adItemData, AdParams adParams) {
        this.adItemData = adItemData;
        this.adParams = adParams;
        int width = adParams == null ? 0 : adParams.getNativeExpressWidth();
        if (width > 0) {
            scaleRatio = Math.max(width, getMinSize()[0]) / DESIGN_WIDTH;
        }
        renderView(adItemData, adParams);
    }

    /** Tells the render callback, once, whether the ad could be drawn. */
    protected void callbackRenderResult(boolean success) {
        if (renderReported) {
            return;
        }
        renderReported = true;
        if (renderCallcack != null) {
            renderCallcack.onRender(success ? this : null);
        }
    }

    /** The preview image was fetched with the material before rendering; it is taken from the material cache. */
    protected void loadPreviewImg(String url) {
        Bitmap bitmap = TextUtils.isEmpty(url) ? null : MaterialHelper.from().getBitmap(url);
        onDecode(url, bitmap);
    }

    /** Whether the click came through a slide (the wipe view) rather than a tap. */
    public boolean isSlideClick() {
        return wipeImageView != null;
    }

    /** @return where the ad lies on the screen */
    public Rect getBounds() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + getWidth(), location[1] + getHeight());
    }

    /** Takes the ad off the screen. */
    public void destroy() {
        setVisibility(GONE);
        ViewGroup parent = getParent() instanceof ViewGroup ? (ViewGroup) getParent() : null;
        if (parent != null) {
            parent.removeView(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(new Runnable() {
            @Override
            public void run() {
                if (!exposed && isShown() && exposureListener != null) {
                    exposed = true;
                    exposureListener.onExposure();
                }
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (detachedListener != null) {
            detachedListener.onDetach();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        visibilityChanged();
    }

    protected int dp(float value) {
        return DensityUtils.dip2px(getContext(), value * scaleRatio);
    }

    /** The frame of an image material: click area 8. */
    protected RoundCornerView createMaterialLayout() {
        RoundCornerView layout = new AdRoundCornerView(getContext());
        layout.setRadius(dp(cornerRadius));
        return layout;
    }

    /** The frame of a video material: click area 7. */
    protected RoundCornerView createVideoMaterialLayout() {
        RoundCornerView layout = new VideoRoundCornerView(getContext());
        layout.setRadius(dp(cornerRadius));
        return layout;
    }

    protected ImageView createImageView() {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    protected RoundImageView createRoundImageView() {
        AdRoundImageView imageView = new AdRoundImageView(getContext(), dp(cornerRadius));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setOnADWidgetClickListener(onADWidgetClickListener);
        return imageView;
    }

    /** The layer over the material that a slide (wipe) across clicks the ad. */
    protected WipeImageView createWipeView(ADItemData adItemData) {
        WipeImageView wipeView = new WipeImageView(getContext());
        wipeView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        wipeView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        wipeView.setOnADWidgetClickListener(new OnADWidgetItemClickListener() {
            @Override
            public void onClick(View view, Analysis analysis) {
                if (interactionListener != null) {
                    interactionListener.onSlide(view, analysis);
                } else if (onADWidgetClickListener != null) {
                    onADWidgetClickListener.onClick(view, analysis);
                }
            }
        });
        return wipeView;
    }

    /** The ad's action button laid over the material, where the ad has one that is not a wipe. */
    protected View getActionView(ADItemData adItemData) {
        if (adItemData == null || adItemData.getActiveButton() == null || adItemData.getActiveButton().isWipeType()) {
            return null;
        }
        return createActionButton(adItemData);
    }

    protected BtnAdInstallView createActionButton(ADItemData adItemData) {
        BtnAdInstallView button = new BtnAdInstallView(getContext());
        button.setBtnSmall();
        button.setText(adItemData);
        button.setOnAWClickListener(onADWidgetClickListener);
        return button;
    }

    protected TextView createSubTitle(int maxLines, ADItemData adItemData) {
        TextView title = new TextView(getContext());
        title.setTextColor(Color.parseColor("#333333"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15 * scaleRatio);
        title.setMaxLines(maxLines);
        title.setEllipsize(TextUtils.TruncateAt.END);
        AdMaterial material = adItemData == null ? null : adItemData.getAdMaterial();
        if (material != null) {
            title.setText(TextUtils.isEmpty(material.getTitle()) ? material.getSummary() : material.getTitle());
        }
        return title;
    }

    /** Ad mark, description, the action button (if wanted) and the close button in one row. */
    protected View createCommonBottom(ADItemData adItemData, AdParams adParams, boolean showButton) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        TextView mark = new TextView(getContext());
        mark.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        mark.setTextColor(Color.GRAY);
        mark.setText(adItemData == null ? "" : adItemData.getAdText());
        row.addView(mark, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView desc = new TextView(getContext());
        desc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        desc.setTextColor(Color.GRAY);
        desc.setSingleLine();
        desc.setEllipsize(TextUtils.TruncateAt.END);
        AdMaterial material = adItemData == null ? null : adItemData.getAdMaterial();
        desc.setText(material == null ? "" : material.getSummary());
        LinearLayout.LayoutParams descLp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        descLp.leftMargin = dp(6);
        row.addView(desc, descLp);
        if (showButton && adItemData != null && adItemData.getAdStyle() != 6) {
            row.addView(createActionButton(adItemData));
        }
        TextView close = new TextView(getContext());
        close.setText("\u00D7");
        close.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        close.setTextColor(Color.GRAY);
        close.setGravity(Gravity.CENTER);
        close.setOnClickListener(closeListener);
        row.addView(close, new LinearLayout.LayoutParams(dp(26), LinearLayout.LayoutParams.MATCH_PARENT));
        return row;
    }

    /** The app's five elements (name, version, developer, privacy, permissions) under the ad. */
    protected void createFiveElementInfo(ADItemData adItemData, String sourceAppend, LinearLayout.LayoutParams layoutParams) {
        AdSixElementPrivacyView elements = new AdSixElementPrivacyView(getContext());
        elements.setAdItemData(adItemData, sourceAppend);
        container.addView(elements, layoutParams);
    }

    /** Score, downloads and size of an app ad. */
    protected LinearLayout createScoreLayout(NormalAppInfo appInfo) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        TextView text = new TextView(getContext());
        text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        text.setTextColor(Color.GRAY);
        StringBuilder sb = new StringBuilder();
        sb.append('\u2605').append(appInfo.getScore());
        if (!TextUtils.isEmpty(appInfo.getDownloadCount())) {
            sb.append("  ").append(appInfo.getDownloadCount());
        }
        if (appInfo.getSize() > 0) {
            sb.append("  ").append(appInfo.getSize() / 1024).append("MB");
        }
        text.setText(sb);
        row.addView(text);
        return row;
    }
}
