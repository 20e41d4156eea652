package com.vivo.mobilead.unified.base.view.reward.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.unified.base.view.h5panel.Preloader;

/**
 * The ad's landing page shown at the end of a reward ad. In smart-H5 mode the page gets the "reward" bridge
 * (click and progress) and the preloader; the RewardWebViewCallback hears the page load, fail and click.
 */
public class RewardWebView extends WebView {
    public static final String JS_NAME = "reward";
    public static final String PRELOAD_JS_NAME = "preloader";

    private final Preloader preloader = new Preloader();
    private RewardWebViewCallback webCallback;
    private ADItemData adItemData;
    private String rewardBarContent;
    private BackUrlInfo backUrlInfo;
    private int alternativeBarShowDelayTime;
    private int appInstallFlag;
    private boolean smartH5;
    private int from;
    private boolean failed;

    public RewardWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                failed = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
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

    @SuppressLint("AddJavascriptInterface")
    public void setSmartH5(boolean smartH5) {
        if (smartH5 && !this.smartH5) {
            addJavascriptInterface(new Object() {
                @JavascriptInterface
                public void click(boolean image) {
                    if (webCallback != null && adItemData != null) {
                        webCallback.onClick(adItemData.getAdStyle(), image, Constants.TriggerAction.CLICK);
                    }
                }

                @JavascriptInterface
                public void progress() {
                    if (webCallback != null) {
                        webCallback.onProgress();
                    }
                }
            }, JS_NAME);
            addJavascriptInterface(preloader, PRELOAD_JS_NAME);
        }
        this.smartH5 = smartH5;
    }

    public void setData(ADItemData adItemData, String rewardBarContent, BackUrlInfo backUrlInfo,
                        int alternativeBarShowDelayTime, int appInstallFlag) {
        this.adItemData = adItemData;
        this.rewardBarContent = rewardBarContent;
        this.backUrlInfo = backUrlInfo;
        this.alternativeBarShowDelayTime = alternativeBarShowDelayTime;
        this.appInstallFlag = appInstallFlag;
        String html = adItemData == null ? null : adItemData.getRenderHtml();
        String url = adItemData == null ? null : adItemData.getLinkUrl();
        if (!TextUtils.isEmpty(html)) {
            loadDataWithBaseURL(url, html, "text/html", "utf-8", null);
        } else if (!TextUtils.isEmpty(url)) {
            loadUrl(url);
        } else if (webCallback != null) {
            webCallback.onError();
        }
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setWebCallback(RewardWebViewCallback callback) {
        this.webCallback = callback;
    }

    public void setPreloadFlag(int flag) {
        if (smartH5) {
            preloader.setFlag(flag);
        }
    }

    /** The page is now on screen: it runs from here on. */
    public void notifyPageDisplay() {
        resume();
    }

    public void resume() {
        onResume();
        resumeTimers();
    }

    public void pause() {
        onPause();
    }
}
