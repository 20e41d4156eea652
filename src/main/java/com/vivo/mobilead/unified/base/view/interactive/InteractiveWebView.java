package com.vivo.mobilead.unified.base.view.interactive;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.Constants;

/**
 * The page of an interactive (playable) reward ad. The page calls back through the "interactive" JavaScript
 * bridge: downloadApp is the ad's click; the InteractiveCallback hears the page load, fail and click.
 */
public class InteractiveWebView extends WebView {
    public static final String JS_NAME = "interactive";

    private InteractiveCallback webCallback;
    private ADItemData itemData;
    private boolean muted;
    private boolean failed;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public InteractiveWebView(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        addJavascriptInterface(new IInteractiveJs() {
            @JavascriptInterface
            @Override
            public void downloadApp() {
                if (webCallback != null && itemData != null) {
                    webCallback.onClick(itemData.getAdStyle(), false, Constants.TriggerAction.CLICK);
                }
            }

            @JavascriptInterface
            @Override
            public void reportAdEvent(String adId, String eventType) {
                if (webCallback != null) {
                    webCallback.onProgress();
                }
            }

            @JavascriptInterface
            @Override
            public Boolean isViewable() {
                return isShown();
            }
        }, JS_NAME);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                failed = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                applyMute();
                if (webCallback != null && !failed) {
                    webCallback.onFinish(url);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request == null || request.isForMainFrame()) {
                    failed = true;
                    if (webCallback != null) {
                        webCallback.onError();
                    }
                }
            }
        });
    }

    public void setWebCallback(InteractiveCallback callback) {
        this.webCallback = callback;
    }

    public void setData(ADItemData itemData, String sourceAppend, BackUrlInfo backUrlInfo, int materialStyle, int bannerType) {
        this.itemData = itemData;
        String html = itemData == null ? null : itemData.getRenderHtml();
        String url = itemData == null ? null : itemData.getLinkUrl();
        if (!TextUtils.isEmpty(html)) {
            loadDataWithBaseURL(url, html, "text/html", "utf-8", null);
        } else if (!TextUtils.isEmpty(url)) {
            loadUrl(url);
        } else if (webCallback != null) {
            webCallback.onError();
        }
    }

    public void setMute(boolean mute) {
        this.muted = mute;
        applyMute();
    }

    private void applyMute() {
        evaluateJavascript("document.querySelectorAll('video,audio').forEach(function(m){m.muted=" + muted + ";});", null);
    }

    public void resume() {
        onResume();
        resumeTimers();
    }

    public void pause() {
        onPause();
    }
}
