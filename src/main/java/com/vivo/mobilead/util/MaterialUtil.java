package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;

/** An ad's material under the names the single and triple image views use; see {@link AdMaterialUtil}. */
public class MaterialUtil extends AdMaterialUtil {

    public static String getDescription(AdModel ad) {
        return AdFieldUtil.getDescription(ad);
    }
}
