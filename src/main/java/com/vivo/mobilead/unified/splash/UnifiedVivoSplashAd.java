package com.vivo.mobilead.unified.splash;

import android.app.Activity;

import com.vivo.ad.model.PositionUnit;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.PositionHelper;

import java.util.HashMap;

/**
 * Splash ad of a position: {@link #loadAd()} fetches it and hands its view to the listener.
 * A position that other ad sources share goes through {@link UnionSplashAdWrap}, else through {@link SplashAdWrap}.
 */
public class UnifiedVivoSplashAd {

    private final Activity mActivity;
    private final UnifiedVivoSplashAdListener mListener;
    private final AdParams mAdParams;
    private BaseSplashAdWrap mAdWrap;
    private volatile boolean mHasLoad = false;

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams adParams) {
        this.mActivity = activity;
        this.mListener = listener;
        this.mAdParams = adParams;
    }

    public void loadAd() {
        if (mHasLoad) {
            return;
        }
        mHasLoad = true;
        if (mActivity == null || mAdParams == null) {
            notifyFailed(new VivoAdError(40211, null));
            return;
        }
        if (!VivoAdHelper.from().isInit()) {
            notifyFailed(new VivoAdError(402111, null));
            return;
        }
        HashMap<Integer, PositionUnit> units = PositionHelper.getPositionUnits(mAdParams.getPositionId());
        if (units != null && units.size() > 1) {
            mAdWrap = new UnionSplashAdWrap(mActivity, mAdParams, mListener);
        } else {
            mAdWrap = new SplashAdWrap(mActivity, mAdParams, mListener);
        }
        mAdWrap.loadAd();
    }

    public void destroy() {
        if (mAdWrap != null) {
            mAdWrap.destroy();
            mAdWrap = null;
        }
    }

    private void notifyFailed(VivoAdError error) {
        if (mListener != null) {
            mListener.onAdFailed(error);
        }
    }
}
