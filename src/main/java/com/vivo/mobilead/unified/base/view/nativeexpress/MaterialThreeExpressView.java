/*
 * Builds a native express ad card that shows a subtitle, a horizontal row of three equal squares,
 * a shared bottom bar and optional extra info rows. The card is built on VideoExpressView and uses
 * its inherited fields and factory helpers. renderView chooses the row's content by native
 * material mode. Mode 1 loads three image URLs, and the other modes place two asset drawables
 * around one material slot that holds either a video (mode 4) or an image. Decoded bitmaps come
 * back through onDecode, which fills the matching views and reports success or failure through
 * callbackRenderResult.
 */
package com.vivo.mobilead.unified.base.view.nativeexpress;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.view.RoundImageView;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.util.AdDataUtil;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.Fastblur;
import com.vivo.mobilead.util.FiveElementCheckUtil;

import java.util.List;

public class MaterialThreeExpressView extends VideoExpressView {

    private static final float DEFAULT_MATERIAL_CONTAINER_WIDTH = 109.33f;
    private static final float DEFAULT_MATERIAL_CONTAINER_HEIGHT = 82f;
    /**
     * Holds the three square views for mode 1 in on-screen order; the slots are filled by
     * renderView and then populated by onDecode.
     */
    private ImageView[] images = new ImageView[3];

    private ImageView materialImage;
    /**
     * Set once any mode 1 decode fails, so every later decode for this view is ignored and failure
     * is reported only once.
     */
    private boolean decodeError = false;
    /**
     * Counts the mode 1 bitmaps shown so far and is used as the index of the next slot to fill.
     */
    private int decodeCount = 0;

    public MaterialThreeExpressView(@NonNull Context context) {
        this(context, null);
    }

    public MaterialThreeExpressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialThreeExpressView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Does nothing here, replacing whatever the superclass does on visibility changes.
     */
    @Override
    public void visibilityChanged() {
    }

    @Override
    public int[] getMinSize() {
        return new int[]{240, 125};
    }

    /**
     * The dp constant is scaled before conversion: with scaleRatio 1.5, the width is 109.33 × 1.5
     * ≈ 164 dp, converted to pixels for the current density.
     */
    @Override
    public int getMaterialContainerWidth() {
        return DensityUtils.dip2px(getContext(), DEFAULT_MATERIAL_CONTAINER_WIDTH * scaleRatio);
    }

    @Override
    public int getMaterialContainerHeight() {
        return DensityUtils.dip2px(getContext(), DEFAULT_MATERIAL_CONTAINER_HEIGHT * scaleRatio);
    }

