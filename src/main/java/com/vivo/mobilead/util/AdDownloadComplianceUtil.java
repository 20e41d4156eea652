/*
 * Decides whether a click should start an automatic download by reading one bit of the app info's
 * download mask, where bit n (counted from 1) governs area n. Fixed wrappers cover areas 1 through
 * 9. A view either supplies the area through an Integer tag or is classed as button or non-button.
 * Missing app info yields true on most paths, but false on the ad type 2 path.
 */
package com.vivo.mobilead.util;

import android.view.View;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.view.ADButton;

public class AdDownloadComplianceUtil {
    public static boolean checkNull(ADItemData adItemData) {
        return adItemData == null || adItemData.getNormalAppInfo() == null;
    }

    public static boolean isAreaAutoDownload(ADItemData adItemData) {
        return isAutoDownload(adItemData, 8);
    }

    public static boolean isAreaBtnAutoDownload(ADItemData adItemData) {
        return isAutoDownload(adItemData, 9);
    }

    public static boolean isAutoDownload(ADItemData adItemData, int area) {
        return isAutoDownload(adItemData, area, true);
    }

    /**
     * A null view auto-downloads. An Integer tag is used directly as the area. Otherwise being an
     * ADButton selects area 9 over area 8, and ad type 2 is routed through the splash check.
     */
    public static boolean isAutoDownloadByView(View view, ADItemData adItemData) {
        if (view == null) {
            return true;
        }
        if (view.getTag() instanceof Integer) {
            return isAutoDownload(adItemData, ((Integer) view.getTag()).intValue());
        }
        return isAreaAutoDownload(view instanceof ADButton, adItemData);
    }

    public static boolean isBannerAutoDownload(ADItemData adItemData) {
        return isAutoDownload(adItemData, 1);
    }

    public static boolean isBannerBtnAutoDownload(ADItemData adItemData) {
        return isAutoDownload(adItemData, 2);
    }

    public static boolean isDialogBtnAutoDownload(ADItemData adItemData) {
        return isAutoDownload(adItemData, 6);
    }

    public static boolean isEndingCardAutoDownload(ADItemData adItemData) {
        return isAutoDownload(adItemData, 3);
    }

    public static boolean isEndingCardBtnAutoDownload(ADItemData adItemData) {
        return isAutoDownload(adItemData, 4);
    }

    /**
     * Returns false up front when app info is missing, so clicks on these ads never auto-download
     * without it.
     */
    public static boolean isSplashAdAutoDownload(boolean isBtnClick, ADItemData adItemData) {
        if (adItemData == null || adItemData.getNormalAppInfo() == null) {
            return false;
        }
        if (isBtnClick) {
            return isAutoDownload(adItemData, 9, false);
        }
        return isAutoDownload(adItemData, 8, false);
    }

    public static boolean isVideoAutoDownload(ADItemData adItemData) {
        return isAutoDownload(adItemData, 7);
    }

    public static boolean isWebsiteAutoDownload(ADItemData adItemData) {
        return isAutoDownload(adItemData, 5);
    }

    public static boolean isAreaAutoDownload(boolean isBtnClick, ADItemData adItemData) {
        if (adItemData != null && adItemData.getAdType() == 2) {
            return isSplashAdAutoDownload(isBtnClick, adItemData);
        }
        if (isBtnClick) {
            return isAreaBtnAutoDownload(adItemData);
        }
        return isAreaAutoDownload(adItemData);
    }

    /**
     * Example: dldBitCtl 6 (binary 110) enables areas 2 and 3 and disables area 1. def is returned
     * only when the item or its app info is null.
     */
    public static boolean isAutoDownload(ADItemData adItemData, int area, boolean def) {
        if (!checkNull(adItemData) && adItemData.getNormalAppInfo() != null) {
            return getBit(adItemData.getNormalAppInfo().getDldBitCtl(), area) == 1;
        }
        return def;
    }

    // Returns the bit at the 1-based position area in state.
    private static int getBit(int state, int area) {
        // An area of 0 shifts by -1, which Java masks to 31, so it reads the sign bit.
        return (state >> (area - 1)) & 1;
    }
}
