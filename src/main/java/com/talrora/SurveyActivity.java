/*
 * Shows a web page whose URL comes from an intent extra and turns the page's JavaScript report
 * into a yes/no result for ResponseDispatcher. onCreate binds the WebView, reads the URL, then
 * configures and loads the page; without a URL it shows a toast chosen by locale and finishes. The
 * page calls DescriptionBridge.showDescription, which records the result in described. onPause
 * dispatches false whenever no positive result has arrived, so the dispatcher can receive false
 * more than once.
 */
package com.talrora;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;
import app.assetcache.LogUtil;
import OOooo.oO0O0o0.ui.ResponseDispatcher;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fy.cjyxlm.vivo.R;

public class SurveyActivity extends AppCompatActivity {


    public String tag = StringDecoder.decodeString(new byte[]{}, 179);
    public WebView webView;
    public String url;
    /**
     * Written only by the bridge, reset in onCreate and read in onPause to decide whether a
     * negative result must still be sent.
     */
    public boolean described = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey);
        // Must run before setupWebView, which dereferences webView.
        bindViews();
        url = getIntent().getStringExtra(XorDecoder.decodeXor(new byte[]{}, 161));
        setupWebView();
        described = false;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void setupWebView() {
        WebSettings webSettings = webView.getSettings();

        webSettings.setAllowContentAccess(true);//是否可访问Content Provider的资源，默认值 true
        webSettings.setAllowFileAccess(false);    //是否可访问本地文件，默认值 true
        // 是否允许通过file url加载的Javascript读取本地文件，默认值 false
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        //设置适应H5中的metaviewport，使H5可缩放到手机屏幕大小 
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //是否使用JavaScript打开新窗口 
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //是否显示缩放按钮
        webSettings.setDisplayZoomControls(false);

        webView.getSettings().setJavaScriptEnabled(true);
        // Exposes showDescription to page scripts under a decoded object name. It is added before
        // loadUrl so that the page loaded below can already see it.
        webView.addJavascriptInterface(new DescriptionBridge(), XorDecoder.decodeXor(new byte[]{}, 21));
        webView.getSettings().setDomStorageEnabled(true);
        webView.requestFocus();
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(0);//5.0以上允许加载http和https混合的页面(5.0以下默认允许，5.0+默认禁止)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webSettings.setSafeBrowsingEnabled(true);//8.0以上开启安全浏览
        }


        if (url != null) {
            webView.loadUrl(url);
        } else {
            // With no URL extra, the toast text depends on whether the device language equals a
            // decoded code, ignoring case.
            String language = getResources().getConfiguration().locale.getLanguage();
            String targetLanguage = XorDecoder.decodeXor(new byte[]{}, 193);
            if (language.equalsIgnoreCase(targetLanguage)) {
                Toast.makeText(this, StringDecoder.decodeString(new byte[]{}, 2), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, XorDecoder.decodeXor(new byte[]{}, 177), Toast.LENGTH_SHORT).show();
            }
            // finish() only schedules the close: execution continues, and the WebViewClient below
            // is still installed.
            finish();
        }


        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Loads every navigation inside this same WebView and returns true, so links never
                // leave the activity.
                webView.loadUrl(url);
                return true;
            }


            @Override
            public void onPageFinished(WebView webView, String url) {
                // Called after every finished page, so this decoded URL is loaded each time a page
                // completes.
                webView.loadUrl(XorDecoder.decodeXor(new byte[]{}, 55));
                super.onPageFinished(webView, url);
            }


            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

        });
    }

    // Called from the page's JavaScript; forwards the reported result to the dispatcher.
    public final class DescriptionBridge {
        @JavascriptInterface
        public void showDescription(String str) {
            // Invoked on a WebView background thread rather than the UI thread; it logs the page
            // URL and the raw report first.
            LogUtil.logInfo(tag, XorDecoder.decodeXor(new byte[]{}, 247) + url + StringDecoder.decodeString(new byte[]{}, 178) + str);
            // Only an exact match with the decoded value counts as positive; any other string
            // dispatches false, and a null str throws NullPointerException here.
            if (str.equals(XorDecoder.decodeXor(new byte[]{}, 186))) {
                described = true;
                ResponseDispatcher.getInstance().dispatchResponse(true);
            } else {
                described = false;
                ResponseDispatcher.getInstance().dispatchResponse(false);
            }
        }
    }


    /**
     * Reports a negative result when the page has not reported a positive one.
     */
    @Override
    public void onPause() {
        super.onPause();
        // A positive report suppresses this. Otherwise every pause sends false again, and a
        // positive report can still arrive after a false has been sent.
        if (!described) {
            ResponseDispatcher.getInstance().dispatchResponse(false);
        }
    }

    public final void bindViews() {
        // The layout must contain a WebView with this id; if it does not, webView stays null and
        // setupWebView fails.
        webView = findViewById(R.id.fsp);
    }

}
