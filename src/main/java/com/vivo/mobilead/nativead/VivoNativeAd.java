package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.model.PositionUnit;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.mobilead.util.PositionHelper;

import java.util.HashMap;

/**
 * The media's native ad: a position that several networks serve loads through the union, any other through
 * vivo's own native ads.
 */
public class VivoNativeAd {
    private final BaseNativeAdWrap mAdWrap;

    public VivoNativeAd(Activity activity, NativeAdParams params, NativeAdListener listener) {
        HashMap<Integer, PositionUnit> units = params == null ? null : PositionHelper.getPositionUnits(params.getPositionId());
        if (units != null && units.size() > 1) {
            mAdWrap = new UnionNativeAdWrap(activity, params, listener);
        } else {
            mAdWrap = new VivoNativeAdWrap(activity, params, listener);
        }
    }

    public void loadAd() {
        mAdWrap.loadAd();
    }
}
