/*
 * Hosts an ad's H5 page in a WebView and lets page script trigger downloads, app jumps and event
 * reports. loadAd stores the ad model and report identifiers, then setupWebView installs the
 * JavaScript bridges, download listener and page clients before any URL loads. Which bridges it
 * installs depends on the interactive and smart flags, so setInteract and setSmartH5 must be
 * called before loadAd. In interactive mode, resume, pause and setMute push JSON messages to the
 * page through loadUrl, and resume also starts a retry callback that repeats every second on the
 * main-thread handler. Page script calls JsBridge or the JsHandler instance, which route clicks
 * through downloadByMode or AdClickHelper and report the outcome through reportEvent or
 * WebCallback.
 */
package com.vivo.mobilead.unified.base.view.h5panel;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.model.LinkInfo;
import com.vivo.advv.vaf.virtualview.core.IView;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.ic.webview.HtmlWebChromeClient;
import com.vivo.mobilead.model.AdEnums;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.nnative.viewcallback.S5View;
import com.vivo.mobilead.parser.JsonParserBase;
import com.vivo.mobilead.request.RequestParams;
import com.vivo.mobilead.unified.base.view.bridge.JsHandler;
import com.vivo.mobilead.util.AdClickHelper;
import com.vivo.mobilead.util.AdClickTracker;
import com.vivo.mobilead.util.AdFieldUtil;
import com.vivo.mobilead.util.AdJumpUtil;
import com.vivo.mobilead.util.AdLogUtil;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.AdTypeUtil;
import com.vivo.mobilead.util.DisplayUtils;
import com.vivo.mobilead.util.JumpResult;
import com.vivo.mobilead.util.ScriptBuilder;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.concurrent.SafeRunnable;
import com.vivo.mobilead.util.feedback.FeedBackHelper;
import com.vivo.mobilead.util.feedback.FeedBackInfo;
import com.vivo.mobilead.util.feedback.FeedBackListener;
import com.vivo.mobilead.web.AdWebClient;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告的webview，带下载监听与前端js接口
 */
public class AdWebView extends CommonWebView implements IView, S5View {

    /**
     * Set by loadAd and passed into jumps in downloadByMode and into the interactive bridge's
     * click info.
     */
    private BackUrlInfo mBackUrlInfo;
    private int mPosition;
    private Context mContext;
    /**
     * Defaults to 1 and is forwarded to AdClickHelper.handleClickWithFrom by both
     * streamDownloadApp overloads when the ad is a direct download.
     */
    private int mFrom = 1;
    /**
     * Bound to the main looper in the constructor. destroy sets it to null, which is why every use
     * checks for null first.
     */
    private Handler mHandler;
    private AdModel mAdModel;
    private String mFirstText = XorDecoder.decodeXor(new byte[]{}, 233);
    private String mSecondText = XorDecoder.decodeXor(new byte[]{}, 94);
    private String mThirdText = XorDecoder.decodeXor(new byte[]{}, 70);
    /**
     * mDownloadStatus holds the last outcome of a bridge download call. It is reset to -1 before
     * each attempt, then set to the result of handleClickWithFrom or downloadByMode, and copied
     * into the click info that reportEvent sends.
     */
    private int mDownloadStatus, mAdIndex;
    private String mReportId;
    private WebCallback mWebCallback;
    /**
     * Exposed to page script only in non-interactive smart mode. setPreloadFlag forwards to it
     * only while smart mode is on.
     */
    private Preloader mPreloader = new Preloader();
    /**
     * When true, loadAd loads the H5 info URL and the visibility and mute messages are sent. When
     * false, the smart-H5 bridges are used instead.
     */
    private boolean mInteractive = false;
    private boolean mSmartH5 = true;
    /**
     * Starts from the view's visibility at construction. After that only the window focus listener
     * updates it, and isViewable combines it with the current visibility.
     */
    private boolean mVisible = getVisibility() == VISIBLE;
    /**
     * Calls onRetry and then reposts itself one second later. Once resume starts it, it repeats
     * every second until pause or destroy clears the handler's callbacks.
     */
    private SafeRunnable mRefreshRunnable = new SafeRunnable() {
        @Override
        public void safelyRun() {
            if (mWebCallback != null) {
                mWebCallback.onRetry();
            }
            if (mHandler != null) {
                mHandler.postDelayed(mRefreshRunnable, 1000);
            }
        }
    };


    public AdWebView(Context context) {
        this(context, null);
    }

