package com.vivo.unionsdk.pay;

import com.vivo.sdkplugin.info.PluginParams;

/** The account that a payment is made for: its open id, the app and the user, as the pay page gets them. */
public class PayParams extends PluginParams {

    public PayParams(String openId, String appId, String userId) {
        setOpenId(openId);
        setAppId(appId);
        setUserId(userId);
    }
}
