package com.vivo.ic.webview;

import android.content.ContentValues;
import android.content.Context;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;

import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;

/**
 * Downloads what an ad page offers through the download manager. With the shield on (1) only a download
 * that follows the user's touch on the page starts; the tag (the ad's report id or area token) goes with it.
 */
public class WebViewDownloadListener implements DownloadListener {
    private final Context context;
    private final CommonWebView webView;
    private final Object adData;
    private final int shield;
    private final String tag;

    public WebViewDownloadListener(Context context, CommonWebView webView, Object adData, int shield, String tag) {
        this.context = context;
        this.webView = webView;
        this.adData = adData;
        this.shield = shield;
        this.tag = tag;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        if (shield == 1 && (webView == null || !webView.isClick())) {
            return;
        }
        DownloadManager manager = DownloadManager.getInstance();
        if (!manager.isInit()) {
            manager.init(context);
        }
        ContentValues values = new ContentValues();
        values.put(Downloads.Impl.COLUMN_URI, url);
        values.put(Downloads.Impl.COLUMN_FILE_NAME_HINT, URLUtil.guessFileName(url, contentDisposition, mimetype));
        values.put(Downloads.Impl.COLUMN_APP_EXTRA_ONE, tag);
        manager.start(values);
    }
}