    public AdWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here. The handler is created on the main looper so posted retries run
     * on the UI thread whatever thread built the view.
     */
    public AdWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * The com-prefixed methods adapt this view to the IView layout contract by delegating straight
     * to the standard View measure and layout calls.
     */
    @Override
    public void comLayout(int left, int top, int right, int bottom) {
        layout(left, top, right, bottom);
    }

    @Override
    public int getComMeasuredHeight() {
        return getMeasuredHeight();
    }

    @Override
    public int getComMeasuredWidth() {
        return getMeasuredWidth();
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }

    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onComLayout(boolean changed, int left, int top, int right, int bottom) {
        onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setInteract(boolean is) {
        mInteractive = is;
    }

    /**
     * 设置是webview的模式，如果设置为true，会与jssdk实现回调通信
     */
    public void setSmartH5(boolean smartH5) {
        mSmartH5 = smartH5;
    }

    public void setFrom(int from) {
        mFrom = from;
    }

    /**
     * Ignored unless smart mode is on, so calling setSmartH5(false) first leaves preloading off.
     */
    public void setPreloadFlag(int preloadFlag) {
        if (mSmartH5) {
            mPreloader.setFlag(preloadFlag);
        }
    }

    /**
     * Sends a mute message only in interactive mode. A JSON object holding a fixed key-value pair
     * and the mute flag is serialized and wrapped into a script URL for loadUrl. A JSONException
     * only skips the remaining fields; the partial object is still sent.
     */
    public void setMute(boolean isMute) {
        if (mInteractive) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(XorDecoder.decodeXor(new byte[]{}, 90), StringDecoder.decodeString(new byte[]{}, 6));
                jsonObject.put(StringDecoder.decodeString(new byte[]{}, 135), isMute);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String jsonString = jsonObject.toString();
            loadUrl(StringDecoder.decodeString(new byte[]{}, 19)
                    + jsonString + StringDecoder.decodeString(new byte[]{}, 20));
        }
    }

