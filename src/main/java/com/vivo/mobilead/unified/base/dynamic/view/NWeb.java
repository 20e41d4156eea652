package com.vivo.mobilead.unified.base.dynamic.view;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.ad.model.ADItemData;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.view.reward.web.RewardWebViewCallback;

/**
 * Virtual view of a template's web end card: shows the ad's page and tells the owner how loading went.
 */
public class NWeb extends NativeViewBase {

    public static class Builder implements ViewBase.IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache cache) {
            return new NWeb(context, cache);
        }
    }

    private final WebView webView;
    private RewardWebViewCallback webCallback;
    private ADItemData adItemData;
    private String sourceAppend;
    private BackUrlInfo backUrlInfo;
    private int interfaceVersion;
    private int renderType;
    private int from;
    private int preloadFlag;
    private boolean interact;
    private boolean smartH5;
    private boolean mute;
    private boolean displayed;

    public NWeb(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        webView = new WebView(context.forViewConstruction());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (webCallback != null) {
                    webCallback.onProgress();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (webCallback != null) {
                    webCallback.onFinish(url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (webCallback != null) {
                    webCallback.onError();
                }
            }
        });
        __mNative = webView;
    }

    /**
     * Loads the page of the ad.
     */
    public void setData(ADItemData adItemData, String sourceAppend, BackUrlInfo backUrlInfo, int interfaceVersion, int renderType) {
        this.adItemData = adItemData;
        this.sourceAppend = sourceAppend;
        this.backUrlInfo = backUrlInfo;
        this.interfaceVersion = interfaceVersion;
        this.renderType = renderType;
        String url = adItemData == null ? null : adItemData.getLinkUrl();
        if (TextUtils.isEmpty(url)) {
            if (webCallback != null) {
                webCallback.onError();
            }
            return;
        }
        webView.loadUrl(url);
    }

    public void setWebCallback(RewardWebViewCallback callback) {
        this.webCallback = callback;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setPreloadFlag(int preloadFlag) {
        this.preloadFlag = preloadFlag;
    }

    public void setInteract(boolean interact) {
        this.interact = interact;
    }

    public void setSmartH5(boolean smartH5) {
        this.smartH5 = smartH5;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    /**
     * The page is now on screen.
     */
    public void notifyPageDisplay() {
        displayed = true;
        webView.onResume();
    }

    public void pause() {
        webView.onPause();
    }

    public void resume() {
        webView.onResume();
    }

    public void destroy() {
        webCallback = null;
        webView.destroy();
    }
}
