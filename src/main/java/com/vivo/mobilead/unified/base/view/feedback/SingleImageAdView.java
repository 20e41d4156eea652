/*
 * Builds an ad card with one material area on the right and a text column on its left. The
 * material area holds a video or a cover image, and a footer row holds the action button and an
 * info icon. renderAd builds the whole view tree in one pass and then requests the material image.
 * onImageLoaded puts that image into the cover, adds a blurred copy behind it and reports the
 * outcome through notifyLoadResult. materialContainer and coverImage are set in renderAd and read
 * by the image callback, so renderAd must run before any image arrives.
 */
package com.vivo.mobilead.unified.base.view.feedback;

import renbezo.codec.XorDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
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

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.view.clickable.AdRouteClickView;
import com.vivo.mobilead.util.AdTypeChecker;
import com.vivo.mobilead.util.AppInfoViewUtil;
import com.vivo.mobilead.util.BlurUtil;
import com.vivo.mobilead.util.DisplayUtils;
import com.vivo.mobilead.util.MaterialUtil;
import com.vivo.mobilead.util.ViewLocationUtil;

public class SingleImageAdView extends FeedbackView {

    /**
     * Set only on the non-video path and stays null for video material, which is why onImageLoaded
     * checks it before use.
     */
    private ImageView coverImage;

    public SingleImageAdView(@NonNull Context context) {
        this(context, null);
    }

    public SingleImageAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors both end here, with null attrs and style 0 filled in.
     */
    public SingleImageAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds the title text, followed by the delivery view when the ad has one; it reads currentAd
     * rather than a parameter, so that state must already be set when renderAd calls it.
     */
    private LinearLayout createTitleRow() {
        LinearLayout titleRow = new LinearLayout(viewContext);
        titleRow.setOrientation(LinearLayout.HORIZONTAL);

        TextView addTitle = new TextView(viewContext);
        addTitle.setTextColor(0xFF333333);
        addTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14 * sizeScale);
        addTitle.setSingleLine();
        int titleMaxWidth;
        // The title's maximum width depends on whether the delivery view will share this row; this
        // test must match the one below so the width and the extra view agree.
        if (currentAd.isShowDelivery() && currentAd.getDeliveryInfo() != null) {
            titleMaxWidth = dimen71dp;
        } else {
            titleMaxWidth = dimen783dp;
        }
        addTitle.setMaxWidth(titleMaxWidth);
        addTitle.setEllipsize(TextUtils.TruncateAt.END);
        // setSingleLine with END ellipsizing keeps a long title to one line that ends in an
        // ellipsis within the chosen width.
        addTitle.setText(getTitleText(currentAd));
        titleRow.addView(addTitle);

