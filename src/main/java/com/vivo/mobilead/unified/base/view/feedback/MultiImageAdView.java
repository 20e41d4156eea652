/*
 * Builds a feed ad card on top of FeedbackView from a row of three equal-weight tiles, an info
 * block and a bottom bar. For material type 1, all three tiles are image views that each load one
 * of the ad's image URLs, and onImageLoaded counts the successes: it reports ready only after
 * three bitmaps arrive, or reports failure on the first bad one. For other types, the middle tile
 * is a media container (type 4) or an image container, flanked by two asset placeholder images,
 * and only a single image URL is loaded. That bitmap fills the main image, and a blurred copy is
 * placed beneath the container's views. imageViews, loadedCount and imageLoadFailed are shared
 * between renderAd and onImageLoaded, so renderAd must run before any load callback.
 */
package com.vivo.mobilead.unified.base.view.feedback;

import renbezo.codec.StringDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.MaterialImageView;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.view.clickable.AdRouteClickView;
import com.vivo.mobilead.util.AdMaterialUtil;
import com.vivo.mobilead.util.AdTypeChecker;
import com.vivo.mobilead.util.BitmapUtil;
import com.vivo.mobilead.util.DisplayUtils;
import com.vivo.mobilead.util.InteractionViewUtil;
import com.vivo.mobilead.util.ViewLocationUtil;

import java.util.List;

public class MultiImageAdView extends FeedbackView {

    /**
     * Holds the three type-1 tiles in creation order; onImageLoaded fills them in the order the
     * callbacks arrive, not by matching URL.
     */
    private ImageView[] imageViews = new ImageView[3];
    /**
     * Latches on the first failed load, so later callbacks return at once and
     * onMaterialReady(false) is sent only once.
     */
    private boolean imageLoadFailed = false;
    /**
     * Counts the tiles filled so far, from 0 to 3; reaching imageViews.length triggers
     * onMaterialReady(true).
     */
    private int loadedCount = 0;
    /**
     * Set only for material that is neither type 1 nor type 4, and null otherwise, in which case
     * onImageLoaded skips setting it.
     */
    private ImageView mainImage;

    public MultiImageAdView(@NonNull Context context) {
        this(context, null);
    }

    public MultiImageAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiImageAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int[] getMinSize() {
        return new int[]{240, 125};
    }

