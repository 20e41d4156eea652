package com.vivo.mobilead.unified.icon;

import android.app.Activity;

import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * Float icon ad of a position: {@link #loadAd()} fetches it, {@link #showAd(Activity, int, int)} floats it
 * over the activity at the given margins.
 */
public class UnifiedVivoFloatIconAd {

    private final Activity mActivity;
    private final UnifiedVivoFloatIconAdListener mListener;
    private final AdParams mAdParams;
    private BaseFloatIconAdWrap mAdWrap;

    public UnifiedVivoFloatIconAd(Activity activity, AdParams adParams, UnifiedVivoFloatIconAdListener listener) {
        this.mActivity = activity;
        this.mAdParams = adParams;
        this.mListener = listener == null ? null : new SafeUnifiedVivoFloatIconAdListener(listener);
    }

    public void loadAd() {
        if (mActivity == null || mAdParams == null) {
            notifyFailed(new VivoAdError(40211, null));
            return;
        }
        if (!VivoAdHelper.from().isInit()) {
            notifyFailed(new VivoAdError(402111, null));
            return;
        }
        if (mAdWrap == null) {
            mAdWrap = new BaseFloatIconAdWrap(mActivity, mAdParams, mListener);
        }
        mAdWrap.loadAd();
    }

    public void showAd(Activity activity) {
        if (mAdWrap != null) {
            mAdWrap.showAd(activity);
        }
    }

    public void showAd(Activity activity, int leftMargin, int topMargin) {
        if (mAdWrap != null) {
            mAdWrap.showAd(activity, leftMargin, topMargin);
        }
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
