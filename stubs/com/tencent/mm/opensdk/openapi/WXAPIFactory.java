/* Stand-in for the WeChat open SDK, which is not here: only the members this project calls. */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

/**
 * Makes the WeChat api. The stand-in sees whether WeChat is installed on this device; it reports no
 * api level and sends no request (there is no WeChat to hand it to).
 */
public class WXAPIFactory {
    static final String WECHAT_PACKAGE = "com.tencent.mm";

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            private boolean registered;

            @Override
            public boolean registerApp(String id) {
                registered = id != null && !id.isEmpty();
                return registered;
            }

            @Override
            public int getWXAppSupportAPI() {
                return 0;
            }

            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean sendReq(WXLaunchMiniProgram.Req req) {
                return false;
            }
        };
    }
}
