package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.util.ResponseBean;

/**
 * The TT network's native ads in a union. That network's SDK is not part of this program, so a load
 * (or a bid response) always tells the union worker that this network has no ad.
 */
public class TTNativeAdWrap extends ThirdNativeAdWrap {

    public TTNativeAdWrap(Activity activity, NativeAdParams params, NativeAdListener adListener) {
        super(activity, params, adListener);
    }

    @Override
    public void loadAd() {
        notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.TT).setCode(402130).setSuccess(false));
    }

    @Override
    public void handleBidResponse(ADItemData bidModel) {
        isBidding = true;
        loadAd();
    }
}
