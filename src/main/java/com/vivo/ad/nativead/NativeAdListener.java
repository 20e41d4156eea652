package com.vivo.ad.nativead;

import com.vivo.ad.model.AdError;

import java.util.List;

/**
 * Hears a native ad request: the ads loaded, an ad shown or clicked, or no ad.
 */
public interface NativeAdListener {
    void onADLoaded(List<NativeResponse> responses);

    void onAdShow(NativeResponse response);

    void onClick(NativeResponse response);

    void onNoAD(AdError adError);
}
