/*
 * Decides whether a click on an ad area may go ahead by reading one bit of the config's
 * clickable-control mask, where bit n (counted from 1) governs area n. The area code comes from an
 * Analysis record or from an Integer view tag. Both dispatchers route codes 8, 7, 1 and 3 to the
 * per-area checks and answer true when the click should be blocked. When the item or its config is
 * missing, a check falls back to true, except for area clicks on ad type 2 and for video clicks on
 * type 4 ads with a video or on type 9 ads, which fall back to false.
 */
package com.vivo.mobilead.util;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.view.View;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdConfig;
import com.vivo.mobilead.model.Analysis;

import sdk.log.DebugLog;

public class AdClickComplianceUtil {
    private static final String TAG = null;

    /**
     * True means block, so the result is the negation of the area's clickable check. A null
     * analysis or any other area code is never blocked.
     */
    public static boolean isAreaClickView(Analysis analysis, ADItemData adItemData) {
        if (analysis != null) {
            if (analysis.area == 8) {
                return !isAreaClickable(adItemData);
            }
            if (analysis.area == 7) {
                return !isVideoClickable(adItemData);
            }
            if (analysis.area == 1) {
                return !isBannerClickable(adItemData);
            }
            if (analysis.area == 3) {
                return !isEndingCardClickable(adItemData);
            }
            return false;
        }
        return false;
    }

    public static boolean isAreaClickable(ADItemData adItemData) {
        if (adItemData != null && adItemData.getAdType() == 2) {
            return commonClick(adItemData, 8, false);
        }
        return commonClick(adItemData, 8);
    }

    public static boolean isBannerClickable(ADItemData adItemData) {
        return commonClick(adItemData, 1);
    }

    public static boolean isEndingCardClickable(ADItemData adItemData) {
        return commonClick(adItemData, 3);
    }

    /**
     * Same mapping as isAreaClickView, but keyed by the view's tag. A view whose tag is not an
     * Integer is never intercepted.
     */
    public static boolean isInterceptClickView(View view, ADItemData adItemData) {
        if (view != null && view.getTag() instanceof Integer) {
            int intValue = ((Integer) view.getTag()).intValue();
            if (intValue == 8) {
                return !isAreaClickable(adItemData);
            }
            if (intValue == 7) {
                return !isVideoClickable(adItemData);
            }
            if (intValue == 1) {
                return !isBannerClickable(adItemData);
            }
            if (intValue == 3) {
                return !isEndingCardClickable(adItemData);
            }
            return false;
        }
        return false;
    }

    /**
     * isType9Ad starts true and is cleared unless the type is 9. Example: type 4 with a video, or
     * type 9, falls back to false without a config, while type 4 without a video falls back to
     * true.
     */
    public static boolean isVideoClickable(ADItemData adItemData) {
        boolean isType9Ad = true;
        if (adItemData != null) {
            boolean isVideoAd = adItemData.getAdType() == 4 && adItemData.getVideo() != null;
            if (adItemData.getAdType() != 9) {
                isType9Ad = false;
            }
            if (isVideoAd || isType9Ad) {
                return commonClick(adItemData, 7, false);
            }
        }
        return commonClick(adItemData, 7);
    }

    // Returns the bit at the 1-based position in state.
    private static int getBit(int state, int position) {
        // Logs the mask in binary together with the position before extracting the bit.
        DebugLog.debug(ByteStringDecoder.decode(new byte[]{}, 127), Integer.toBinaryString(state) + StringDecoder.decode(new byte[]{}, 14) + position);
        // Example: state 128 (binary 10000000) at position 8 shifts right by 7 and yields 1, while
        // position 1 reads the lowest bit.
        return (state >> (position - 1)) & 1;
    }

    private static boolean commonClick(ADItemData adItemData, int area) {
        return commonClick(adItemData, area, true);
    }

    /**
     * defaultValue is used only when the item or its config is null. A present config always
     * decides, so a mask of 0 makes every area unclickable.
     */
    private static boolean commonClick(ADItemData adItemData, int area, boolean defaultValue) {
        if (adItemData != null) {
            AdConfig adConfig = adItemData.getAdConfig();
            if (adConfig != null) {
                return isEnableClick(adConfig.getClickableCtl(), area);
            }
        }
        return defaultValue;
    }

    /**
     * Example: clickableCtl 5 (binary 101) enables areas 1 and 3 and disables 7 and 8.
     */
    public static boolean isEnableClick(int clickableCtl, int area) {
        return getBit(clickableCtl, area) != 0;
    }
}
