package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;

/** Logs an event of an ad's web page. */
public class AdLogUtil {

    public static void logEvent(AdModel ad, String event, String detail) {
        VADLog.d("AdLogUtil", event + " " + (ad == null ? "" : ad.getAdId()) + " " + detail);
    }
}