    @Override
    public void renderAd(AdModel adModel, AdParams adParams) {
        // createInfoLayout and createBottomBar, used below, read currentAd rather than the adModel
        // argument.
        super.renderAd(adModel, adParams);
        String append = adParams == null ? "" : adParams.getSourceAppend();
        RelativeLayout layout = new RelativeLayout(getContext());
        LinearLayout l = new LinearLayout(getContext());
        l.setOrientation(LinearLayout.HORIZONTAL);
        // A RelativeLayout wraps the tile row so that the logo view added later overlays the tiles
        // instead of stacking below them.
        contentLayout.addView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(l, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        if (AdMaterialUtil.getMaterialType(adModel) == 1) {
            List<String> images = adModel.getImageMaterial().getImageUrls();
            // Reads indices 0, 1 and 2 of the URL list, so a type-1 ad needs at least three image
            // URLs.
            for (int i = 0; i < 3; i++) {
                MaterialImageView image = createTileImage();
                imageViews[i] = image;
                // Each tile uses getMaterialContainerHeight (82 dp times sizeScale) for both
                // sides, and weight 1 shares any spare row width equally among the three tiles.
                LinearLayout.LayoutParams tileParams = new LinearLayout.LayoutParams(getMaterialContainerHeight(), getMaterialContainerHeight(), 1);
                // Only tiles after the first get a left margin of 3 dp times sizeScale, which
                // leaves gaps between tiles and none at the row's start.
                if (i > 0) {
                    tileParams.setMargins(DisplayUtils.dpToPx(getContext(), 3 * sizeScale), 0, 0, 0);
                }
                l.addView(image, tileParams);
                loadImage(images.get(i));
            }
        } else {
            // Only this branch resets materialMode; the type-1 path leaves it unchanged.
            materialMode = 0;
            LinearLayout.LayoutParams tileParams = new LinearLayout.LayoutParams(getMaterialContainerHeight(), getMaterialContainerHeight(), 1);
            // The middle material is flanked by two asset-backed placeholder tiles stretched with
            // FIT_XY, so the row still shows three tiles.
            MaterialImageView image = createTileImage();
            image.setImageDrawable(BitmapUtil.getAssetDrawable(getContext(), StringDecoder.reverse(new byte[]{}, 135)));
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            l.addView(image, tileParams);

            // Type 4 binds a media view and tags the container 7; any other type wraps mainImage
            // in an image container tagged 8.
            if(AdMaterialUtil.getMaterialType(adModel) == 4){
                materialContainer = createMediaContainer();
                mediaView = createMediaView();
                materialContainer.addView(mediaView, new LinearLayout.LayoutParams(mediaView.getLayoutParams()));
                mediaView.bind(adModel, adParams == null ? "" : adParams.getSourceAppend(), StringDecoder.reverse(new byte[]{}, 56));
                materialContainer.setOnADWidgetClickListener(widgetClickListener);
                materialContainer.setTag(Integer.valueOf(7));
            }else {
                materialContainer = createImageContainer();
                mainImage = createMainImage();
                materialContainer.addView(mainImage, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                materialContainer.setOnADWidgetClickListener(widgetClickListener);
                materialContainer.setTag(Integer.valueOf(8));

            }
            // Each tile gets fresh LayoutParams; the middle and right tiles both carry the 3 dp
            // scaled left margin.
            tileParams = new LinearLayout.LayoutParams(getMaterialContainerHeight(), getMaterialContainerHeight(), 1);
            tileParams.setMargins(DisplayUtils.dpToPx(getContext(), 3 * sizeScale), 0, 0, 0);
            l.addView(materialContainer, tileParams);

            tileParams = new LinearLayout.LayoutParams(getMaterialContainerHeight(), getMaterialContainerHeight(), 1);
            tileParams.setMargins(DisplayUtils.dpToPx(getContext(), 3 * sizeScale), 0, 0, 0);
            image = createTileImage();
            image.setImageDrawable(BitmapUtil.getAssetDrawable(getContext(),StringDecoder.reverse(new byte[]{}, 18)));
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            l.addView(image, tileParams);

            // Only one URL is loaded here, so the non-type-1 branch of onImageLoaded expects a
            // single callback.
            loadImage(AdMaterialUtil.getImageUrl(adModel));
        }

        float topRadius = DisplayUtils.dpToPx(getContext(), 4);
        float bottomRadius = DisplayUtils.dpToPx(getContext(), 10);
        layout.addView(createLogoView(adModel, adParams, false, new float[]{bottomRadius, bottomRadius, 0, 0, topRadius, topRadius, 0, 0}));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The info block and the bottom bar follow the tile row in contentLayout, separated by top
        // margins of 8 dp and 12 dp.
        params.topMargin = FeedbackView.dimen8dp;
        contentLayout.addView(createInfoLayout(append), params);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = FeedbackView.dimen12dp;
        contentLayout.addView(createBottomBar(), params);
    }


    /**
     * Builds a horizontal row made of a round icon and a vertical text column. The column holds
     * the title with an optional tag, the description, the interaction view and optional app info.
     * Every value is read from currentAd; append is passed only to the app info view.
     */
    private LinearLayout createInfoLayout(String append) {
        LinearLayout l = new LinearLayout(viewContext);
        l.setOrientation(LinearLayout.HORIZONTAL);
        com.vivo.mobilead.unified.base.view.clickable.RoundIconView icon = new com.vivo.mobilead.unified.base.view.clickable.RoundIconView(viewContext, DisplayUtils.dpToPx(viewContext, 14f));
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(FeedbackView.dimen3dp, FeedbackView.dimen3dp);
        ll.rightMargin = FeedbackView.dimen12dp;
        icon.setLayoutParams(ll);
        icon.setOnADWidgetClickListener(widgetClickListener);
        loadIcon(icon, AdMaterialUtil.getIconUrl(currentAd));
        l.addView(icon);
        LinearLayout textColumn = new LinearLayout(viewContext);
        textColumn.setOrientation(LinearLayout.VERTICAL);

        LinearLayout l3 = new LinearLayout(viewContext);
        l3.setOrientation(LinearLayout.HORIZONTAL);
        TextView t = new TextView(viewContext);
        t.setTextColor(0xFF333333);
        t.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        // The title's maximum width drops from dimen783dp to dimen98dp when an ad tag will be
        // shown, leaving room for the tag on the same single line.
        int w = FeedbackView.dimen783dp;
        if(currentAd.showAdTag() && currentAd.getAdTag() != null){
            w = FeedbackView.dimen98dp;
        }
        t.setMaxWidth(w);
        t.setSingleLine();
        com.vivo.mobilead.util.AdTitleUtil.setTitle(viewContext, currentAd, t, createAdInfoRow(currentAd));
        t.setEllipsize(TextUtils.TruncateAt.END);
        l3.addView(t);
        if (currentAd.showAdTag() && currentAd.getAdTag() != null) {
            LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            tagParams.leftMargin = FeedbackView.dimen8dp;
            tagParams.gravity = Gravity.CENTER_VERTICAL;
            l3.addView(createTagLayout(currentAd.getAdTag()), tagParams);
        }
        textColumn.addView(l3, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView adTag = new TextView(viewContext);
        adTag.setTextSize(TypedValue.COMPLEX_UNIT_DIP,10);
        adTag.setTextColor(0xFF888888);
        adTag.setMaxWidth(DisplayUtils.dpToPx(viewContext, 252f*sizeScale));
        adTag.setSingleLine();
        adTag.setEllipsize(TextUtils.TruncateAt.END);
        adTag.setText(AdMaterialUtil.getDescription(currentAd));
        LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        descParams.topMargin = FeedbackView.dimen6dp;
        textColumn.addView(adTag, descParams);
        // interactionView is passed in and reassigned, this time attached to the text column with
        // an argument of 3 times sizeScale.
        interactionView = InteractionViewUtil.attachToInfo(viewContext, textColumn, currentAd, 3f*sizeScale, interactionView, widgetClickListener);

        // The app info row is added only when the ad carries app info, below the description with
        // a 6 dp gap.
        if (AdTypeChecker.hasAppInfo(currentAd)) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = FeedbackView.dimen6dp;
            textColumn.addView(createAppInfoView(currentAd, false, append, FeedbackView.dimen100dp, FeedbackView.dimen50dp, 0xFF888888, false), params);
        }
        l.addView(textColumn, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return l;
    }

    /**
     * Places a square close control, 20 dp times sizeScale, at the right edge, and a clickable
     * text view that stretches across the space to its left.
     */
    private RelativeLayout createBottomBar() {
        RelativeLayout rl = new RelativeLayout(viewContext);
        rl.setGravity(Gravity.CENTER_VERTICAL);
        int size = DisplayUtils.dpToPxRound(getContext(), 20*sizeScale);
        int margin = FeedbackView.dimen12dp;
        RelativeLayout c = createCloseLayout(false);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.setMargins(margin, 0, 0, 0);
        // The id must be generated before the text view's LEFT_OF rule refers to it; otherwise the
        // rule has no anchor and the text could extend under the close control.
        c.setId(ViewLocationUtil.generateViewId());
        rl.addView(c, params);
        AdRouteClickView tv = new AdRouteClickView(getContext());
        tv.applyStyle();
        tv.setText(currentAd);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,13);
        tv.setOnAWClickListener(widgetClickListener);
        tv.setTag(Integer.valueOf(9));
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(viewContext, 35f));
        params2.addRule(RelativeLayout.LEFT_OF, c.getId());
        rl.addView(tv, params2);
        return rl;
    }

    /**
     * Only the height is used for the tiles' two sides; the width of 109.33 dp is used when
     * scaling the bitmap for the blur.
     */
    @Override
    public int getMaterialContainerWidth() {
        return DisplayUtils.dpToPx(getContext(), 109.33f*sizeScale);
    }

    @Override
    public int getMaterialContainerHeight() {
        return DisplayUtils.dpToPx(getContext(), 82f*sizeScale);
    }

    @Override
    public void onImageLoaded(String url, Bitmap bitmap) {
        if (AdMaterialUtil.getMaterialType(currentAd) == 1) {
            // Multi-image ads report success only once all three images are set
            if (imageLoadFailed) {
                return;
            }
            // A null bitmap or an empty URL counts as failure: imageLoadFailed latches and
            // readiness is reported as false immediately.
            if (bitmap == null || TextUtils.isEmpty(url)) {
                imageLoadFailed = true;
                onMaterialReady(false);
            } else {
                // The bound check stops callbacks beyond the third from indexing past the array;
                // after two successes, the third bitmap goes to imageViews[2], loadedCount becomes
                // 3 and the check below reports ready.
                if (loadedCount < imageViews.length) {
                    imageViews[loadedCount].setImageBitmap(bitmap);
                    loadedCount++;
                }
            }

            if(loadedCount == imageViews.length){
                onMaterialReady(true);
            }
        } else {
            // Here a missing or recycled bitmap reports false for every material type, unlike the
            // type-4 special case in BigImageAdView.
            if(bitmap == null || bitmap.isRecycled()){
                onMaterialReady(false);
                return;
            }
            if(mainImage != null){
                mainImage.setImageBitmap(bitmap);
            }
            // Uses a third of the container size with integer division: a 328x246 px container
            // gives a 109x82 px bitmap before blurring.
            Bitmap blur = com.vivo.mobilead.util.BlurUtil.scale(bitmap, getMaterialContainerWidth() / 3, getMaterialContainerHeight() / 3);
            com.vivo.mobilead.util.BlurUtil.blur(blur, 3, 50, new com.vivo.mobilead.util.BlurUtil.Callback() {
                @Override
                public void onBlurred(Bitmap result) {
                    if (materialContainer != null) {
                        ImageView imageView = new ImageView(getContext());
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imageView.setImageBitmap(result);
                        // Index 0 puts the blurred layer beneath the media or main image already
                        // in the container.
                        materialContainer.addView(imageView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    }
                    onMaterialReady(true);
                }

                @Override
                public void onFailed() {
                    // A failed blur still reports the material as ready; only the background layer
                    // is missing.
                    onMaterialReady(true);
                }
            });
        }
    }
}
