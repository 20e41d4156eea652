package com.vivo.ic.webview;

/**
 * Base of the callbacks that a web view's page reaches (the app's listeners extend it).
 */
public abstract class WebCallBackImpl {

    /** The page's load progress, 0 to 100. */
    public void onProgressChanged(int progress) {
    }
}
