/*
 * Base for native ad implementations: it stores the listener passed in, reports ad type 5 along
 * with a decoded report string, and leaves loadAd to subclasses.
 */
package com.vivo.ad.nativead;

import app.util.decode.StringDecoder;

import android.content.Context;

import com.vivo.ad.BaseAd;
import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.nativead.NativeAdParams;

import java.util.List;

public abstract class BaseNativeAd extends BaseAd {
    public NativeAdListener mAdListener;

    public BaseNativeAd(Context context, NativeAdParams params, NativeAdListener adListener) {
        super(context, params);
        mAdListener = adListener;
    }

    @Override
    public String getReportAdType() {
        return StringDecoder.decode(new byte[]{-18}, 218);
    }

    @Override
    public int getAdType() {
        return 5;
    }

    /**
     * Empty by default, so a subclass that does not override it ignores the items passed on from
     * NativeAd.handleVivoSuccess.
     */
    public void handleVivoResponse(List<ADItemData> adItemDatas) {
    }

    public abstract void loadAd();
}
