package com.vivo.unionsdk.open;

/** Hears the end of a payment: code 0 is paid, any other code is not. */
public interface VivoPayCallback {
    void onVivoPayResult(int code, OrderResultInfo orderResultInfo);
}
