package com.vivo.mobilead.unified.base.view.h5panel;

import android.webkit.JavascriptInterface;

/**
 * Tells the page in an AdWebView (as a JavaScript interface) whether it was preloaded.
 */
public class Preloader {
    private volatile int flag;

    public void setFlag(int flag) {
        this.flag = flag;
    }

    @JavascriptInterface
    public int getFlag() {
        return flag;
    }
}
