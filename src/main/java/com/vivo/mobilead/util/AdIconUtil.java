package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;

/** An ad's icon: its own, else its app's. */
public class AdIconUtil {

    public static String getIconUrl(AdModel ad) {
        return AdFieldUtil.getIconUrl(ad);
    }
}
