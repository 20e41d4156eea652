/*
 * Generic base for ad wrappers whose listener type is T. It keeps the context, the ad params, a
 * Report filled by the ID and token setters, and an optional extend callback. Subclasses must
 * provide loadAd and notifyAdReady; showAd, destroy and setAdReadyTime do nothing here.
 */
package com.vivo.mobilead.unified.base;

import android.content.Context;

import com.vivo.mobilead.listener.IExtendCallback;
import com.vivo.mobilead.util.Report;
import com.vivo.mobilead.util.ResponseBean;

public abstract class ThirdBaseAdWrap<T> {
    public Context mContext;
    public Report mReport;
    public T mAdListener;
    public AdParams mAdParams;
    private IExtendCallback mExtendCallback;

    public ThirdBaseAdWrap(Context context, AdParams mAdParams) {
        mContext = context;
        this.mAdParams = mAdParams;
        // Created here so the reqId, posId and token setters can write to it directly.
        mReport = new Report();
    }

    public void setReqId(String reqId) {
        mReport.reqId = reqId;
    }

    public void setPosId(String posId) {
        mReport.posId = posId;
    }

    public void setToken(String token) {
        mReport.token = token;
    }

    public void setAdReadyTime(long timeout) {

    }

    public abstract void loadAd();

    public void showAd() {

    }

    public void destroy() {

    }

    public abstract void notifyAdReady();

    /**
     * Does nothing when no extend callback has been set.
     */
    public void notifyExtend(ResponseBean response) {
        if (mExtendCallback != null) {
            mExtendCallback.onAdLoad(response);
        }
    }

    public void setAdListener(T adListener) {
        mAdListener = adListener;
    }

    public void setExtendCallback(IExtendCallback callback) {
        mExtendCallback = callback;
    }

}
