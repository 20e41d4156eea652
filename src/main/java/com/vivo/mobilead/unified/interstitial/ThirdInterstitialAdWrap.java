/*
 * Base for third-party interstitial wrappers. It carries the load-result callback, the bidding
 * flag and the ready timestamp. It also runs a two-flag handshake: onVideoCached reaches
 * mediaListener only after both dealCache and notifyCahce have run, in either order.
 */
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.listener.IExtendCallback;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.util.ResponseBean;

public abstract class ThirdInterstitialAdWrap extends BaseInterstitialAdWrap {

    public ThirdInterstitialAdWrap(Activity activity, AdParams params) {
        super(activity, params);
    }

    private IExtendCallback extendCallback;

    /**
     * Each flag records that its side of the handshake arrived first; neither flag is ever reset.
     */
    private volatile boolean isCached = false;

    private volatile boolean isReady = false;

    public boolean isBidding = false;

    public abstract void handleBidResponse(int mType, ADItemData adItemData, long loadStartTime);

    public void notifyExtend(ResponseBean responseBean) {
        if (extendCallback != null) {
            extendCallback.onAdLoad(responseBean);
        }
    }

    public void dealCache() {
        // For example, if notifyCahce runs first it sets isReady, so a later dealCache fires
        // onVideoCached.
        if (isReady) {
            if (mediaListener != null) {
                mediaListener.onVideoCached();
            }
        } else {
            isCached = true;
        }
    }

    @Override
    public void setExtendCallback(IExtendCallback callback) {
        this.extendCallback = callback;
    }

    public void notifyCahce() {
        if (isCached) {
            if (mediaListener != null) {
                mediaListener.onVideoCached();
            }
        } else {
            isReady = true;
        }
    }
    public long adReadyTime;

    public void notifyAdReady() {
        // Subclasses subtract this from the show time to report show latency.
        adReadyTime = System.currentTimeMillis();
        if (interstitialListener != null) {
            interstitialListener.onAdReady();
        }
    }
}
