/*
 * Lays out a vertical ad card. renderView chooses a video or an image material from the item's
 * material mode and sizes it to a scaled 9:16 box. It overlays the action button on the material,
 * then adds the common bottom bar, optional five-element info and an app score row to container.
 * It ends by starting the preview image load. onDecode puts the bitmap into the image and wipe
 * views, blurs a one-third-size centre crop of it and inserts that behind the material. Because
 * materialLayout, materialImage and wipeImageView are set in renderView and read in onDecode,
 * renderView must run first.
 */
package com.vivo.mobilead.unified.base.view.nativeexpress;

import app.util.decode.StringDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.util.AdDataUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.Fastblur;
import com.vivo.mobilead.util.FiveElementCheckUtil;

/**
 *         竖版素材样式（视频或图片）
 */
public class MaterialVerticalExpressView extends VideoExpressView {

    /**
     * Base size in dp before scaleRatio is applied; 333.33 × 16 / 9 ≈ 592.59, so the material box
     * keeps a 9:16 portrait shape at any scale.
     */
    private static final float DEFAULT_MATERIAL_CONTAINER_WIDTH = 333.33f;
    private static final float DEFAULT_MATERIAL_CONTAINER_HEIGHT = 592.59f;

    /**
     * Set only in the image branch of renderView and left null for video, which is how onDecode
     * tells the two modes apart.
     */
    private ImageView materialImage;

    public MaterialVerticalExpressView(@NonNull Context context) {
        this(context, null);
    }

    public MaterialVerticalExpressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialVerticalExpressView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getMaterialContainerWidth() {
        // With scaleRatio 0.9 this converts 300 dp to pixels; the height getter below scales
        // 592.59 the same way, to about 533.33 dp.
        return DensityUtils.dip2px(getContext(), DEFAULT_MATERIAL_CONTAINER_WIDTH * scaleRatio);
    }

    @Override
    public int getMaterialContainerHeight() {
        return DensityUtils.dip2px(getContext(), DEFAULT_MATERIAL_CONTAINER_HEIGHT * scaleRatio);
    }

    @Override
    public int[] getMinSize() {
        return new int[]{131, 292};
    }

    @Override
    public void renderView(ADItemData adItemData, AdParams adParams) {
        // Stays empty when adParams is null; it is used later for the five-element info.
        String sourceAppend = "";
        if (adParams == null) {
        } else {
            sourceAppend = adParams.getSourceAppend();
        }
        // 素材模式 4 为视频
        if (AdDataUtil.getNativeMaterialMode(adItemData) == 4) {
            materialLayout = createVideoMaterialLayout();
            expressVideoView = createVideoView();
            materialLayout.addView(expressVideoView, new LinearLayout.LayoutParams(expressVideoView.getLayoutParams()));
            // Passes the same source append as sourceAppend, recomputed inline, together with a
            // decoded constant string.
            expressVideoView.setData(adItemData, adParams == null ? "" : adParams.getSourceAppend(), StringDecoder.decode(new byte[]{-100}, 168));
            materialLayout.setOnADWidgetClickListener(onADWidgetClickListener);
            // The video material is tagged 7 and the image material 8; in video mode the wipe view
            // also gets tag 7.
            materialLayout.setTag(7);
            if (adItemData.getActiveButton() != null && adItemData.getActiveButton().isWipeType()) {
                wipeImageView = createWipeView(adItemData);
                wipeImageView.setTag(7);
                // In video mode onDecode never gives the wipe view a bitmap, because materialImage
                // is null, so it gets a translucent dark fill here instead.
                wipeImageView.setImageDrawable(new ColorDrawable(0x66333333));
                expressVideoView.addWipeView(wipeImageView);
            }
        } else {
            materialLayout = createMaterialLayout();
            materialImage = createImageView();
            materialLayout.addView(materialImage, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            materialLayout.setOnADWidgetClickListener(onADWidgetClickListener);
            materialLayout.setTag(8);
            if (adItemData.getActiveButton() != null && adItemData.getActiveButton().isWipeType()) {
                wipeImageView = createWipeView(adItemData);
                // Added after the image so it draws above it; onDecode later gives it the same
                // bitmap as materialImage.
                materialLayout.addView(wipeImageView);
            }
        }
        // The material box takes the scaled 9:16 size from the getters, whatever the media's own
        // size.
        container.addView(materialLayout, new LinearLayout.LayoutParams(getMaterialContainerWidth(), getMaterialContainerHeight()));

        actionView = getActionView(adItemData);
        if (actionView != null) {
            RelativeLayout.LayoutParams actionViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            actionViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            actionViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // The RelativeLayout rules place the button at the bottom centre of the material, on
            // top of the media added earlier.
            materialLayout.addView(actionView, actionViewLayoutParams);
        }

        // The bar height stays 26 dp at any scale, while its 8 dp top margin is scaled.
        LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getContext(), 26));
        bottomParams.setMargins(0, DensityUtils.dip2px(getContext(), 8 * scaleRatio), 0, 0);
        container.addView(createCommonBottom(adItemData, adParams, true), bottomParams);

        if (FiveElementCheckUtil.shouldShowElement(adItemData)) {
            LinearLayout.LayoutParams fiveElementLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            fiveElementLayoutParams.topMargin = DensityUtils.dip2px(getContext(), 5 * scaleRatio);
            // Only the prepared layout params are passed; this method adds nothing to container
            // itself here.
            createFiveElementInfo(adItemData, sourceAppend, fiveElementLayoutParams);

        }

        // The score row appears only for app ads that carry app info, and its 16 dp height is not
        // scaled.
        if (adItemData.isAppAd() && adItemData.getNormalAppInfo() != null) {
            LinearLayout scoreLayout = createScoreLayout(adItemData.getNormalAppInfo());
            container.addView(scoreLayout, new LinearLayout
                    .LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtils
                    .dip2px(getContext(), 16)));
        }


        String imageUrl = AdDataUtil.getNativePreviewImg(adItemData);
        // Loading starts after every view exists, so the bitmap handled in onDecode finds
        // materialLayout and materialImage already in place.
        loadPreviewImg(imageUrl);
    }

    @Override
    public void onDecode(String requestId, Bitmap bitmap) {

        // A missing or recycled bitmap is the only case reported as a failed render.
        if (bitmap == null || bitmap.isRecycled()) {
            callbackRenderResult(false);
            return;
        }

        if (materialImage != null) {
            materialImage.setImageBitmap(bitmap);
            if (wipeImageView != null) {
                wipeImageView.setImageBitmap(bitmap);
            }
        }

        // Crops to a third of the box to keep the blur small; for example, a 900 × 1600 px box
        // gives a 300 × 533 px crop by integer division.
        Bitmap fastBlurBitmap = Fastblur.centerCrop(bitmap, getMaterialContainerWidth() / 3, getMaterialContainerHeight() / 3);
        Fastblur.fastBlur(fastBlurBitmap, 3f, 50, new Fastblur.FastBlurListener() {
            @Override
            public void onReady(Bitmap bitmap) {
                if (materialLayout != null) {
                    ImageView backImg = new ImageView(getContext());
                    backImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    backImg.setImageBitmap(bitmap);
                    // Index 0 places the blurred backdrop behind the media and the action button.
                    materialLayout.addView(backImg, 0, new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                }
                callbackRenderResult(true);
            }

            @Override
            public void onError() {
                // A blur failure still counts as a successful render; only the backdrop is
                // skipped.
                callbackRenderResult(true);
            }
        });
    }

    @Override
    public void visibilityChanged() {

    }
}
