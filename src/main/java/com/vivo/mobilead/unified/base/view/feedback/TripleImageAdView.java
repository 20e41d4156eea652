/*
 * Builds an ad card with a title, a row of three equal square slots, an app info bar, an action
 * bar, an optional source tag and an optional delivery view. For material type 1 the three slots
 * show the first three image URLs of the material. For other types the middle slot holds a video
 * or cover image between two asset placeholders. renderAd starts one image load per URL it uses,
 * and onImageLoaded counts the results until it can report a single success or failure through
 * notifyLoadResult.
 */
package com.vivo.mobilead.unified.base.view.feedback;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.AdImageView;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.util.AdTypeChecker;
import com.vivo.mobilead.util.AppInfoViewUtil;
import com.vivo.mobilead.util.BitmapUtil;
import com.vivo.mobilead.util.BlurUtil;
import com.vivo.mobilead.util.DisplayUtils;
import com.vivo.mobilead.util.MaterialUtil;

import java.util.List;

public class TripleImageAdView extends AdImageBaseView {

    /**
     * Set at the first failed image for type 1 material, after which every later callback is
     * ignored, so failure is reported only once.
     */
    private boolean imageLoadFailed = false;
    /**
     * Always three slots; the loop in renderAd and the count check in onImageLoaded both use its
     * length.
     */
    private ImageView[] contentImages = new ImageView[3];
    /**
     * Number of slots filled so far; it also indexes the next slot, so bitmaps land in the order
     * they arrive rather than in URL order.
     */
    private int loadedImageCount = 0;

    /**
     * Only set when the middle slot shows a cover image rather than a video.
     */
    private ImageView coverImage;

    public TripleImageAdView(@NonNull Context context) {
        this(context, null);
    }

    public TripleImageAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TripleImageAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public int[] getMinSize() {
        return new int[]{240, 125};
    }


