/*
 * Builds a single large-material ad card on top of AdImageBaseView and reports when its material
 * is ready to show. renderAd chooses one of two material branches by material type: type 4 gets a
 * media container with a bound media view, any other type gets an image container holding the
 * cover ImageView. Both branches then add the header bar, the title, either app info or a spacer,
 * and an optional tag row, and finally start loading the image URL. onImageLoaded fills the cover
 * and the overlay, scales the bitmap down to a third of the container size and blurs it into a
 * background layer, calling onMaterialReady once the blur finishes or fails.
 */
package com.vivo.mobilead.unified.base.view.feedback;

import renbezo.codec.XorDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.AdMaterialUtil;
import com.vivo.mobilead.util.AdTypeChecker;
import com.vivo.mobilead.util.DisplayUtils;
import com.vivo.mobilead.util.InteractionViewUtil;

public class BigImageAdView extends AdImageBaseView {


    /**
     * Set only in the non-type-4 branch of renderAd and stays null for type-4 material, so
     * onImageLoaded then skips filling both the cover and the overlay.
     */
    private ImageView coverImage;

    public BigImageAdView(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onImageLoaded(String url, Bitmap bitmap) {
        if(bitmap != null && !bitmap.isRecycled()){
            if(coverImage != null){
                coverImage.setImageBitmap(bitmap);
                if(overlayImage != null){
                    overlayImage.setImageBitmap(bitmap);
                }
            }

            // Downscales to a third of the container before blurring, using integer division: a
            // 999x562 px container gives a 333x187 px bitmap, so the blur works on about a ninth
            // of the pixels.
            Bitmap blur = com.vivo.mobilead.util.BlurUtil.scale(bitmap, getMaterialContainerWidth() / 3, getMaterialContainerHeight() / 3);
            com.vivo.mobilead.util.BlurUtil.blur(blur, 3, 50, new com.vivo.mobilead.util.BlurUtil.Callback() {
                @Override
                public void onBlurred(Bitmap result) {
                    if (materialContainer != null) {
                        ImageView imageView = new ImageView(getContext());
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imageView.setImageBitmap(result);
                        // Inserted at index 0 so the blurred copy sits beneath the views already
                        // in the container, which are drawn on top of it.
                        materialContainer.addView(imageView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    }
                    onMaterialReady(true);
                }

                @Override
                public void onFailed() {
                    // A failed blur still reports the material as ready; only the blurred
                    // background layer is missing.
                    onMaterialReady(true);
                }
            });

        }else {
            // Without a usable bitmap, readiness is true only for type-4 material that has an
            // empty cover URL; a type-4 ad with a cover URL, or an ad of any other type, reports
            // false.
            onMaterialReady(AdMaterialUtil.getMaterialType(currentAd) == 4 && TextUtils.isEmpty(AdMaterialUtil.getCoverUrl(currentAd)));
        }
    }

    @Override
    public void renderAd(AdModel adModel, AdParams adParams) {
        // Falls back to an empty suffix when adParams is null; the media bind call below repeats
        // the same fallback.
        String append = adParams == null ? "" : adParams.getSourceAppend();
        if(AdMaterialUtil.getMaterialType(adModel) == 4){
            materialContainer = createMediaContainer();
            mediaView = createMediaView();
            mediaView.bind(adModel, adParams == null ? "" : adParams.getSourceAppend(), XorDecoder.reverse(new byte[]{104}, 92));
            materialContainer.addView(mediaView, new LinearLayout.LayoutParams(mediaView.getLayoutParams()));
            materialContainer.setOnADWidgetClickListener(widgetClickListener);
            materialContainer.setTag(Integer.valueOf(7));
            // In the type-4 branch the overlay gets a translucent dark fill with alpha 0x66 and is
            // handed to the media view, rather than added to the container as in the image branch.
            if(adModel.getRenderSettings() != null && adModel.getRenderSettings().isOverlayEnabled()){
                overlayImage = createOverlayImage(adModel);
                overlayImage.setTag(Integer.valueOf(7));
                overlayImage.setImageDrawable(new ColorDrawable(0x66333333));
                mediaView.attachOverlay(overlayImage);
            }
            // The third argument is false for media and true for images; interactionView is both
            // passed in and reassigned from the result, so each call sees the view left by the
            // previous call.
            interactionView = InteractionViewUtil.attachToMaterial(viewContext, materialContainer, false, adModel, interactionView, widgetClickListener);
        }else {
            materialContainer = createImageContainer();
            coverImage = createMainImage();
            materialContainer.addView(coverImage, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            materialContainer.setOnADWidgetClickListener(widgetClickListener);
            materialContainer.setTag(Integer.valueOf(8));
            if(adModel.getRenderSettings() != null && adModel.getRenderSettings().isOverlayEnabled()){
                overlayImage = createOverlayImage(adModel);
                materialContainer.addView(overlayImage);
            }
            interactionView = InteractionViewUtil.attachToMaterial(viewContext, materialContainer, true, adModel, interactionView, widgetClickListener);
        }
        // The container gets a fixed size of 333.33 x 187.5 dp times sizeScale, and it is the
        // first of the views this method adds to contentLayout.
        contentLayout.addView(materialContainer, new LinearLayout.LayoutParams(getMaterialContainerWidth(), getMaterialContainerHeight()));

        bottomView = createBottomView(adModel);
        if(bottomView != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            materialContainer.addView(bottomView);
            // A second attach call follows once the bottom view is added, again passing false, and
            // interactionView is reassigned once more.
            interactionView = InteractionViewUtil.attachToMaterial(viewContext, materialContainer, false, adModel, interactionView, widgetClickListener);
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPxRound(getContext(), 26));
        params.setMargins(0,DisplayUtils.dpToPx(getContext(), 8*sizeScale),0,0);
        contentLayout.addView(createHeaderBar(adModel, adParams, true), params);

        TextView title = createTitleView(2, adModel);
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0,DisplayUtils.dpToPx(getContext(), 8*sizeScale),0,0);
        contentLayout.addView(title, params);

        if (AdTypeChecker.hasAppInfo(adModel)) {
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params2.topMargin = DisplayUtils.dpToPx(getContext(), 5*sizeScale);
            addAppInfoView(adModel, append, params2);
        } else {
            // Without app info, a zero-width spacer of 5 dp times sizeScale takes the place of the
            // app info row.
            View sourceView = new View(getContext());
            contentLayout.addView(sourceView, new LinearLayout.LayoutParams(0, DisplayUtils.dpToPx(getContext(), 5*sizeScale)));
        }

        if(adModel.showAdTag() && adModel.getAdTag() != null){
            LinearLayout adLableLayout = createTagLayout(adModel.getAdTag());
            contentLayout.addView(adLableLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(getContext(), 16)));
        }

        // Loading starts last, after every view exists, because onImageLoaded writes into
        // coverImage, overlayImage and materialContainer.
        loadImage(AdMaterialUtil.getImageUrl(adModel));
    }

    @Override
    public int getMaterialContainerWidth() {
        return DisplayUtils.dpToPx(getContext(), 333.33f*sizeScale);
    }

    @Override
    public int getMaterialContainerHeight() {
        return DisplayUtils.dpToPx(getContext(), 187.5f*sizeScale);
    }

    @Override
    public int[] getMinSize() {
        return new int[]{240, 210};
    }
}
