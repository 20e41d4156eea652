package com.vivo.mobilead.request;

import com.vivo.mobilead.model.NativeAdData;

public interface NativeAdListener2 {
    void onSuccess(NativeAdData nativeAd);

    void onError(int code, String msg);
}
