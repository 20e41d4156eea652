/*
 * Converts a native ad object from one of four ad SDK types into a shared integer material mode,
 * with -1 for a null ad or an unrecognised type code. Each method switches on that SDK's own type
 * code and, for some codes, compares width with height so that a taller-than-wide asset gets a
 * different mode from a wide or square one. The methods share no state and can be called in any
 * order.
 */
package com.vivo.mobilead.util;

import app.util.decode.ByteStringDecoder;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.Video;

public class NativeStreamInfoUtil {

    private NativeStreamInfoUtil() {
    }

    /**
     * Material types 1 and 2 give 6 when the asset is taller than wide and 2 otherwise, so a
     * 720x1280 video gives 6 and a square one gives 2.
     */
    public static int getMaterialModeByKs(KsNativeAd ksNativeAd) {
        int i;

        if (ksNativeAd == null) {
            return -1;
        }
        switch (ksNativeAd.getMaterialType()) {
            case 1:
                if (ksNativeAd.getVideoWidth() < ksNativeAd.getVideoHeight()) {
                    i = 6;
                } else {
                    i = 2;
                }

                break;
            case 2:
                // Only the first image's size is read, so the list must hold at least one entry.
                KsImage ksImage = ksNativeAd.getImageList().get(0);
                if (ksImage.getWidth() < ksImage.getHeight()) {
                    i = 6;
                } else {
                    i = 2;
                }

                break;
            case 3:
                i = 1;
                break;
            default:
                i = -1;
                break;
        }
        return i;
    }

    public static int getMaterialModeByGDT(NativeUnifiedADData nativeUnifiedADData) {
        if (nativeUnifiedADData == null) {
            return -1;
        }
        int i;
        // Pattern types 1 and 2 both compare picture width with height but give different pairs: 6
        // or 2 for type 1, 5 or 4 for type 2, and equal sides take the wide result.
        switch (nativeUnifiedADData.getAdPatternType()) {
            case 1:
                if (nativeUnifiedADData.getPictureWidth() < nativeUnifiedADData.getPictureHeight()) {
                    i = 6;
                } else {
                    i = 2;
                }


                break;
            case 2:
                if (nativeUnifiedADData.getPictureWidth() < nativeUnifiedADData.getPictureHeight()) {
                    i = 5;
                } else {
                    i = 4;
                }

                break;
            case 3:
                i = 1;
                break;
            case 4:
                i = 3;
                break;
            default:
                i = -1;
                break;
        }
        return i;
    }

    public static int getMaterialModeByTT(TTNativeAd ad) {
        int i;
        if (ad == null) {
            return -1;
        }
        // Image modes map one-to-one with no size check, and any mode not listed yields -1.
        switch (ad.getImageMode()) {
            case 2:
                i = 3;
                break;
            case 3:
                i = 2;
                break;
            case 4:
                i = 1;
                break;
            case 15:
                i = 5;
                break;
            case 16:
                i = 6;
                break;
            default:
                i = -1;
        }
        return i;
    }

    public static int getMaterialModeByVivo(ADItemData nrAdItemData) {
        int i;
        String width;
        String height;

        if (nrAdItemData == null) {
            return -1;
        }
        Video video = nrAdItemData.getVideo();
        // Continues only when there is a video with a non-empty URL or a non-empty list of file
        // URLs; otherwise the result is -1.
        if ((video != null && !TextUtils.isEmpty(video.getVideoUrl())) || (nrAdItemData.getAdMaterial() != null && nrAdItemData.getAdMaterial().getFileUrls() != null && nrAdItemData.getAdMaterial().getFileUrls().size() > 0)) {
            // A playable video takes precedence over files: width at least height gives 4, e.g.
            // 1280x720, while a taller video gives 5.
            if (video != null && !TextUtils.isEmpty(video.getVideoUrl())) {
                if (video.getWidth() >= video.getHeight()) {
                    i = 4;
                } else {
                    i = 5;
                }

            } else if (nrAdItemData.getAdMaterial().getFileUrls().size() > 2) {
                i = 1;
            } else {
                // With one or two files, the mode comes from the dimensions string: a width of 240
                // or less gives 3 whatever the height, e.g. 200 by 1000, otherwise 720 by 1280
                // gives 6 and 1280 by 720 gives 2.
                if (!TextUtils.isEmpty(nrAdItemData.getAdMaterial().getDimensions()) && nrAdItemData.getAdMaterial().getDimensions().contains(ByteStringDecoder.decode(new byte[]{}, 146))) {
                    // dimensions hold the width first and the height second
                    String[] ss = nrAdItemData.getAdMaterial().getDimensions().split(ByteStringDecoder.decode(new byte[]{}, 181));
                    width = ss[0];
                    height = ss[1];
                    if (NumberUtils.intValue(width) <= 240) {
                        i = 3;
                    } else if (NumberUtils.intValue(width) < NumberUtils.intValue(height)) {
                        i = 6;
                    } else {
                        i = 2;
                    }
                } else {
                    i = -1;
                }

            }
        } else {
            i = -1;
        }
        return i;
    }
}
