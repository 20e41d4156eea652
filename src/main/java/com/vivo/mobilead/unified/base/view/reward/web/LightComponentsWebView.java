/*
 * A transparent web view that puts itself in front of its siblings and connects an ad to the
 * loaded page. setData installs a page client built from the ad, which also reports load errors
 * with the caller's source tag. setLightComponentsListener exposes a bridge object to the page's
 * JavaScript. Each constructor sets its three string fields, then runs init.
 */
package com.vivo.mobilead.unified.base.view.reward.web;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.vivo.ad.model.ADItemData;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.callback.LightComponentsJSInter;
import com.vivo.mobilead.unified.base.callback.LightComponentsListener;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.web.HtmlWebViewClient;

public class LightComponentsWebView extends CommonWebView implements S9View {

    /**
     * Read through the view in the error callback, so a report uses the ad stored at the time the
     * error arrives.
     */
    private ADItemData mAdItemData;
    private LightComponentsListener mLightComponentsListener;

    private String mTag;
    private String mLabel;
    private String mName;


    public LightComponentsWebView(Context context) {
        super(context);
        mTag = StringDecoder.decode(new byte[]{}, 245);
        mLabel = ByteStringDecoder.decode(new byte[]{}, 156);
        mName = StringDecoder.decode(new byte[]{}, 75);
        init();
    }

    private void init() {
        setBackgroundColor(Color.TRANSPARENT);
        bringToFront();//确保在最上层
    }

    public void setData(ADItemData ad, final String sourceAppend) {
        this.mAdItemData = ad;
        // With a null ad the field is cleared and no client is set, so a client from an earlier
        // call stays installed.
        if (mAdItemData == null) return;
        setWebViewClient(new HtmlWebViewClient(getContext(), this, this,
                mAdItemData.isH5Style(), false, mAdItemData) {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Runs after the base handling and reports with the sourceAppend captured by this
                // setData call and the code 1.
                ReportUtil.reportLightComponentsError(LightComponentsWebView.this.mAdItemData, sourceAppend, 1);
            }
        });
    }

    public void setLightComponentsListener(LightComponentsListener mLightComponentsListener) {
        this.mLightComponentsListener = mLightComponentsListener;
        // A null listener is stored but adds no bridge. WebView replaces an object added again
        // under the same name, and added objects apply only to pages loaded afterwards.
        if (this.mLightComponentsListener != null) {
            this.addJavascriptInterface(new LightComponentsJSInter(getContext(), this, mLightComponentsListener), StringDecoder.decode(new byte[]{}, 174));
        }
    }


    /**
     * Called when the view is inflated from layout XML. It sets the three fields and runs init,
     * like the other constructors.
     */
    public LightComponentsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTag = ByteStringDecoder.decode(new byte[]{}, 24);
        mLabel = StringDecoder.decode(new byte[]{}, 143);
        mName = StringDecoder.decode(new byte[]{}, 117);
        init();
    }

    public LightComponentsWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTag = ByteStringDecoder.decode(new byte[]{}, 106);
        mLabel = StringDecoder.decode(new byte[]{}, 127);
        mName = StringDecoder.decode(new byte[]{}, 156);
        init();
    }

}
