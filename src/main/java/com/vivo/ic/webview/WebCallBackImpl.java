package com.vivo.ic.webview;

/**
 * Base of the callbacks that a web view's page reaches (the app's listeners extend it).
 */
public abstract class WebCallBackImpl {
}
