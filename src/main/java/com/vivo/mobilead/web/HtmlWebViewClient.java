package com.vivo.mobilead.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.ad.model.ADItemData;

/**
 * The web client of the ads' own pages: web links stay in the view, any other scheme (an app's deep link)
 * is handed to the system, and a page with a bad certificate is not shown.
 */
public class HtmlWebViewClient extends WebViewClient {
    public final Context context;
    public final WebView bridgeView;
    public final WebView webView;
    public final boolean isH5Style;
    public final boolean isDownloadable;
    public final ADItemData adItemData;

    public HtmlWebViewClient(Context context, WebView bridgeView, WebView webView, boolean isH5Style,
                             boolean isDownloadable, ADItemData adItemData) {
        this.context = context;
        this.bridgeView = bridgeView;
        this.webView = webView;
        this.isH5Style = isH5Style;
        this.isDownloadable = isDownloadable;
        this.adItemData = adItemData;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null) {
            return true;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme) || "file".equalsIgnoreCase(scheme)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
        return true;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }
}
