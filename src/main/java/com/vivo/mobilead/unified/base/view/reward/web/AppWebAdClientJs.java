/*
 * Holds a preload flag that Java code sets and page JavaScript reads through getPreloadFlag once
 * an instance is added to a WebView.
 */
package com.vivo.mobilead.unified.base.view.reward.web;

import android.webkit.JavascriptInterface;

public class AppWebAdClientJs {

    public static final int FLAG_DEFAULT = 0;
    public static final int FLAG_PRELOAD = 1;


    /**
     * Starts at FLAG_DEFAULT; setPreloadFlag stores any int, not only the two constants.
     */
    private int mPreloadFlag = FLAG_DEFAULT;

    //供H5的js调用
    @JavascriptInterface
    public int getPreloadFlag() {
        return mPreloadFlag;
    }

    public void setPreloadFlag(int preloadFlag) {
        this.mPreloadFlag = preloadFlag;
    }
}
