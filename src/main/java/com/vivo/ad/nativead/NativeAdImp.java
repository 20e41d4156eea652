package com.vivo.ad.nativead;

import android.content.Context;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.nativead.NativeAdParams;

import java.util.ArrayList;
import java.util.List;

/**
 * vivo's own native ad: requests the position's ads and hands each one on as a NativeResponse.
 */
public class NativeAdImp extends BaseNativeAd {
    public NativeAdImp(Context context, NativeAdParams params, NativeAdListener adListener) {
        super(context, params, adListener);
    }

    @Override
    public void loadAd() {
        fetchAd(1, null);
    }

    @Override
    public void fetchADSuccess(List<ADItemData> ads) {
        handleVivoResponse(ads);
    }

    @Override
    public void fetchADFailure(AdError adError) {
        reportAdRequestFailed(adError, 1, 2, false);
        if (mAdListener != null) {
            mAdListener.onNoAD(adError);
        }
    }

    @Override
    public void handleVivoResponse(List<ADItemData> adItemDatas) {
        if (mAdListener == null) {
            return;
        }
        List<NativeResponse> responses = new ArrayList<>();
        if (adItemDatas != null) {
            for (ADItemData itemData : adItemDatas) {
                if (itemData != null && responses.size() < adCount) {
                    responses.add(new NativeResponseImpl(mContext, itemData, mAdListener));
                }
            }
        }
        if (responses.isEmpty()) {
            mAdListener.onNoAD(new AdError(402114, "no ad", null, null));
        } else {
            mAdListener.onADLoaded(responses);
        }
    }
}
