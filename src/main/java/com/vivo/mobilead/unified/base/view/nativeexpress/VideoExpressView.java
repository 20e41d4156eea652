package com.vivo.mobilead.unified.base.view.nativeexpress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.util.AdDataUtil;

/**
 * A native express style whose material is an image or, for material mode 4, a video (ExpressVideoView).
 * addMaterial builds either into the style's layout; onDecode shows the image and finishes rendering.
 */
public abstract class VideoExpressView extends BaseNativeExpressView {
    /** Material mode of a video ad. */
    public static final int MATERIAL_MODE_VIDEO = 4;

    protected ExpressVideoView expressVideoView;
    protected ImageView materialImageView;

    public VideoExpressView(Context context) {
        this(context, null);
    }

    public VideoExpressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoExpressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected ExpressVideoView createVideoView() {
        ExpressVideoView videoView = new ExpressVideoView(getContext());
        videoView.setLayoutParams(new ViewGroup.LayoutParams(getMaterialContainerWidth(), getMaterialContainerHeight()));
        videoView.setMediaListener(mediaListener);
        return videoView;
    }

    /** Builds the material (video or image) with its click area and wipe layer and adds it to the parent. */
    protected void addMaterial(ADItemData adItemData, AdParams adParams, ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
        boolean wipe = adItemData.getActiveButton() != null && adItemData.getActiveButton().isWipeType();
        if (AdDataUtil.getNativeMaterialMode(adItemData) == MATERIAL_MODE_VIDEO) {
            materialLayout = createVideoMaterialLayout();
            expressVideoView = createVideoView();
            materialLayout.addView(expressVideoView, new LinearLayout.LayoutParams(expressVideoView.getLayoutParams()));
            expressVideoView.setData(adItemData, adParams == null ? "" : adParams.getSourceAppend(), getClass().getSimpleName());
            materialLayout.setTag(7);
            if (wipe) {
                wipeImageView = createWipeView(adItemData);
                wipeImageView.setTag(7);
                wipeImageView.setImageDrawable(new ColorDrawable(0x66333333));
                expressVideoView.addWipeView(wipeImageView);
            }
        } else {
            materialLayout = createMaterialLayout();
            materialImageView = createImageView();
            materialLayout.addView(materialImageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            materialLayout.setTag(8);
            if (wipe) {
                wipeImageView = createWipeView(adItemData);
                materialLayout.addView(wipeImageView);
            }
        }
        materialLayout.setOnADWidgetClickListener(onADWidgetClickListener);
        parent.addView(materialLayout, layoutParams);
        actionView = getActionView(adItemData);
        if (actionView != null) {
            android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(CENTER_HORIZONTAL);
            lp.addRule(ALIGN_PARENT_BOTTOM);
            materialLayout.addView(actionView, lp);
        }
        loadPreviewImg(AdDataUtil.getNativePreviewImg(adItemData));
    }

    @Override
    public void onDecode(String url, Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            callbackRenderResult(false);
            return;
        }
        if (materialImageView != null) {
            materialImageView.setImageBitmap(bitmap);
        }
        if (wipeImageView != null) {
            wipeImageView.setImageBitmap(bitmap);
        }
        callbackRenderResult(true);
    }

    @Override
    public void setMediaListener(MediaListener mediaListener) {
        super.setMediaListener(mediaListener);
        if (expressVideoView != null) {
            expressVideoView.setMediaListener(mediaListener);
        }
    }

    @Override
    public void visibilityChanged() {
        if (expressVideoView != null && !isShown()) {
            expressVideoView.pause();
        }
    }

    @Override
    public void destroy() {
        if (expressVideoView != null) {
            expressVideoView.release();
        }
        super.destroy();
    }
}
