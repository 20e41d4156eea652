package com.vivo.advv.vaf.virtualview.util;

import android.util.Log;

/** Stand-in for the outside virtual-view engine (com.vivo.advv): only the members this project calls. */
public class VVLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
