/*
 * Web callback base that adds the three events the JavaScript bridge forwards: typed click, close
 * and load finish.
 */
package com.vivo.mobilead.unified.base.callback;

import com.vivo.ic.webview.WebCallBackImpl;
import com.vivo.mobilead.model.Analysis;

/**
 * Webview交互js
 */
public abstract class LightComponentsListener extends WebCallBackImpl {

    public abstract void commonClick(int type, Analysis analysis);

    public abstract void onClose();

    public abstract void onLoadFinish();
}
