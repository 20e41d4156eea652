/*
 * Shows a web page over the host activity and lets that page drive login, payment, cookie and
 * process actions through a JavaScript bridge. onCreate builds the layout, configures the WebView,
 * reads the action type, start URL and back-exit flag from params, and loadUrl attaches JsBridge
 * only when the start URL passes isTrustedUrl. The WebViewClient routes navigation and records
 * each accepted network URL in currentUrl. Every bridge method except close re-checks currentUrl
 * with isTrustedUrl before acting. On destroy, handleActionType settles a pending login or payment
 * according to actionType, and then the WebView is torn down.
 */
package com.vivo.unionsdk.cookie;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.sdkplugin.AntiAddictionManager;
import com.vivo.sdkplugin.info.PluginParams;
import com.vivo.sdkplugin.info.PluginRegistry;
import com.vivo.unionsdk.auth.AccountCookieManager;
import com.vivo.unionsdk.auth.AccountManager;
import com.vivo.unionsdk.auth.FingerCodeManager;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.ui.BaseDialog;
import com.vivo.unionsdk.utils.DensityUtil;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.Map;

public class WebPageDialog extends BaseDialog {
  private WebView webView;
  private TextView hintView;
  private ProgressBar progressBar;
  /**
   * Selects what handleActionType does on destroy: 0 reports a login result, 1 finishes a pending
   * payment, and -1 or any other value does nothing.
   */
  private int actionType = -1;
  /**
   * Volatile because bridge methods read it on the WebView's JavaScript thread, while the client
   * callbacks and loadUrl write it on the UI thread.
   */
  private volatile String currentUrl;
  private boolean exitOnBack = false;
  /**
   * The start URL with the extra request parameter appended; reused by the logout callback to
   * report device info again.
   */
  private String url;
  /**
   * One-shot flag set by the bridge's clearHistory when waiting is requested, and consumed by the
   * next doUpdateVisitedHistory.
   */
  private boolean clearHistoryRequested;
  /**
   * Set by the login callback; if it is still false on destroy while actionType is 0, a failed
   * login is reported.
   */
  private boolean loggedIn;

  public WebPageDialog(Activity activity, Map<String, String> params) {
    super(activity, params);
  }

