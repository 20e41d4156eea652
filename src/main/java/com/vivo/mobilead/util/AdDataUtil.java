/*
 * Extracts display fields from an ADItemData for native ads. On a null item they return an empty
 * string, false or -1 rather than throwing. Title and subtitle prefer the video whenever one
 * exists. The material mode and preview image prefer the video only when its URL is non-empty, and
 * otherwise turn to the static material's file URLs. Render-style checks decide whether video
 * controls are shown and whether an express ad is usable.
 */
package com.vivo.mobilead.util;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.model.Video;

public class AdDataUtil {
    public static boolean deeplinkEnable(ADItemData adItemData) {
        // Deeplinks count as enabled only when a deeplink object exists and its status is nonzero.
        return (adItemData == null || adItemData.getNormalDeeplink() == null || adItemData.getNormalDeeplink().getStatus() == 0) ? false : true;
    }

    public static String getAppPackage(ADItemData adItemData) {
        if (adItemData == null || adItemData.getNormalAppInfo() == null) {
            return "";
        }
        NormalAppInfo normalAppInfo = adItemData.getNormalAppInfo();
        // Appointment ads report the appointment package instead of the regular app package.
        return adItemData.isAppointmentAd() ? normalAppInfo.getAppointmentPackage() : normalAppInfo.getAppPackage();
    }

    public static String getButtonText(Context context, ADItemData adItemData) {
        return AdItemDataUtil.getBtnText(context, adItemData);
    }

    public static String getIconUrl(ADItemData adItemData) {
        return AdItemDataUtil.getIconUrl(adItemData);
    }

    /**
     * Titles longer than 10 characters are cut to their first 10 plus a decoded suffix. Example: a
     * 12-character title keeps 10 characters and gains the suffix, while an exactly 10-character
     * title is returned unchanged. A null or empty title passes through as is.
     */
    public static String getNativeExpressTitle(ADItemData adItemData) {
        String title;
        if (adItemData == null) {
            return "";
        }
        if (adItemData.getVideo() != null) {
            title = adItemData.getVideo().getTitle();
        } else if (adItemData.getAdMaterial() != null) {
            title = adItemData.getAdMaterial().getTitle();
        } else {
            title = "";
        }
        if (!TextUtils.isEmpty(title) && title.length() > 10) {
            return title.substring(0, 10) + ByteStringDecoder.decode(new byte[]{}, 187);
        }
        return title;
    }

    public static String getNativeMaterial(ADItemData adItemData) {
        // Returns the first material file URL, or an empty string when there is none.
        return (adItemData == null || adItemData.getAdMaterial() == null || adItemData.getAdMaterial().getFileUrls() == null || adItemData.getAdMaterial().getFileUrls().isEmpty()) ? "" : adItemData.getAdMaterial().getFileUrls().get(0);
    }

    /**
     * Checks run in priority order. A non-empty video URL gives 4. More than two file URLs give 1.
     * One or two URLs with dimensions containing a decoded marker give 2 when the number before
     * the first split separator exceeds 240, and 3 otherwise. Every other case gives -1. Example:
     * one URL with a leading dimension of 320 gives 2, and with 200 gives 3.
     */
    public static int getNativeMaterialMode(ADItemData adItemData) {
        if (adItemData == null) {
            return -1;
        }
        Video video = adItemData.getVideo();
        if (video != null && !TextUtils.isEmpty(video.getVideoUrl())) {
            return 4;
        }
        if (adItemData.getAdMaterial() != null && adItemData.getAdMaterial().getFileUrls() != null && adItemData.getAdMaterial().getFileUrls().size() > 0) {
            if (adItemData.getAdMaterial().getFileUrls().size() > 2) {
                return 1;
            }
            if (!TextUtils.isEmpty(adItemData.getAdMaterial().getDimensions()) && adItemData.getAdMaterial().getDimensions().contains(StringDecoder.decode(new byte[]{5}, 47))) {
                return NumberUtils.intValue(adItemData.getAdMaterial().getDimensions().split(ByteStringDecoder.decode(new byte[]{}, 105))[0]) > 240 ? 2 : 3;
            }
        }
        return -1;
    }

    /**
     * Uses the same video test as getNativeMaterialMode: a video without a URL falls through to
     * the first file URL.
     */
    public static String getNativePreviewImg(ADItemData adItemData) {
        if (adItemData == null) {
            return "";
        }
        Video video = adItemData.getVideo();
        if (video != null && !TextUtils.isEmpty(video.getVideoUrl())) {
            return video.getPreviewImgUrl();
        }
        return (adItemData.getAdMaterial() == null || adItemData.getAdMaterial().getFileUrls() == null || adItemData.getAdMaterial().getFileUrls().isEmpty()) ? "" : adItemData.getAdMaterial().getFileUrls().get(0);
    }

    /**
     * Any video object wins here, even one without a URL, unlike the preview and mode lookups.
     */
    public static String getNativeSubTitle(ADItemData adItemData) {
        if (adItemData == null) {
            return "";
        }
        if (adItemData.getVideo() != null) {
            return adItemData.getVideo().getDesc();
        }
        return adItemData.getAdMaterial() != null ? adItemData.getAdMaterial().getSummary() : "";
    }

    public static String getNativeTitle(ADItemData adItemData) {
        if (adItemData == null) {
            return "";
        }
        if (adItemData.getVideo() != null) {
            return adItemData.getVideo().getTitle();
        }
        return adItemData.getAdMaterial() != null ? adItemData.getAdMaterial().getTitle() : "";
    }

    /**
     * Controls are hidden for render styles 2, 3 and 4 and for a null item. Every other style
     * shows them.
     */
    public static boolean isNeedShowVideoControlView(ADItemData adItemData) {
        if (adItemData == null) {
            return false;
        }
        int renderStyle = adItemData.getRenderStyle();
        return (renderStyle == 2 || renderStyle == 3 || renderStyle == 4) ? false : true;
    }

    public static boolean nativeExpressInvalide(ADItemData adItemData) {
        // Valid render styles are 1 through 7 inclusive, so 0 or 8 marks the express ad invalid.
        return adItemData == null || adItemData.getRenderStyle() < 1 || adItemData.getRenderStyle() > 7;
    }
}