        if (currentAd.isShowDelivery() && currentAd.getDeliveryInfo() != null) {
            LinearLayout.LayoutParams deliveryLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            deliveryLayout.leftMargin = dimen4dp;
            deliveryLayout.gravity = Gravity.CENTER_VERTICAL;
            LinearLayout delivery = createDeliveryView(currentAd.getDeliveryInfo());
            titleRow.addView(delivery, deliveryLayout);
        }
        return titleRow;
    }

    private RelativeLayout createFooterRow() {
        RelativeLayout footer = new RelativeLayout(viewContext);
        footer.setGravity(Gravity.CENTER_VERTICAL);

        // Sized in sp rather than dp, so the 20-unit icon grows with the user's font scale as well
        // as screen density.
        int iconSize = DisplayUtils.sp2px(getContext(), 20);
        int infoSpace = dimen12dp;
        RelativeLayout info = createInfoIcon(false);
        RelativeLayout.LayoutParams infoParam = new RelativeLayout.LayoutParams(iconSize, iconSize);
        infoParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        infoParam.addRule(RelativeLayout.CENTER_VERTICAL);
        infoParam.setMargins(infoSpace, 0, 0, 0);
        // The id has to exist before adRouteParam asks for info.getId(), otherwise the LEFT_OF
        // rule would have no valid anchor.
        info.setId(ViewLocationUtil.generateViewId());
        footer.addView(info, infoParam);

        AdRouteClickView adRoute = new AdRouteClickView(getContext());
        adRoute.applyDefaultStyle();
        adRoute.setText(currentAd);
        adRoute.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        adRoute.setOnAWClickListener(clickListener);
        adRoute.setTag(9);
        // MATCH_PARENT together with LEFT_OF makes the 28dp-high button fill all the width to the
        // left of the info icon and its 12dp margin.
        RelativeLayout.LayoutParams adRouteParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(viewContext, 28));
        adRouteParam.addRule(RelativeLayout.LEFT_OF, info.getId());
        footer.addView(adRoute, adRouteParam);
        return footer;
    }

    /**
     * A fixed pair that, unlike the material sizes, is not multiplied by sizeScale.
     */
    @Override
    public int[] getMinSize() {
        return new int[]{240, 100};
    }


    /**
     * Content goes into contentLayout in two blocks: a RelativeLayout row with the material area
     * and the text column, then the footer row. The image load starts last, after every view that
     * its callback touches exists.
     */
    @Override
    public void renderAd(AdModel adModel, AdParams adParams) {
        super.renderAd(adModel, adParams);
        // Stays empty when no AdParams are given, so both the video binding and the source tag
        // still receive a non-null string.
        String sourceAppend = "";
        if (adParams != null){
            sourceAppend = adParams.getSourceAppend();
        }
        RelativeLayout root = new RelativeLayout(getContext());
        contentLayout.addView(root, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Material type 4 selects the video path, and every other type uses a cover image. The two
        // containers carry tags 7 and 8 so each can be identified.
        if (MaterialUtil.getMaterialType(adModel) == 4) {
            materialContainer = createVideoContainer();
            videoView = createVideoView();
            materialContainer.addView(videoView, new LinearLayout.LayoutParams(videoView.getLayoutParams()));
            String appendValue = sourceAppend;
            String sourceValue = XorDecoder.decodeXor(new byte[]{89}, 109);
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
        // The generated id must be set before lflLayout's LEFT_OF rule reads it, or the text
        // column could not be placed beside the material area.
        materialContainer.setId(ViewLocationUtil.generateViewId());
        RelativeLayout.LayoutParams areaLayout = new RelativeLayout.LayoutParams(getMaterialContainerWidth(), getMaterialContainerHeight());
        areaLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        root.addView(materialContainer, areaLayout);

        LinearLayout leftFrontLayout = new LinearLayout(getContext());
        leftFrontLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams lflLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lflLayout.addRule(RelativeLayout.LEFT_OF, materialContainer.getId());
        lflLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // A gap of 13.33dp times sizeScale separates the text column from the material area.
        int param = DisplayUtils.dp2px(getContext(), 13.33F * sizeScale);
        lflLayout.setMargins(0, 0, param, 0);
        root.addView(leftFrontLayout, lflLayout);

        LinearLayout titleRow = createTitleRow();
        LinearLayout.LayoutParams rowLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        leftFrontLayout.addView(titleRow, rowLayout);

        TextView addDesc = new TextView(viewContext);
        addDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        addDesc.setTextColor(Color.GRAY);
        addDesc.setGravity(Gravity.LEFT);
        addDesc.setText(MaterialUtil.getDescription(adModel));
        addDesc.setIncludeFontPadding(false);
        addDesc.setMaxWidth(dimen212dp);
        addDesc.setSingleLine();
        addDesc.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams addDescLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addDescLayout.topMargin = dimen3dp;
        leftFrontLayout.addView(addDesc, addDescLayout);
        // The existing appInfoView is passed in and the result is stored back, so the field always
        // refers to the view that was last added.
        appInfoView = AppInfoViewUtil.addAppInfoView(viewContext, leftFrontLayout, adModel, 3 * sizeScale, 9, appInfoView, clickListener);
        if (AdTypeChecker.shouldShowSource(adModel)) {
            LinearLayout.LayoutParams tagLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tagLayout.topMargin = dimen3dp;
            View tvAds = createSourceTag(adModel, false, sourceAppend, dimen66dp, dimen37dp, Color.GRAY, false);
            leftFrontLayout.addView(tvAds, tagLayout);
        }
        float cornerRadius = DisplayUtils.dp2px(getContext(), 4);
        float leftCornerRadius = DisplayUtils.dp2px(getContext(), 10);
        // Eight radii, read as four corner pairs: the first pair uses 10dp, the third pair 4dp,
        // and the other two pairs are zero.
        float[] radii = new float[]{leftCornerRadius, leftCornerRadius, 0.0f, 0.0f, cornerRadius, cornerRadius, 0.0f, 0.0f};
        materialContainer.addView(createAdLogo(adModel, adParams, false, radii));
        LinearLayout.LayoutParams footerLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.sp2px(getContext(), 28));
        // The footer sits 12.67dp times sizeScale below the ad row and is 28sp high, so its height
        // follows font scaling.
        footerLayout.setMargins(0, DisplayUtils.dp2px(getContext(), 12.67F * sizeScale), 0, 0);
        contentLayout.addView(createFooterRow(), footerLayout);

        // The image is requested on both paths. For video it has no cover to fill, but it still
        // supplies the blurred background and the load result.
        loadImage(MaterialUtil.getImageUrl(adModel));
    }

    @Override
    public void onImageLoaded(String s, Bitmap bitmap) {
        // A null or recycled bitmap is reported as a failed load, and no blur is attempted.
        if (null != bitmap && !bitmap.isRecycled()) {
            if(coverImage != null){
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
                        // Inserting at index 0 makes the background the first child to draw, so it
                        // appears behind the cover or video and the logo.
                        materialContainer.addView(backgroundImage, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    }
                    // The load counts as successful once the cover is set, whether or not the
                    // blurred background is added.
                    notifyLoadResult(true);
                }

                @Override
                public void onFailed() {
                    notifyLoadResult(true);
                }
            };
            // The blur works on a third-size copy. With sizeScale 1 at density 3 the container is
            // roughly 328 by 246 px, so about 109 by 82 px are blurred and then stretched back by
            // CENTER_CROP.
            Bitmap backgroundImage = BlurUtil.scaleBitmap(bitmap, getMaterialContainerWidth()/3, getMaterialContainerHeight()/3);
            BlurUtil.blur(backgroundImage, 3, 50, backgroundCallback);

        } else {
            notifyLoadResult(false);
        }
    }

    @Override
    public int getMaterialContainerWidth() {
        // Together with the 82dp height this gives a 4:3 area (109.33 / 82 ≈ 1.333), and both
        // sides scale with sizeScale.
        return DisplayUtils.dp2px(getContext(), 109.33F * sizeScale);
    }

    @Override
    public int getMaterialContainerHeight() {
        return DisplayUtils.dp2px(getContext(), 82 * sizeScale);
    }
}