    @Override
    public void onDecode(String imageUrl, Bitmap bitmap) {
        // The mode must match the one renderView used, because mode 1 fills the images array while
        // other modes use materialImage and materialLayout.
        if (AdDataUtil.getNativeMaterialMode(adItemData) == 1) {
            if (decodeError) {
                return;
            }
            // A null bitmap or empty URL fails the whole three-image render at once instead of
            // leaving a blank slot.
            if (null == bitmap || TextUtils.isEmpty(imageUrl)) {
                decodeError = true;
                callbackRenderResult(false);
            } else {
                // Bitmaps are placed in arrival order, not by URL, so the first decode to finish
                // fills the leftmost square whatever URL it came from.
                if (decodeCount < images.length) {
                    images[decodeCount].setImageBitmap(bitmap);
                    decodeCount++;
                }
            }
            // Success is reported only after the third bitmap, so the card renders once all three
            // squares hold an image.
            if (decodeCount == images.length) {
                callbackRenderResult(true);
            }
        } else {
            if (bitmap == null || bitmap.isRecycled()) {
                callbackRenderResult(false);
            } else {
                // materialImage is only created in the image branch of renderView, so in video
                // mode 4 it stays null and only the blur is applied.
                if (null != materialImage) {
                    materialImage.setImageBitmap(bitmap);
                }
                // blur background
                Bitmap adjusted = Fastblur.centerCrop(bitmap, getMaterialContainerWidth() / 3, getMaterialContainerHeight() / 3);
                Fastblur.fastBlur(adjusted, 3f, 50, new Fastblur.FastBlurListener() {
                    @Override
                    public void onReady(Bitmap bitmap) {
                        if (null != materialLayout) {
                            ImageView blurView = new ImageView(getContext());
                            blurView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            blurView.setImageBitmap(bitmap);
                            // Inserted at index 0 so the blurred copy sits behind the video or
                            // image already added to materialLayout.
                            materialLayout.addView(blurView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        }
                        callbackRenderResult(true);
                    }

                    @Override
                    public void onError() {
                        // A blur failure still counts as a successful render, because the main
                        // bitmap has already been shown.
                        callbackRenderResult(true);
                    }
                });
            }
        }
    }

    @Override
    public void renderView(ADItemData adItemData, AdParams adParams) {
        // Defaults to empty so createFiveElementInfo gets a non-null value when adParams is null.
        String sourceAppend = "";
        if (null != adParams) {
            sourceAppend = adParams.getSourceAppend();
        }
        TextView tvSub = createSubTitle(2, adItemData);
        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tvParams.setMargins(0, 0, 0, DensityUtils.dip2px(getContext(), 10f * scaleRatio));
        container.addView(tvSub, tvParams);
        LinearLayout ll = new LinearLayout(getContext());
        ll.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        container.addView(ll, llParams);
        // Mode 1 requires the material to carry at least three file URLs, since urls.get(i) is
        // read for indexes 0 to 2.
        if (AdDataUtil.getNativeMaterialMode(adItemData) == 1) {
            List<String> urls = adItemData.getAdMaterial().getFileUrls();
            for (int i = 0; i < 3; i++) {
                RoundImageView riv = createRoundImageView();
                images[i] = riv;

                // Each square's width and height both equal the container height, with weight 1
                // sharing any extra row width equally; only squares after the first get a 3 dp
                // left gap.
                LinearLayout.LayoutParams rivParams = new LinearLayout.LayoutParams(getMaterialContainerHeight(), getMaterialContainerHeight(), 1);
                if (i > 0) {
                    rivParams.setMargins(DensityUtils.dip2px(getContext(), 3 * scaleRatio), 0, 0, 0);
                }
                ll.addView(riv, rivParams);
                loadPreviewImg(urls.get(i));
            }
        } else {
            // Reset before the round image views below are created, so this branch works with zero
            // corner radius.
            cornerRadius = 0;
            LinearLayout.LayoutParams rivParams = new LinearLayout.LayoutParams(getMaterialContainerHeight(), getMaterialContainerHeight(), 1);
            ImageView riv = createRoundImageView();
            Drawable drawable = AssetsTool.getDrawable(getContext(), ByteStringDecoder.decode(new byte[]{}, 132));
            riv.setImageDrawable(drawable);
            riv.setScaleType(ImageView.ScaleType.FIT_XY);
            ll.addView(riv, rivParams);

            // rivParams2 goes to materialLayout, which is added last, and rivParams3 to riv2, so
            // the on-screen order is drawable, drawable, then the material slot.
            LinearLayout.LayoutParams rivParams2 = new LinearLayout.LayoutParams(getMaterialContainerHeight(), getMaterialContainerHeight(), 1);
            rivParams2.setMargins(DensityUtils.dip2px(getContext(), 3 * scaleRatio), 0, 0, 0);
            LinearLayout.LayoutParams rivParams3 = new LinearLayout.LayoutParams(getMaterialContainerHeight(), getMaterialContainerHeight(), 1);
            rivParams3.setMargins(DensityUtils.dip2px(getContext(), 3 * scaleRatio), 0, 0, 0);
            RoundImageView riv2 = createRoundImageView();
            Drawable drawable2 = AssetsTool.getDrawable(getContext(), StringDecoder.decode(new byte[]{}, 49));
            riv2.setImageDrawable(drawable2);
            riv2.setScaleType(ImageView.ScaleType.FIT_XY);
            ll.addView(riv2, rivParams3);

            if (AdDataUtil.getNativeMaterialMode(adItemData) == 4) {
                materialLayout = createVideoMaterialLayout();
                expressVideoView = createVideoView();
                materialLayout.addView(expressVideoView, new LinearLayout.LayoutParams(expressVideoView.getLayoutParams()));
                expressVideoView.setData(adItemData, adParams != null ? adParams.getSourceAppend() : "", ByteStringDecoder.decode(new byte[]{}, 27));
                materialLayout.setOnADWidgetClickListener(onADWidgetClickListener);
                // Tags 7 and 8 mark whether the clickable slot holds a video or an image.
                materialLayout.setTag(7);
            } else {
                materialLayout = createMaterialLayout();
                materialImage = createImageView();
                materialLayout.addView(materialImage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                materialLayout.setOnADWidgetClickListener(onADWidgetClickListener);
                materialLayout.setTag(8);
            }
            // Loading starts before materialLayout is added to the row; onDecode later fills
            // materialImage and adds the blur.
            loadPreviewImg(AdDataUtil.getNativePreviewImg(adItemData));
            ll.addView(materialLayout, rivParams2);
        }

        // The bar height is a fixed 26 dp, while its top margin is multiplied by scaleRatio.
        LinearLayout.LayoutParams controlParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getContext(), 26f));
        controlParams.setMargins(0, DensityUtils.dip2px(getContext(), 8f * scaleRatio), 0, 0);
        container.addView(createCommonBottom(adItemData, adParams, true), controlParams);

        // The info params are passed to createFiveElementInfo; this method does not add them to
        // container itself.
        if (FiveElementCheckUtil.shouldShowElement(adItemData)) {
            LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            infoParams.topMargin = DensityUtils.dip2px(getContext(), 5f * scaleRatio);
            createFiveElementInfo(adItemData, sourceAppend, infoParams);
        }
        // The score row is added only for app ads that carry app info, with a fixed, unscaled
        // height of 16 dp.
        if (adItemData.isAppAd() && adItemData.getNormalAppInfo() != null) {
            LinearLayout ll_score = createScoreLayout(adItemData.getNormalAppInfo());
            container.addView(ll_score, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(getContext(), 16f)));
        }
    }
}
