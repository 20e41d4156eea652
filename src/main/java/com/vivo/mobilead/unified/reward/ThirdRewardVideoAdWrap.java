/*
 * Holds the state shared by third-party reward video wrappers: the extend callback that receives
 * load results, the bidding flag, the ready timestamp and two flags that order the cached
 * notification. dealCache and notifyCahce may be called in either order; whichever runs second
 * delivers onVideoCached to mediaListener.
 */
package com.vivo.mobilead.unified.reward;

import android.content.Context;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.listener.IExtendCallback;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.ResponseBean;

/**
 * dec: 第三方平台激励视频抽象类
 * Package： com.vivo.mobilead.unified.reward
 */
public abstract class ThirdRewardVideoAdWrap extends BaseRewardVideoAdWrap {
    /**
     * Set by dealCache when the cache event arrives before readiness; read by notifyCahce.
     */
    private volatile boolean isCached = false;/**广告是否已经缓冲*/
    /**
     * Set by notifyCahce when readiness arrives first; read by dealCache.
     */
    private volatile boolean isReady = false;/**广告是否加载完成*/
    /**
     * Stamped by notifyAdReady; subclasses subtract it from the show time to get the ready-to-show
     * delay.
     */
    public long adReadyTime;
    public boolean isBidding;
    public IExtendCallback extendCallback;

    public ThirdRewardVideoAdWrap(Context context, AdParams adParams) {
        super(context, adParams);
    }

    public abstract void handleBidResponse(ADItemData adItemData, long bidWinnerPrice);

    @Override
    public void setExtendCallback(IExtendCallback extendCallback) {
        this.extendCallback = extendCallback;
    }

    /**
     * Load results are dropped when no extend callback has been set.
     */
    public void notifyExtend(ResponseBean responseBean) {
        if (extendCallback != null) {
            extendCallback.onAdLoad(responseBean);
        }
    }

    public void dealCache() {

        if (isReady) {
            if (mediaListener != null) {
                mediaListener.onVideoCached();
            }
        } else {
            isCached = true;
        }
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


    public void notifyAdReady() {
        adReadyTime = System.currentTimeMillis();
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdReady();
        }
    }

}
