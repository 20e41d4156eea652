package com.vivo.advv;

/** Stand-in for the outside virtual-view engine (com.vivo.advv): only the members this project calls. */
public class TextUtils {
    public enum TruncateAt { START, MIDDLE, END, MARQUEE }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