  /**
   * Replaces the activity's content with a RelativeLayout holding a full-size WebView, a hidden
   * full-size hint overlay on top of it, and a thin progress bar added last so it draws above
   * both.
   */
  private void buildLayout() {
    // Resize mode shrinks the page when the keyboard opens, so focused inputs are not covered.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    RelativeLayout root = new RelativeLayout(activity);
    webView = new WebView(activity);
    root.addView(webView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
    hintView = new TextView(activity);
    RelativeLayout.LayoutParams hintParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT);
    hintParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    root.addView(hintView, hintParams);
    hintView.setText(StringDecoder.decodeString(new byte[]{}, 7));
    hintView.setBackgroundColor(0xFFFFFFFF);
    hintView.setGravity(Gravity.CENTER);
    hintView.setVisibility(View.GONE);
    webView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // While the hint is hidden, returning false lets the WebView handle touches normally;
        // while it is shown, every touch is consumed, and a release hides the hint and reloads.
        if (hintView.getVisibility() != View.VISIBLE) {
          return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP) {
          hintView.setVisibility(View.GONE);
          if (webView != null) {
            webView.reload();
          }
        }
        return true;
      }
    });
    progressBar =
        new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
    root.addView(progressBar, new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(activity, 2)));
    activity.setContentView(root);
  }

  private void configureWebView() {
    WebSettings settings = webView.getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    settings.setLoadsImagesAutomatically(true);
    settings.setDefaultTextEncodingName(
        XorDecoder.decodeXor(new byte[]{}, 208));
    settings.setAppCachePath(activity.getCacheDir().getAbsolutePath());
    settings.setDomStorageEnabled(true);
    settings.setSavePassword(false);
    settings.setAppCacheEnabled(true);
    // This second cache-mode call replaces the LOAD_DEFAULT set earlier, so pages load with
    // LOAD_NO_CACHE.
    settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    webView.setHorizontalScrollBarEnabled(false);//隐藏水平滚动条
    webView.setVerticalScrollBarEnabled(false);//隐藏垂直滚动条
    // Removes three named interfaces before any page loads, so pages cannot reach them.
    webView.removeJavascriptInterface(StringDecoder.decodeString(new byte[]{}, 131));
    webView.removeJavascriptInterface(StringDecoder.decodeString(new byte[]{}, 228));
    webView.removeJavascriptInterface(StringDecoder.decodeString(new byte[]{}, 191));
    webView.setWebViewClient(new WebViewClient() {
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        LOG.d(XorDecoder.decodeXor(new byte[]{}, 241), StringDecoder.decodeString(new byte[]{}, 35) + url);
        progressBar.setVisibility(View.GONE);
      }

      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        progressBar.setVisibility(View.VISIBLE);
      }

      @Override
      public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        // The flag is reset before clearing, so only the first history update after the request
        // clears history.
        if (clearHistoryRequested && webView != null) {
          clearHistoryRequested = false;
          webView.clearHistory();
        }
      }

      @Override
      public void onReceivedError(WebView view, WebResourceRequest request,
                                  WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Replaces the failed page with a fixed URL and shows the hint overlay; tapping the
        // overlay triggers the reload in the touch listener.
        view.loadUrl(StringDecoder.decodeString(new byte[]{}, 216));
        hintView.setVisibility(View.VISIBLE);
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false for a null URL lets the WebView handle the load itself.
        if (url == null) {
          return false;
        }
        LOG.d(XorDecoder.decodeXor(new byte[]{}, 82),
            XorDecoder.decodeXor(new byte[]{}, 57) + url);
        if (URLUtil.isNetworkUrl(url)) {
          // A network URL rejected by HostMatcher is consumed without loading, so the page stays
          // where it is and currentUrl keeps its old value.
          if (!HostMatcher.isAllowedUrl(url)) {
            LOG.e(StringDecoder.decodeString(new byte[]{}, 119),
                StringDecoder.decodeString(new byte[]{}, 144));
            return true;
          }
          // Stored before the load starts, so bridge calls from the new page are checked against
          // its URL.
          currentUrl = url;
          String lastUrl = view.getUrl();
          LOG.d(StringDecoder.decodeString(new byte[]{}, 82), XorDecoder.decodeXor(new byte[]{}, 240) + lastUrl);
          // The first load has no previous page and is sent bare. Later loads carry a header whose
          // value is the previous page's URL passed through UrlHelpers.getPureUrl. If building it
          // throws, the URL is loaded without headers.
          if (TextUtils.isEmpty(lastUrl)) {
            view.loadUrl(url);
          } else {
            Map<String, String> headers = new HashMap<>();
            try {
              String pureUrl = UrlHelpers.getPureUrl(view.getUrl());
              headers.put(StringDecoder.decodeString(new byte[]{}, 40), pureUrl);
              view.loadUrl(url, headers);
            } catch (Exception e) {
              LOG.d(XorDecoder.decodeXor(new byte[]{}, 51),
                  XorDecoder.decodeXor(new byte[]{}, 122), e);
              view.loadUrl(url);
            }
          }
          // True because the load was already started manually; returning false would make the
          // WebView load the URL a second time.
          return true;
        } else {
          // Non-network schemes are handed to other apps via an intent
          String prefixUri = XorDecoder.decodeXor(new byte[]{}, 196);
          // A URL with no matching app throws from startActivity; the error is only logged, and
          // true is still returned so the WebView never tries to load the scheme itself.
          try {
            Uri preUri = Uri.parse(url);
            Intent intent = new Intent(prefixUri, preUri);
            activity.startActivity(intent);
          } catch (Exception e) {
            LOG.d(StringDecoder.decodeString(new byte[]{}, 201), e.getMessage());
          }
          return true;
        }

      }
    });
    webView.setWebChromeClient(new WebChromeClient() {
      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        // Progress runs from 0 to 100 and drives the horizontal bar; onPageFinished hides it.
        progressBar.setProgress(newProgress);
        super.onProgressChanged(view, newProgress);
      }
    });
    webView.setDownloadListener(new DownloadListener() {
      public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                  String mimetype, long contentLength) {
        // Downloads open in the external browser. If the download URL is the page currently shown,
        // the WebView steps back to the page before it.
        Helpers.openByBrowser(activity, url);
        if (TextUtils.equals(url, webView.getUrl())) {
          webView.goBack();
        }
      }
    });
  }

  /**
   * Runs from onDestroy. For example, actionType 0 with no login callback received sends
   * notifyLoginResult(1, null, -1), and actionType 1 while PayManager still reports paying ends
   * that payment with onPayFinished.
   */
  private void handleActionType() {
    if (actionType == 0) {
      if (!loggedIn) {
        AccountManager.getInstance().notifyLoginResult(1, null, -1);
      }
    } else if (actionType == 1) {
      if (PayManager.getInstance().isPaying()) {
        PayManager.getInstance().onPayFinished(activity);
      }
    }
  }


  @Override
  public void onCreate() {
    super.onCreate();
    // Must come before buildLayout calls setContentView, because Android rejects window features
    // requested after content is set. buildLayout must also run before configureWebView, which
    // uses the WebView it creates.
    activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
    buildLayout();
    configureWebView();
    parseActionType(params.get(StringDecoder.decodeString(new byte[]{}, 96)));
    loadUrl(params.get(StringDecoder.decodeString(new byte[]{}, 159)));
    // exitOnBack changes only when the param is present; parseBoolean yields true only for "true"
    // in any letter case, so any other text sets false.
    if (!TextUtils.isEmpty(params.get(StringDecoder.decodeString(new byte[]{}, 71)))) {
      String value = params.get(StringDecoder.decodeString(new byte[]{}, 128));
      this.exitOnBack = Boolean.parseBoolean(value);
    }
  }


  /**
   * An empty URL is ignored. An untrusted URL removes the bridge interface and is not loaded. A
   * trusted URL gets JsBridge before loading, so the page can call it from its first script, and
   * then gets a fixed parameter appended and device info reported before it is loaded and recorded
   * as url and currentUrl.
   */
  public void loadUrl(String url) {
    if (!TextUtils.isEmpty(url)) {
      if (!isTrustedUrl(url)) {
        if (webView != null) {
          webView.removeJavascriptInterface(XorDecoder.decodeXor(new byte[]{}, 189));
        }
        return;
      }
      if (webView != null) {
        webView.addJavascriptInterface(new JsBridge(), StringDecoder.decodeString(new byte[]{}, 40));
        Map<String, String> requestParams = new HashMap();
        requestParams.put(StringDecoder.decodeString(new byte[]{}, 227),
            StringDecoder.decodeString(new byte[]{}, 203));
        this.url = UrlHelpers.appendParams(url, requestParams);
        CookieHelper.reportDeviceInfo(activity, this.url);
        currentUrl = this.url;
        webView.loadUrl(this.url);
      }
    }
  }

  @Override
  public boolean onBackPressed() {
    // Web history is used first. With no history and exitOnBack set, the process is killed;
    // otherwise the base class handles the press.
    if (webView != null && webView.canGoBack()) {
      webView.goBack();
      return true;
    } else if (exitOnBack) {
      Helpers.killCurrentProcess();
    }
    return super.onBackPressed();
  }

  @Override
  public void onDestroy() {
    // Runs before teardown, while loggedIn and the payment state still describe this session.
    handleActionType();
    if (webView != null) {
      webView.clearHistory();
      webView.removeAllViews();
      ((ViewGroup) webView.getParent()).removeView(webView);
      webView.destroy();
      // Nulling the field makes the null checks in the touch listener, the history callback and
      // the bridge skip work after destroy.
      webView = null;
    }
    super.onDestroy();
  }

  @Override
  public void onResume() {
    try {
      // Forces portrait on every resume; any failure to change orientation is logged and
      // swallowed.
      if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      }
    } catch (Exception e) {
      LOG.e(StringDecoder.decodeString(new byte[]{}, 185),
          XorDecoder.decodeXor(new byte[]{}, 245) + e.getMessage());
    }
  }

  /**
   * For example, "1" sets actionType to 1, while "abc" is logged and leaves the previous value, -1
   * by default. Empty or null input leaves it unchanged.
   */
  private void parseActionType(String actionType) {
    try {
      if (!TextUtils.isEmpty(actionType)) {
        this.actionType = Integer.valueOf(actionType);
      }
    } catch (NumberFormatException e) {
      LOG.i(XorDecoder.decodeXor(new byte[]{}, 209), e.toString());
    }
  }

  // Accepts only network URLs without user info whose host ends with one of the allowed suffixes
  private boolean isTrustedUrl(String url) {
    if (TextUtils.isEmpty(url)) {
      return false;
    }
    if (!URLUtil.isNetworkUrl(url)) {
      return false;
    }
    String[] hosts = new String[]{};
    Uri uri = Uri.parse(url);
    // A URL carrying user info is refused outright, even when its host part would match.
    if (uri.getUserInfo() != null) {
      return false;
    }
    String host = uri.getHost();
    LOG.d(StringDecoder.decodeString(new byte[]{}, 244), XorDecoder.decodeXor(new byte[]{}, 245) + host);
    // Hosts containing this substring are refused before the suffix check against hosts.
    if (!host.contains(XorDecoder.decodeXor(new byte[]{}, 94))) {
      for (int i = 0; i < 2; ++i) {
        if (host.endsWith(hosts[i])) {
          return true;
        }
      }
    }
    return false;
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (requestCode == 9527 && grantResults.length > 0) {
      int grantResult = grantResults[0];
    }
  }


  /**
   * Exposed to page JavaScript under a fixed name. Its methods run on the WebView's JavaScript
   * thread, not the UI thread. Each method catches Throwable and reports it, so page calls cannot
   * raise exceptions into that thread.
   */
  public class JsBridge {
    @JavascriptInterface
    public void onPayResult(int resultCode, String RTN_CODE, String RTN_MSG) {
      try {
        if (!isTrustedUrl(currentUrl)) {
          return;
        }
        // The three values go to PayManager as received; their meaning is defined there.
        PayManager.getInstance().setPayResult(resultCode, RTN_CODE, RTN_MSG);
      } catch (Throwable e) {
        StabilityReporter.getInstance().report(e, true);
      }
    }


    @JavascriptInterface
    public void onVivoAccountLogin(final String orderInfo) {
      try {
        if (!isTrustedUrl(currentUrl)) {
          return;
        }
        // Set first, so a later destroy does not report a failed login even if the tasks below
        // have not run yet.
        loggedIn = true;
        // The cookie and the login params are both parsed from the same string the page passes in.
        final String cookie2 = CookieHelper.getCookie2(orderInfo);
        final PluginParams pluginParams = CookieHelper.parseOrderInfo(orderInfo);
        AccountManager.getInstance().setLoginResult(pluginParams);
        PluginRegistry.getInstance().register(gameId, pluginParams, null);
        // Login delivery, payment params and dismiss run on the UI thread, while the cookie is
        // saved on a worker thread. The two tasks run independently, with no order between them.
        ThreadUtils.runOnUiThread(new SafetyTask() {
          @Override
          public void doTask() {
            AccountManager.getInstance().notifyLoginResult(0,
                pluginParams, -1);
            PayManager.getInstance().setParamsFromString(orderInfo);
            dismiss();
          }
        });

        ThreadUtils.runOnWorkerThread(new SafetyTask() {
          @Override
          public void doTask() {
            AccountCookieManager.getInstance(activity).saveAccountCookie(pluginParams, cookie2);
          }
        });
      } catch (Throwable e) {
        StabilityReporter.getInstance().report(e, true);
      }
    }

    @JavascriptInterface
    public void onVivoAccountLogout(int type) {
      try {
        if (!isTrustedUrl(currentUrl)) {
          return;
        }
        // Only type 1 acts: it clears cookies through clearAllCookie, which repeats the trust
        // check, and then reports device info again for the start URL. Other types are ignored.
        if (type == 1) {
          clearAllCookie();
          if (webView != null) {
            CookieHelper.reportDeviceInfo(activity, url);
          }
        }
      } catch (Throwable e) {
        StabilityReporter.getInstance().report(e, true);
      }
    }

    @JavascriptInterface
    public void clearAllCookie() {
      try {
        // Logs on every call, before the trust check.
        LOG.e(XorDecoder.decodeXor(new byte[]{}, 150), XorDecoder.decodeXor(new byte[]{}, 116));
        if (!isTrustedUrl(currentUrl)) {
          return;
        }
        CookieHelper.clearCookies();
      } catch (Throwable e) {
        StabilityReporter.getInstance().report(e, true);
      }
    }


    @JavascriptInterface
    public void forceKillGame() {
      try {
        if (!isTrustedUrl(currentUrl)) {
          return;
        }
        Helpers.killCurrentProcess();
      } catch (Throwable e) {
        StabilityReporter.getInstance().report(e, true);
      }
    }


    @JavascriptInterface
    public void addAccountSecretParam(final String param) {
      try {
        if (!isTrustedUrl(currentUrl)) {
          return;
        }
        // The page's string goes unchanged to CookieHelper.syncCookie.
        CookieHelper.syncCookie(activity, param);
      } catch (Throwable e) {
        StabilityReporter.getInstance().report(e, true);
      }
    }

    @JavascriptInterface
    public void clearHistory(int needsWaiting) {
      try {
        if (!isTrustedUrl(currentUrl)) {
          return;
        }
        // 0 clears history at once, posted to the UI thread because WebView methods must run
        // there. Any other value defers clearing to the next history update.
        if (needsWaiting == 0) {
          if (webView != null) {
            webView.post(new Runnable() {
              @Override
              public void run() {
                webView.clearHistory();
              }
            });
          }
        } else {
          // Cleared on the next history update
          clearHistoryRequested = true;
        }
      } catch (Throwable e) {
        StabilityReporter.getInstance().report(e, true);
      }
    }


    @JavascriptInterface
    public void restartPay(String cpOrderNo, String param) {
      try {
        if (!isTrustedUrl(currentUrl)) {
          return;
        }
        String tag = StringDecoder.decodeString(new byte[]{}, 10);
        // The order number and param are only logged; relaunchPay receives just the activity.
        LOG.d(tag, StringDecoder.decodeString(new byte[]{}, 229) + cpOrderNo + StringDecoder.decodeString(new byte[]{}, 236) + param);
        PayManager.getInstance().relaunchPay(activity);
      } catch (Throwable e) {
        StabilityReporter.getInstance().report(e, true);
      }
    }

    @JavascriptInterface
    public void close() {
      dismiss();
    }


    @JavascriptInterface
    public String getFingerCode() {
      try {
        // Returns an empty string both for an untrusted page and when FingerCodeManager throws.
        if (!isTrustedUrl(currentUrl)) {
          return "";
        }
        return FingerCodeManager.getInstance().getFingerCode();
      } catch (Throwable e) {
        StabilityReporter.getInstance().report(e, true);
      }
      return "";
    }

    @JavascriptInterface
    public void doAntiAddiction(final String extraJson, final boolean forceAntiResult) {
      LOG.i(XorDecoder.decodeXor(new byte[]{}, 92), StringDecoder.decodeString(new byte[]{}, 237));
      try {
        if (!isTrustedUrl(currentUrl)) {
          return;
        }
        // Passes the application context rather than the activity, together with the page's JSON
        // and its force flag.
        AntiAddictionManager.getInstance().handleAntiAddiction(activity.getApplicationContext(),
            extraJson, forceAntiResult);
      } catch (Throwable e) {
        StabilityReporter.getInstance().report(e, true);
      }
    }
  }
}