    /**
     * Views are appended to contentLayout from top to bottom: title, image row, app info bar,
     * action bar, then the source tag and the delivery view if they apply.
     */
    @Override
    public void renderAd(AdModel adModel, AdParams adParams) {
        String sourceAppend = "";
        if (adParams != null){
            sourceAppend = adParams.getSourceAppend();
        }
        // A margin of 10dp times sizeScale below the title separates it from the image row.
        TextView adTitle = createTitleView(2, adModel);
        LinearLayout.LayoutParams parentLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        parentLayout.setMargins(0, 0, 0, DisplayUtils.dp2px(getContext(), 10 * sizeScale));
        contentLayout.addView(adTitle, parentLayout);

        LinearLayout imageContainer = new LinearLayout(getContext());
        imageContainer.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams imageContainerLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLayout.addView(imageContainer, imageContainerLayout);

        if (MaterialUtil.getMaterialType(adModel) == 1) {
            // The loop reads indexes 0 to 2, so the list must hold at least three URLs or get(i)
            // throws.
            List<String> imageUrlList = adModel.getMaterial().getImageUrls();
            for (int i = 0; i < contentImages.length; i++) {
                AdImageView image = createMaterialImage();
                contentImages[i] = image;
                // Each slot asks for a square of the container height, and the weight of 1 lets
                // the three share the remaining row width evenly.
                LinearLayout.LayoutParams imageLayout = new LinearLayout.LayoutParams(getMaterialContainerHeight(), getMaterialContainerHeight(), 1f);
                // Only the second and third slots get a left gap of 3dp times sizeScale, so the
                // row starts flush with the title.
                if (i > 0) {
                    imageLayout.setMargins(DisplayUtils.dp2px(getContext(), sizeScale * 3), 0, 0, 0);
                }
                imageContainer.addView(image, imageLayout);
                loadImage(imageUrlList.get(i));
            }
        } else {
            // Non-gallery material uses a zero corner radius for the images created from here on,
            // while the image and video containers carry tags 8 and 7.
            materialRadius = 0;
            // the single material sits between two placeholder images
            LinearLayout.LayoutParams frontVideoAreaLayout = new LinearLayout.LayoutParams(getMaterialContainerHeight(), getMaterialContainerHeight(), 1f);

            // Left placeholder slot, drawn from an app asset and stretched with FIT_XY to fill the
            // square.
            String backgroundImageUrl = StringDecoder.decodeString(new byte[]{}, 76);
            AdImageView backgroundImage = createMaterialImage();
            backgroundImage.setImageDrawable(BitmapUtil.getAssetDrawable(getContext(), backgroundImageUrl));
            backgroundImage.setScaleType(ImageView.ScaleType.FIT_XY);
            imageContainer.addView(backgroundImage, frontVideoAreaLayout);


            if (MaterialUtil.getMaterialType(adModel) == 4) {
                materialContainer = createVideoContainer();
                videoView = createVideoView();
                materialContainer.addView(videoView, new LinearLayout.LayoutParams(videoView.getLayoutParams()));
                String appendValue = sourceAppend;
                String sourceValue = StringDecoder.decodeString(new byte[]{}, 71);
                videoView.bindData(adModel, appendValue, sourceValue);
                materialContainer.setOnADWidgetClickListener(clickListener);
                materialContainer.setTag(7);
            } else {
                materialContainer = createImageContainer();
                coverImage = createCoverImage();
                materialContainer.addView(coverImage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                materialContainer.setOnADWidgetClickListener(clickListener);
                materialContainer.setTag(8);
            }
            // The real material goes in the middle slot, with the same weight and gap as the
            // gallery images, so the row looks alike in both cases.
            LinearLayout.LayoutParams placeholderVideoLayout = new LinearLayout.LayoutParams(getMaterialContainerHeight(), getMaterialContainerHeight(), 1f);
            placeholderVideoLayout.setMargins(DisplayUtils.dp2px(getContext(), sizeScale * 3), 0, 0, 0);
            imageContainer.addView(materialContainer, placeholderVideoLayout);


            // Right placeholder slot, the mirror of the left one apart from its own asset.
            LinearLayout.LayoutParams backVideoAreaLayout = new LinearLayout.LayoutParams(getMaterialContainerHeight(), getMaterialContainerHeight(), 1f);
            backVideoAreaLayout.setMargins(DisplayUtils.dp2px(getContext(), sizeScale * 3), 0, 0, 0);
            String backgroundImage2Url = XorDecoder.decodeXor(new byte[]{}, 180);
            AdImageView backgroundImage2 = createMaterialImage();
            backgroundImage2.setImageDrawable(BitmapUtil.getAssetDrawable(getContext(), backgroundImage2Url));
            backgroundImage2.setScaleType(ImageView.ScaleType.FIT_XY);
            imageContainer.addView(backgroundImage2, backVideoAreaLayout);

            // Only one image is requested here, so one callback decides the load result for this
            // path.
            loadImage(MaterialUtil.getImageUrl(adModel));
        }

        appInfoView = AppInfoViewUtil.addAppInfoBar(viewContext, contentLayout, adModel, appInfoView, clickListener);

        View adRoutePanel = createActionBar(adModel, adParams, true);
        // The action bar is 26sp high and sits 8dp times sizeScale below the content above it.
        LinearLayout.LayoutParams adRouteParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.sp2px(getContext(), 26));
        adRouteParams.setMargins(0, DisplayUtils.dp2px(getContext(), sizeScale * 8), 0, 0);
        contentLayout.addView(adRoutePanel, adRouteParams);

        if (AdTypeChecker.shouldShowSource(adModel)) {
            LinearLayout.LayoutParams tagLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tagLayout.topMargin = DisplayUtils.dp2px(getContext(), sizeScale * 5);
            addSourceTag(adModel, sourceAppend, tagLayout);
        }
        // The delivery view is added only when delivery is enabled and its info is present, and it
        // gets a fixed height of 16dp.
        if (adModel.isShowDelivery() && adModel.getDeliveryInfo() != null){
            LinearLayout deliveryPanel = createDeliveryView(adModel.getDeliveryInfo());
            contentLayout.addView(deliveryPanel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dp2px(getContext(), 16)));
        }
    }

    @Override
    public int getMaterialContainerWidth() {
        // A 109.33 by 82 area scaled by sizeScale; the square slots use only the height.
        return DisplayUtils.dp2px(getContext(), 109.33F * sizeScale);
    }

    @Override
    public int getMaterialContainerHeight() {
        return DisplayUtils.dp2px(getContext(), 82 * sizeScale);
    }

    /**
     * The material type decides which counting scheme applies: three-image gallery or a single
     * cover.
     */
    @Override
    public void onImageLoaded(String s, Bitmap bitmap) {
        if (MaterialUtil.getMaterialType(currentAd) == 1) {
            if (imageLoadFailed) {
                return;
            }
            // A null bitmap or an empty URL fails the whole gallery at once. For example, if the
            // second of three callbacks has a null bitmap, false is reported and the third
            // callback returns early.
            if (null == bitmap || TextUtils.isEmpty(s)) {
                imageLoadFailed = true;
                notifyLoadResult(false);
            } else if (loadedImageCount < contentImages.length) {
                contentImages[loadedImageCount].setImageBitmap(bitmap);
                loadedImageCount++;
            }
            // Success is reported only when the third slot is filled, for example after three good
            // callbacks the count goes 1, 2, 3 and only the last one reports true.
            if (loadedImageCount ==  contentImages.length) {
                notifyLoadResult(true);
            }
        } else {
            // For a single cover, a null or recycled bitmap reports failure and skips the blur.
            if (null != bitmap && !bitmap.isRecycled()) {
                if (coverImage != null){
                    coverImage.setImageBitmap(bitmap);
                }

                // a blurred, downscaled copy of the cover becomes the background of the material area
                BlurUtil.BlurCallback backgroundCallback = new BlurUtil.BlurCallback(){

                    @Override
                    public void onBlurred(final Bitmap bitmap) {
                        if (materialContainer != null) {
                            ImageView backgroundImage = new ImageView(getContext());
                            backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            backgroundImage.setImageBitmap(bitmap);
                            // Index 0 puts the blurred image behind the cover or video already in
                            // the container.
                            materialContainer.addView(backgroundImage, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                        }
                        notifyLoadResult(true);
                    }

                    @Override
                    public void onFailed() {
                        // A failed blur still counts as a loaded ad, because the cover was already
                        // set from the original bitmap.
                        notifyLoadResult(true);
                    }
                };
                // As with the single-image card, a one-third-size copy is blurred to fill the
                // material container's background.
                Bitmap backgroundImage = BlurUtil.scaleBitmap(bitmap, getMaterialContainerWidth()/3, getMaterialContainerHeight()/3);
                BlurUtil.blur(backgroundImage, 3, 50, backgroundCallback);

            } else {
                notifyLoadResult(false);
            }
        }
    }

}
