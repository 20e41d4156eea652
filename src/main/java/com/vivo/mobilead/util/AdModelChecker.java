package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;

/** Logs an ad model a view got that is not usable. */
public class AdModelChecker {

    public static boolean check(AdModel ad) {
        boolean valid = AdCheckUtil.isValid(ad);
        if (!valid) {
            VADLog.w("AdModelChecker", "ad not usable: " + (ad == null ? null : ad.getAdId()));
        }
        return valid;
    }
}