    /**
     * Must run before any page loads, because the bridges and clients it installs only affect
     * later loads. On API levels from Honeycomb up to but not including KitKat it first removes
     * three named JavaScript interfaces. The download type defaults to 1 when the ad or its ad
     * info is missing, and it is handed to JsBridge, where it gates downloads.
     */
    private void setupWebView(final Context context, final AdModel adModel) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            removeJavascriptInterface(StringDecoder.decodeString(new byte[]{}, 193));
            removeJavascriptInterface(XorDecoder.decodeXor(new byte[]{}, 207));
            removeJavascriptInterface(StringDecoder.decodeString(new byte[]{}, 139));
        }
        int type = 1;
        if (adModel != null && adModel.getAdInfo() != null) {
            type = adModel.getAdInfo().getDownloadType();
        }
        // Interactive mode exposes only the JsHandler instance. Otherwise JsBridge and the
        // preloader are exposed only in smart mode, so a view that is neither interactive nor
        // smart gets no bridge at all.
        if (mInteractive) {
            addJavascriptInterface(mJsBridgeHolder, XorDecoder.decodeXor(new byte[]{}, 61));
        } else {
            if (mSmartH5) {
                addJavascriptInterface(new JsBridge(this, type), StringDecoder.decodeString(new byte[]{}, 248));
                addJavascriptInterface(mPreloader, StringDecoder.decodeString(new byte[]{}, 2));
            }
        }
        setWebChromeClient(new HtmlWebChromeClient(context));

        // A download started by the page is only reported here, not performed. The last argument
        // is 0 when the view reports a click and 1 otherwise.
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
                AdClickTracker.reportDownloadClick(adModel, mReportId, isClick() ? 0 : 1);
            }

        });

        setWebViewClient(new AdWebClient(context, this, this, false, false, adModel) {

            // Injects the ad's script as soon as the page becomes visible, before onPageFinished,
            // so page code can use it early. Nothing is injected outside smart mode or without ad
            // info.
            @Override
            public void onPageCommitVisible(WebView view, String url) {
                // 页面内容开始加载，立刻注入代码
                if (mSmartH5 && adModel != null && adModel.getAdInfo() != null) {
                    view.evaluateJavascript(ScriptBuilder.build(context, adModel.getAdInfo().getScriptUrl(), adModel.getAdInfo().getScriptName()), null);
                }
            }

            // Each client event is forwarded to WebCallback after the base class handles it. Both
            // SSL errors and general load errors map to onLoadError.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (mWebCallback != null) {
                    mWebCallback.onPageFinished(url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (mWebCallback != null) {
                    mWebCallback.onLoadError();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                if (mWebCallback != null) {
                    mWebCallback.onLoadError();
                }
            }
        });
    }

    /**
     * Stores the identifiers that the bridges and reporting use later, then installs the web
     * clients, so setInteract and setSmartH5 must already hold their final values. adModel must be
     * non-null in interactive or smart mode, because getH5Info or getH5Url is called on it
     * directly.
     */
    public void loadAd(AdModel adModel, String reportId, BackUrlInfo backUrlInfo, int adIndex, int position) {
        mAdModel = adModel;
        mBackUrlInfo = backUrlInfo;
        mReportId = reportId;
        mPosition = position;
        mAdIndex = adIndex;
        setupWebView(getContext(), adModel);
        if (mInteractive) {
            if (adModel.getH5Info() != null && !TextUtils.isEmpty(adModel.getH5Info().getUrl())) {
                loadUrl(adModel.getH5Info().getUrl());
                // The interactive page starts paused and unmuted. pause stops any retry callbacks
                // and sends a not-visible message, then setMute(false) sends the mute state.
                pause();
                setMute(false);
            }
        } else {
            if (mSmartH5) {
                String url = adModel.getH5Url();
                if (!TextUtils.isEmpty(url)) {
                    HashMap<String, String> map = new HashMap<>();
                    // Fills the URL template with an orientation-dependent value. The result of
                    // replaceTemplate is checked again, so an empty result loads nothing.
                    if (DisplayUtils.getOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
                        map.put(StringDecoder.decodeString(new byte[]{}, 165), StringDecoder.decodeString(new byte[]{}, 79));
                    } else {
                        map.put(StringDecoder.decodeString(new byte[]{}, 20), XorDecoder.decodeXor(new byte[]{}, 187));
                    }
                    url = RequestParams.replaceTemplate(url, map);
                }
                if (!TextUtils.isEmpty(url)) {
                    // 有需要时才开启预加载
                    setPreloadFlag(1);
                    loadStartUrl();
                    loadUrl(url);
                }
            }
        }
    }

    /**
     * 在加载广告页面前先加载固定地址
     */
    public void loadStartUrl() {
        if (mSmartH5) {
            loadUrl(XorDecoder.decodeXor(new byte[]{}, 255));
        }
    }

    public void setWebCallback(WebCallback webCallback) {
        mWebCallback = webCallback;
    }

    /**
     * The focus listener is added on each attach and removed on detach and in destroy, so mVisible
     * follows window focus only while the view is attached.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        ViewTreeObserver observer = getViewTreeObserver();
        if (observer != null) {
            observer.addOnWindowFocusChangeListener(mFocusListener);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeFocusListener();
    }

    private void removeFocusListener() {
        ViewTreeObserver observer = getViewTreeObserver();
        if (observer != null) {
            observer.removeOnWindowFocusChangeListener(mFocusListener);
        }
    }

    /**
     * Does nothing if no ad has been loaded. Otherwise it sends two reports. The first is a
     * default-type ad report with every coordinate set to -999 and the click info's extra data.
     * The second is a click report sent after the click info is overwritten with -999 coordinates,
     * the current download status, report id, token and an ad index of 1.
     */
    private void reportEvent(ClickInfo clickInfo, String reportTag) {
        if (mAdModel == null) {
            return;
        }
        AdReporter.reportAd(mAdModel, AdEnums.ReportType.DEFAULT, -999, -999, -999, -999, -999, -999, -999, -999, mReportId, clickInfo.extra);
        clickInfo.setDownX(-999).setDownY(-999).setUpX(-999).setUpY(-999).setDownloadStatus(mDownloadStatus).setReportId(mReportId).setToken(mAdModel.getToken()).setAdIndex(1);
        // 广告位类型
        String adPos = AdFieldUtil.getAdPosition(mContext, mAdModel);

        AdClickTracker.reportClickInfo(mAdModel, adPos, clickInfo, String.valueOf(JsonParserBase.SdkInfo.VERSION), false, reportTag);
    }

    /**
     * Requires mAdModel to be non-null. Returns 1 when the user reaches the target directly (a
     * handled jump or an opened installed app), 2 when it falls back to the generic jump, and -1
     * when the link type is not 1 and there is no app info. Example: link type 1 with an unhandled
     * jump calls AdJumpUtil.jump, reports the failure code and message, and returns 2.
     */
    private int downloadByMode(ClickInfo clickInfo) {
        int result = -1;
        AppInfo appInfo = mAdModel.getAppInfo();
        LinkInfo linkInfo = mAdModel.getLinkInfo();
        String token = mAdModel.getToken();
        clickInfo.setReportId(mReportId).setAdIndex(mAdIndex);

        // 落地页直接跳 直接处理跳转
        if (linkInfo != null && 1 == linkInfo.getLinkType()) {
            JumpResult jumpResult = AdJumpUtil.tryJump(mContext, mAdModel, mBackUrlInfo, mAdIndex);
            if (jumpResult.handled) {
                // 处理完成
                AdClickTracker.reportClick(mAdModel, 0, 0, "", mReportId, -1, -1, token);
                result = 1;
            } else {
                AdJumpUtil.jump(getContext(), mAdModel, clickInfo);
                AdClickTracker.reportClick(mAdModel, 1, jumpResult.code, jumpResult.message, mReportId, -1, -1, token);
                result = 2;
            }
        } else {
            // Without link type 1, the outcome depends on whether the app's package is installed.
            // An installed app is logged with the ad index and then opened.
            if (appInfo != null) {
                if (AdJumpUtil.isInstalled(getContext(), appInfo.getPackageName())) {
                    AdLogUtil.logEvent(mAdModel, XorDecoder.decodeXor(new byte[]{}, 155), String.valueOf(mAdIndex));
                    AdJumpUtil.jumpToApp(getContext(), appInfo.getPackageName(), mAdModel, mReportId, String.valueOf(mPosition), String.valueOf(mAdIndex));
                    result = 1;
                } else {
                    AdJumpUtil.jump(getContext(), mAdModel, clickInfo);
                    result = 2;
                }
            }
        }
        return result;
    }

    /**
     * Only acts in interactive mode. Clearing all pending callbacks first keeps a second resume
     * from running two retry loops at once.
     */
    public void resume() {
        if (mInteractive) {
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
                mHandler.postDelayed(mRefreshRunnable, 1000);
            }
            notifyVisibilityChanged(true);
        }
    }

    /**
     * Unregisters three JavaScript interface names, detaches from the parent, and removes child
     * views and the focus listener. It then drops the handler, so later resume or pause calls skip
     * posting, and finally runs the base destroy.
     */
    @Override
    public void destroy() {
        removeJavascriptInterface(StringDecoder.decodeString(new byte[]{}, 107));
        removeJavascriptInterface(StringDecoder.decodeString(new byte[]{}, 71));
        removeJavascriptInterface(XorDecoder.decodeXor(new byte[]{}, 231));
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
        removeAllViews();
        removeFocusListener();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.destroy();
    }

    /**
     * In interactive mode only, stops the retry loop and tells the page it is hidden.
     */
    public void pause() {
        if (mInteractive) {
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            notifyVisibilityChanged(false);
        }
    }

    /**
     * Uses the same message format as setMute: a JSON object with a fixed type entry and the
     * visibility flag, wrapped into a script URL and passed to loadUrl.
     */
    public void notifyVisibilityChanged(boolean isVisible) {
        if (mInteractive) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(StringDecoder.decodeString(new byte[]{}, 249), XorDecoder.decodeXor(new byte[]{}, 7));
                jsonObject.put(XorDecoder.decodeXor(new byte[]{}, 189), isVisible);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String jsonString = jsonObject.toString();
            loadUrl(StringDecoder.decodeString(new byte[]{}, 48)
                    + jsonString + StringDecoder.decodeString(new byte[]{}, 29));
        }
    }

    /**
     * Exposed to page script in non-interactive smart mode. Both download entry points share one
     * flow: check the download gate, register the permission feedback listener, reset the status
     * to -1, perform the click, then report it.
     */
    public final class JsBridge {
        private CommonWebView mWebView;
        private int mType;

        public JsBridge(CommonWebView webView, int type) {
            mWebView = webView;
            mType = type;
        }

        @JavascriptInterface
        public void streamDownloadApp() {
            // WebUtils.isDownloadAllowed lets the call through when the view reports a click, and
            // otherwise only when the download type is not 1.
            if (!WebUtils.isDownloadAllowed(mType, mWebView)) {
                return;
            }
            FeedBackHelper.register(mAdModel, mPermissionListener);
            mDownloadStatus = -1;
            boolean confirm = AdTypeUtil.isAppDownload(mAdModel);
            ClickInfo clickInfo = new ClickInfo()
                    .setReportId(mReportId)
                    .setPosition(mPosition)
                    .setAdIndex(mAdIndex)
                    .setView(AdWebView.this);
            // Direct-download ads go through AdClickHelper with mFrom. All others go through
            // downloadByMode, whose 1, 2 or -1 becomes the reported status.
            if (AdClickHelper.isDirectDownload(mAdModel)) {
                int code = AdClickHelper.handleClickWithFrom(mContext, mAdModel, mFrom, clickInfo);
                mDownloadStatus = code;
            } else {
                clickInfo.setApp(confirm);
                int ret = downloadByMode(clickInfo);
                mDownloadStatus = ret;
            }

            // 下载状态的来源
            clickInfo.setDownloadStatus(mDownloadStatus).setMode(-1).setSourceType(2).setDownloadMode(AdEnums.DownloadMode.DEFAULT);

            String reportTag = StringDecoder.decodeString(new byte[]{}, 189);

            reportEvent(clickInfo, reportTag);
        }

        @JavascriptInterface
        public void streamDownloadApp(int mode, boolean confirm) {
            if (!WebUtils.isDownloadAllowed(mType, mWebView)) {
                return;
            }
            FeedBackHelper.register(mAdModel, mPermissionListener);
            mDownloadStatus = -1;
            ClickInfo clickInfo = new ClickInfo()
                    .setReportId(mReportId)
                    .setPosition(mPosition)
                    .setAdIndex(mAdIndex)
                    .setView(AdWebView.this);
            if (AdClickHelper.isDirectDownload(mAdModel)) {
                int code = AdClickHelper.handleClickWithFrom(mContext, mAdModel, mFrom, clickInfo);
                mDownloadStatus = code;
            } else {
                clickInfo.setApp(confirm);
                int ret = downloadByMode(clickInfo);
                mDownloadStatus = ret;
            }

            // 下载状态的来源
            clickInfo.setDownloadStatus(mDownloadStatus).setDownloadMode(AdEnums.DownloadMode.DEFAULT).setMode(-1).setSourceType(mode);

            String reportTag = XorDecoder.decodeXor(new byte[]{}, 92);
            reportEvent(clickInfo, reportTag);
        }

        /**
         * 获取下载按钮的描述文字
         *
         * @return 描述文字的字符串
         */
        @JavascriptInterface
        public String getDownloadBtnStr() {
            try {
                return AdFieldUtil.getButtonText(mContext, mAdModel);
            } catch (Exception e) {
                String message;
                message = StringDecoder.decodeString(new byte[]{}, 96) + e.getMessage();
                VOpenLog.w(XorDecoder.decodeXor(new byte[]{}, 23), message);
            }
            return "";
        }
    }

    /**
     * Registered before each bridge download. It shows feedback only when the view's context is an
     * Activity; with any other context the feedback is dropped.
     */
    private FeedBackListener mPermissionListener = new FeedBackListener() {
        @Override
        public void onFeedback(FeedBackInfo info) {
            Context context = getContext();
            if (context instanceof Activity) {
                FeedBackHelper.show(info, mAdModel, (Activity) context);
            }
        }
    };
    /**
     * Exposed under one interface name in interactive mode only. Its download call uses
     * AdClickHelper.handleClick with dialogs disallowed. It passes the result, the app flag and
     * the default mode to WebCallback instead of reporting through reportEvent.
     */
    private JsHandler mJsBridgeHolder = new JsHandler() {

        @JavascriptInterface
        public void downloadApp() {
            boolean confirm = AdTypeUtil.isAppDownload(mAdModel);
            ClickInfo clickInfo = new ClickInfo()
                    .setAllowDialog(false)
                    .setReportId(mReportId)
                    .setToken(mAdModel.getToken())
                    .setBackUrlInfo(mBackUrlInfo)
                    .setAdIndex(mAdIndex)
                    .setPosition(mPosition)
                    .setView(AdWebView.this);
            int result = AdClickHelper.handleClick(getContext(), mAdModel, clickInfo);
            if (mWebCallback != null) {
                mWebCallback.onDownloadResult(result, confirm, AdEnums.DownloadMode.DEFAULT);
            }
        }

        // True only when the view is VISIBLE and its window had focus at the last focus change.
        @JavascriptInterface
        public Boolean isViewable() {
            return getVisibility() == VISIBLE && mVisible;
        }

        @JavascriptInterface
        public void reportAdEvent(String jsonString, String data) {
            AdClickTracker.reportAdEvent(mAdModel, jsonString, data);
        }
    };

    private ViewTreeObserver.OnWindowFocusChangeListener mFocusListener = new ViewTreeObserver.OnWindowFocusChangeListener() {
        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            mVisible = hasFocus;
        }
    };
}
