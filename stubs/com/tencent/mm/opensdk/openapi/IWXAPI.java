/* Stand-in for the WeChat open SDK, which is not here: only the members this project calls. */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

/** The WeChat api of an app. */
public interface IWXAPI {
    boolean registerApp(String appId);

    int getWXAppSupportAPI();

    boolean isWXAppInstalled();

    boolean sendReq(WXLaunchMiniProgram.Req req);
}
