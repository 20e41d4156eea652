/*
 * Base for banner wraps of a single media source that a union wrap drives: the constructor creates
 * the FrameLayout that notifyAdReady hands to the banner listener after stamping adReadyTime.
 * Subclasses implement handleBidResponse to take a bidding item with its price, and notifyExtend
 * forwards a ResponseBean to the extend callback, doing nothing when none is set.
 */
package com.vivo.mobilead.unified.banner;

import app.util.decode.StringDecoder;

import android.app.Activity;
import android.widget.FrameLayout;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.listener.IExtendCallback;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.ResponseBean;

public abstract class ThirdBannerAdWrap extends BaseBannerAdWrap {
    public Activity activity;
    public long adReadyTime;
    public FrameLayout bannerView;
    public IExtendCallback extendCallback;
    public boolean isBidding = false;

    public ThirdBannerAdWrap(Activity activity, AdParams params) {
        super(activity, params);
        this.activity = activity;
        this.bannerView = new FrameLayout(activity);
    }

    public abstract void handleBidResponse(ADItemData itemData, long price);

    public void notifyAdReady() {
        this.adReadyTime = System.currentTimeMillis();
        UnifiedVivoBannerAdListener bannerAdListener = this.bannerAdListener;
        if (bannerAdListener != null) {
            // bannerView is public and built in the constructor, so this 40218 failure occurs only
            // if it was set to null afterwards; without a listener nothing is reported either way.
            if (this.bannerView != null) {
                bannerAdListener.onAdReady(this.bannerView);
            } else {
                bannerAdListener.onAdFailed(new VivoAdError(40218, StringDecoder.decode(new byte[]{}, 57)));
            }
        }
    }

    public void notifyExtend(ResponseBean bean) {
        if (this.extendCallback != null) {
            this.extendCallback.onAdLoad(bean);
        }
    }

    @Override
    public void setExtendCallback(IExtendCallback callback) {
        this.extendCallback = callback;
    }

}
