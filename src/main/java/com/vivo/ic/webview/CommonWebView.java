package com.vivo.ic.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * Web view of the ad pages: knows whether the user has touched the page (a download or a jump that
 * follows a touch is the user's), and holds the callback its page reaches.
 */
public class CommonWebView extends WebView {

    private boolean clicked;
    private WebCallBackImpl webCallBack;

    public CommonWebView(Context context) {
        super(context);
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            clicked = true;
        }
        return super.onTouchEvent(event);
    }

    public boolean isClick() {
        return clicked;
    }

    public void setWebCallBack(WebCallBackImpl webCallBack) {
        this.webCallBack = webCallBack;
    }

    /** Hands the page's load progress to the callback. */
    void onProgressChanged(int progress) {
        if (webCallBack != null) {
            webCallBack.onProgressChanged(progress);
        }
    }
}
