/*
 * Base for third-party native ad wrappers that take part in bidding. Subclasses supply
 * handleBidResponse and may override updateView. notifyAdReady stamps the ready time, refreshes
 * the view, and then hands the view to the ad listener.
 */
package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.content.res.Configuration;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.ThirdAdBidding;
import com.vivo.mobilead.unified.base.ThirdBaseAdWrap;
import com.vivo.mobilead.util.DensityUtils;

public abstract class ThirdNativeExpressAdWrap extends ThirdBaseAdWrap<UnifiedVivoNativeExpressAdListener> implements ThirdAdBidding {
    public boolean mIsBidding;
    // 广告准备时间
    public long mAdReadyTime;

    public VivoNativeExpressView mNativeExpressView;

    public ThirdNativeExpressAdWrap(Context context, AdParams adParams) {
        super(context, adParams);
    }

    /**
     * Clamps a requested width to at least 240. The cap is the screen width in dp in portrait and
     * 360 otherwise. For example, 100 in portrait on a 360 dp screen gives 240, 500 in landscape
     * gives 360, and 0 gives 0 in portrait or 360 in landscape.
     */
    public int getWidth(Context context, int width) {
        int orientation = DensityUtils.getOrientation(context);
        if (width > 0) {
            return orientation == Configuration.ORIENTATION_PORTRAIT ? Math.min(Math.max(width, 240), DensityUtils.px2dip(mContext, DensityUtils.getScreenWidth(context))) : Math.min(Math.max(width, 240), 360);
        }

        return orientation == Configuration.ORIENTATION_PORTRAIT ? 0 : 360;
    }

    public void updateView() {
    }

    @Override
    public void notifyAdReady() {
        mAdReadyTime = System.currentTimeMillis();
        updateView();
        // Readiness is reported only when both a listener and a view exist, so a subclass that
        // never sets mNativeExpressView raises no onAdReady.
        if(mAdListener != null && mNativeExpressView != null){
            mAdListener.onAdReady(mNativeExpressView);
        }
    }

    @Override
    public abstract void handleBidResponse(ADItemData itemData, long timeout);
}
