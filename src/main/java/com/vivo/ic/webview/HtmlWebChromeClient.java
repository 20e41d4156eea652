package com.vivo.ic.webview;

import android.content.Context;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.vivo.ic.VLog;

/**
 * Chrome client of the ad pages: the page's console goes to the log.
 */
public class HtmlWebChromeClient extends WebChromeClient {

    private final Context context;

    public HtmlWebChromeClient(Context context) {
        this.context = context;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage message) {
        VLog.d("HtmlWebChromeClient", context.getPackageName() + " " + message.sourceId() + ":" + message.lineNumber()
                + " " + message.message());
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (view instanceof CommonWebView) {
            ((CommonWebView) view).onProgressChanged(newProgress);
        }
    }
}
