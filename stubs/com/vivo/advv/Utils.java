package com.vivo.advv;

import android.content.res.Resources;

/** Stand-in for the outside virtual-view engine (com.vivo.advv): only the members this project calls. */
public class Utils {
    /** An attribute value is an expression when it is written as ${...}. */
    public static boolean isEL(String value) {
        return value != null && value.length() > 3 && value.startsWith("${") && value.endsWith("}");
    }

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(int dp) {
        return dp2px((float) dp);
    }
}
