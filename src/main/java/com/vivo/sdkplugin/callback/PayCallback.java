package com.vivo.sdkplugin.callback;

import com.vivo.unionsdk.open.VivoPayInfo;

/** Hears the pay order that the account client sends back for a pay request (null when there is none). */
public interface PayCallback {

    void onPayInfoLoaded(VivoPayInfo payInfo);

    /** The name the command side hands the order on under. */
    default void onPay(VivoPayInfo payInfo) {
        onPayInfoLoaded(payInfo);
    }
}
