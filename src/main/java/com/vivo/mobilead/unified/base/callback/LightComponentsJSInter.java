/*
 * Bridge object whose @JavascriptInterface methods can be called from a web page's JavaScript.
 * Each method forwards its event to the LightComponentsListener given at construction and then
 * writes a debug log. The web view is kept so a click can wrap it in a new Analysis as the click's
 * native source before the listener receives it.
 */
package com.vivo.mobilead.unified.base.callback;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.unified.base.view.reward.web.LightComponentsWebView;
import com.vivo.mobilead.util.VADLog;

public class LightComponentsJSInter {

    private static final String TAG = null;
    private Context mContext;
    private LightComponentsListener mLightComponentsListener;
    private LightComponentsWebView lightComponentsWebView;

    public LightComponentsJSInter(Context context,LightComponentsWebView lightComponentsWebView, LightComponentsListener listener) {
        this.mContext = context;
        this.lightComponentsWebView = lightComponentsWebView;
        this.mLightComponentsListener = listener;
    }

    /**
     * The click type from JavaScript is passed through unchanged; a null listener only skips the
     * callback, and the log line below still runs.
     */
    @JavascriptInterface
    public void commonClick(int type) {
        if (mLightComponentsListener != null) {
            Analysis analysis = new Analysis().setNative(lightComponentsWebView);
            mLightComponentsListener.commonClick(type, analysis);
        }
        // The log runs after the callback, so an exception thrown by the listener skips it.
        VADLog.d(StringDecoder.decode(new byte[]{}, 176), StringDecoder.decode(new byte[]{}, 158) + type);
    }

    @JavascriptInterface
    public void onClose() {
        if (mLightComponentsListener != null) {
            mLightComponentsListener.onClose();
        }
        VADLog.d(ByteStringDecoder.decode(new byte[]{}, 56), StringDecoder.decode(new byte[]{}, 118));
    }

    @JavascriptInterface
    public void onLoadFinish() {
        if (mLightComponentsListener != null) {
            mLightComponentsListener.onLoadFinish();
        }
        VADLog.d(ByteStringDecoder.decode(new byte[]{}, 114), StringDecoder.decode(new byte[]{}, 236));
    }
}
