package com.vivo.ad.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AppInfo;
import com.vivo.mobilead.cache3.DiskCache;
import com.vivo.mobilead.player.InsideVideoOption;
import com.vivo.mobilead.unified.base.callback.ClickListener;
import com.vivo.mobilead.unified.base.view.clickable.ClickableView;

/**
 * The dialog of an app ad: the root column (contentView holding rootLayout) that the subclass
 * builds in initView() and fills from the ad's material in renderMaterial().
 */
public abstract class AdDownloadView extends Dialog {

    /** What the dialog shows of its ad: the image and its shape, the icon and the texts. */
    public static class Material {
        public static final int STYLE_ICON = 20;

        private final AdModel adModel;
        private Bitmap image;
        private Bitmap icon;

        Material(AdModel adModel) {
            this.adModel = adModel;
        }

        void load() {
            AdMaterial material = adModel.getMaterial();
            if (material != null && material.getImageUrls() != null && !material.getImageUrls().isEmpty()) {
                image = DiskCache.getInstance().getBitmap(material.getImageUrls().get(0));
            }
            if (!TextUtils.isEmpty(getIconUrl())) {
                icon = DiskCache.getInstance().getBitmap(getIconUrl());
            }
        }

        public Bitmap getImage() {
            return image;
        }

        public Bitmap getIcon() {
            return icon;
        }

        public String getIconUrl() {
            return adModel.getIconUrl();
        }

        public boolean isGifIcon() {
            String url = getIconUrl();
            return url != null && url.toLowerCase().endsWith(".gif");
        }

        public String getTitle() {
            return adModel.getMaterial() == null ? adModel.getTitle() : adModel.getMaterial().getTitle();
        }

        public String getDescription() {
            return adModel.getMaterial() == null ? adModel.getDescription() : adModel.getMaterial().getSummary();
        }

        public int getStyle() {
            return adModel.getAdStyle();
        }

        public int getAdType() {
            return adModel.getAdType();
        }

        public boolean isHorizontal() {
            return image != null && image.getWidth() > image.getHeight();
        }

        public boolean isVertical() {
            return image != null && image.getWidth() < image.getHeight();
        }

        public boolean isSquare() {
            return image != null && image.getWidth() == image.getHeight();
        }
    }

    public AdModel adModel;
    public AppInfo appInfo;
    public DialogAdInfo adInfo;
    public String positionId;
    public ClickListener clickListener;
    public InsideVideoOption insideVideoOption;
    public int adStyle;
    public Material material;
    public LinearLayout contentView;
    public LinearLayout rootLayout;
    public ClickableView adContainer;
    public View trackingView;
    public View overlayView;
    public TextView sizePrimaryText;
    public TextView sizeSecondaryText;
    public TextView sizeTertiaryText;
    public TextView sizeSubtitleText;
    public TextView infoPrimaryText;
    public TextView infoSecondaryText;
    public TextView titlePrimaryText;
    public TextView titleSecondaryText;

    public AdDownloadView(Context context, AdModel adModel, AppInfo appInfo, DialogAdInfo adInfo, String positionId, ClickListener clickListener, InsideVideoOption insideVideoOption, int adStyle) {
        super(context);
        this.adModel = adModel;
        this.appInfo = appInfo;
        this.adInfo = adInfo == null ? DialogAdInfo.from(appInfo) : adInfo;
        this.positionId = positionId;
        this.clickListener = clickListener;
        this.insideVideoOption = insideVideoOption;
        this.adStyle = adStyle;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        setCanceledOnTouchOutside(false);
        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        contentView.addView(rootLayout);
        trackingView = contentView;
        initView();
        if (adModel != null) {
            material = new Material(adModel);
            renderMaterial();
        }
    }

    /** Reads the ad's images from the disk cache, where they were downloaded with the ad. */
    public void prepareMaterial() {
        if (material != null) {
            material.load();
        }
    }

    /** AdDialog implements DialogInterface.OnShowListener through this method; nothing to do on show. */
    public void onShow(DialogInterface dialog) {
    }

    public abstract void initView();

    public abstract void renderMaterial();
}
