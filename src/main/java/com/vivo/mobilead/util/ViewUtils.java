package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.net.RequestTaskUtil;
import com.vivo.mobilead.unified.base.callback.LightComponentsListener;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.unified.base.view.reward.web.LightComponentsWebView;
import com.vivo.mobilead.util.download.image.VivoImageloader;
import com.vivo.mobilead.util.download.image.model.SimpleImageLoadLoadListener;

import java.io.File;

/** View helpers of the ad views: ids, dialog backgrounds, how much of a view shows, and image preloads. */
public class ViewUtils {
    public static final int ERROR_IMAGE = 40214;

    public static int generateViewId() {
        return View.generateViewId();
    }

    private static Drawable rounded(Context context, int color, float radiusDp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(DensityUtils.dip2px(context, radiusDp));
        return drawable;
    }

    /** The dialogs' background: white, rounded. */
    public static Drawable dynamicDrawable(Context context) {
        return rounded(context, Color.WHITE, 12);
    }

    /** A toast's background: dark, rounded, so white text reads. */
    public static Drawable dynamicDrawableToast(Context context) {
        return rounded(context, Color.argb(0xcc, 0, 0, 0), 8);
    }

    /** The percent of the view's area that shows on the screen. */
    public static int getExposureArea(View view) {
        if (view == null || !view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) return 0;
        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect)) return 0;
        return (int) (100L * rect.width() * rect.height() / ((long) view.getWidth() * view.getHeight()));
    }

    public static boolean checkExposureArea(View view, int percent) {
        return getExposureArea(view) >= percent;
    }

    /** Loads the ad's mark logo, where it has one, and tells the listener. */
    public static void fetchADMarkLogo(ADItemData ad, RequestTaskUtil.ADMarkLogoLoadListener listener) {
        fetchImage(ad, ad == null ? null : ad.getAdLogo(), 0, listener);
    }

    /** Loads an image of the ad; an ad without the image succeeds at once. */
    public static void fetchImage(final ADItemData ad, String url, long timeout, final RequestTaskUtil.ADMarkLogoLoadListener listener) {
        if (TextUtils.isEmpty(url)) {
            if (listener != null) listener.onSuccess();
            return;
        }
        VivoImageloader.get().loadImage(url, new SimpleImageLoadLoadListener() {
            @Override
            public void onSuccess(String key, android.graphics.Bitmap bitmap) {
                if (listener != null) listener.onSuccess();
            }

            @Override
            public void onSuccess(String key, byte[] bytes, File file) {
                if (listener != null) listener.onSuccess();
            }

            @Override
            public void onFail(VivoAdError error) {
                if (listener != null) {
                    listener.onFail(new AdError(error.getErrorCode(), error.getErrorMsg(), ad == null ? null : ad.getRequestID(), null));
                }
            }
        });
    }

    /** Preloads the ad's pictures (its material's images and its video's preview). */
    public static void fetchMaterial(ADItemData ad) {
        if (ad == null) return;
        if (ad.getAdMaterial() != null && ad.getAdMaterial().getImageUrls() != null) {
            for (String url : ad.getAdMaterial().getImageUrls()) {
                VivoImageloader.get().loadImage(url);
            }
        }
        if (ad.getVideo() != null && !TextUtils.isEmpty(ad.getVideo().getPreviewImgUrl())) {
            VivoImageloader.get().loadImage(ad.getVideo().getPreviewImgUrl());
        }
    }

    /** The light interactive page of a reward ad, loading its url. */
    public static CommonWebView getLightInteractiveComponents(Context context, ADItemData ad, String url, String sourceAppend,
                                                              LightComponentsListener listener) {
        LightComponentsWebView webView = new LightComponentsWebView(context);
        webView.setLightComponentsListener(listener);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        return webView;
    }
}
