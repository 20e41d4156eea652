/*
 * Static helpers for ad H5 views that use the download type to decide whether a page download
 * needs confirmation or may proceed, and that install a download listener. Type 1 needs no
 * confirmation for non-app targets and is allowed only after a click.
 */
package com.vivo.mobilead.unified.base.view.h5panel;

import com.vivo.ad.model.AdModel;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.ic.webview.WebViewDownloadListener;

/**
 * 广告h5的工具方法
 */
public class WebUtils {

    /**
     * Example: type 1 with isApp false gives false; type 2, or any app target, gives true.
     */
    public static boolean needConfirm(int type, boolean isApp) {
        return isApp || type != 1;
    }

    public static void bindDownloadListener(AdModel adModel, CommonWebView webView, String reportId) {
        int downloadType = 1;
        if (adModel != null && adModel.getAdInfo() != null) {
            downloadType = adModel.getAdInfo().getDownloadType();
        }
        if (webView != null) {
            webView.setDownloadListener(new WebViewDownloadListener(webView.getContext(), webView, adModel, downloadType, reportId));
        }
    }

    public static boolean isDownloadAllowed(int type, CommonWebView webView) {
        if (webView == null || !webView.isClick()) {
            return type != 1;
        }
        return true;
    }


}
