package com.vivo.mobilead.web;

import android.content.Context;
import android.webkit.WebView;

import com.vivo.ad.model.AdModel;

/**
 * The web client of an ad page shown from an AdModel (the H5 panel): the same rules as HtmlWebViewClient.
 */
public class AdWebClient extends HtmlWebViewClient {
    public final AdModel adModel;

    public AdWebClient(Context context, WebView bridgeView, WebView webView, boolean isH5Style,
                       boolean isDownloadable, AdModel adModel) {
        super(context, bridgeView, webView, isH5Style, isDownloadable, null);
        this.adModel = adModel;
    }
}
