package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;

/** An ad's material as the image views read it. */
public class AdMaterialUtil {

    public static String getImageUrl(AdModel ad) {
        return AdFieldUtil.getImageUrl(ad);
    }

    public static int getMaterialType(AdModel ad) {
        return ad == null ? 0 : ad.getMaterialType();
    }
}
