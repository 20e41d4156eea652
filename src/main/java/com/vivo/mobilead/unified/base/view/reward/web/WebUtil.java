/*
 * Static helpers that decide whether a web page may jump away and that install download handling
 * on a CommonWebView. Both isEnableJump overloads return false only when autoSkipShield is 1,
 * unless the web view reports a click or isCpdSplash is true.
 */
package com.vivo.mobilead.unified.base.view.reward.web;

import com.vivo.ad.model.ADItemData;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.ic.webview.WebViewDownloadListener;

public class WebUtil {

    public static boolean isEnableJump(int autoSkipShield, CommonWebView commonWebView) {
        if (commonWebView == null || !commonWebView.isClick()) {
            return autoSkipShield != 1;
        }
        return true;
    }

    public static boolean isEnableJump(int autoSkipShield, boolean isCpdSplash) {
        return isCpdSplash || autoSkipShield != 1;
    }

    public static void webDownloadSet(ADItemData adItemData, final CommonWebView commonWebView, String areaToken) {
        // Defaults to 1, the value that blocks jumps in isEnableJump, when the ad data or its
        // config is missing.
        int autoSkipShield = 1;
        if (adItemData != null && adItemData.getAdConfig() != null) {
            autoSkipShield = adItemData.getAdConfig().getAutoSkipShield();
        }
        if (commonWebView != null) {
            commonWebView.setDownloadListener(new WebViewDownloadListener(commonWebView.getContext(), commonWebView, adItemData, autoSkipShield, areaToken));
        }
    }
}
