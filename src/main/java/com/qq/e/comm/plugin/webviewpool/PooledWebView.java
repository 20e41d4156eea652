package com.qq.e.comm.plugin.webviewpool;

import android.content.Context;
import android.webkit.WebView;

/**
 * A web view that WebViewPool hands out and takes back: it knows whether it may go back to the
 * pool, whether it was pooled (until it is destroyed), and clears its page when it goes back.
 */
public class PooledWebView extends WebView {
    private boolean recycled;
    private boolean destroyed;

    public PooledWebView(Context context) {
        super(context);
    }

    /** A view may be pooled again until it is destroyed. */
    public boolean canRecycle() {
        return !destroyed;
    }

    public void setRecycled(boolean recycled) {
        this.recycled = recycled;
    }

    public boolean isRecycled() {
        return recycled;
    }

    /** Clears the page and history, so the next user starts blank. */
    public void reset() {
        stopLoading();
        loadUrl("about:blank");
        clearHistory();
    }

    @Override
    public void destroy() {
        destroyed = true;
        recycled = false;
        super.destroy();
    }
}
