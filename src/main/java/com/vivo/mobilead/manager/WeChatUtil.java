/*
 * Lazily creates one IWXAPI client from the imported open SDK and uses it to check installation
 * and supported API level, and to launch a mini program described by an AdMiniProgram. The client
 * is built only inside getWXAppSupportMiniProgram, and only when the SDK version check passes;
 * isWXAppInstalled and sendReq never build it, so they return false until that call has done so.
 * Every SDK call is wrapped, so exceptions are logged and the methods fall back to false.
 */
package com.vivo.mobilead.manager;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.content.Context;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vivo.ad.model.AdMiniProgram;
import com.vivo.mobilead.util.PackageCheckUtil;
import com.vivo.mobilead.util.VADLog;

public class WeChatUtil {

    private static final String TAG = null;

    private IWXAPI mWxApi;
    private Context mApplicationContext;
    private volatile static WeChatUtil mInstance;
    private Boolean mWxSdkSupport;

    /**
     * Keeps the application context, not the one passed in, so a given Activity is not retained; a
     * null context leaves the field null.
     */
    public WeChatUtil(Context context) {
        if (context != null) {
            this.mApplicationContext = context.getApplicationContext();
        }
    }

    private void createWXAPI(String appId) {
        try {
            if (mWxApi == null && isWxSdkVersion()) {
                mWxApi = WXAPIFactory.createWXAPI(mApplicationContext, appId,
                        true);
                mWxApi.registerApp(appId);
            }
        } catch (Exception e) {
            VADLog.e(StringDecoder.decode(new byte[]{}, 35), e.getMessage());
        }
    }

    public static WeChatUtil getInstance(Context context) {
        if (mInstance == null) {
            synchronized (WeChatUtil.class) {
                if (mInstance == null) {
                    // Only the context from the first call is used; later calls get this instance
                    // whatever context they pass.
                    mInstance = new WeChatUtil(context);
                }
            }
        }
        return mInstance;
    }

    public boolean getWXAppSupportMiniProgram(String appId) {
        if (mWxApi == null) {
            createWXAPI(appId);
        }

        try {
            // createWXAPI runs isWxSdkVersion whenever mWxApi was null, and that stores into
            // mWxSdkSupport, so this branch is normally reached only when that check never ran.
            if (mWxSdkSupport == null) {
                if (mWxApi != null && mWxApi.getWXAppSupportAPI() >= 620756993) {
                    mWxSdkSupport = true;
                }
                mWxSdkSupport = false;
            }
        } catch (Exception e) {
            VADLog.e(StringDecoder.decode(new byte[]{}, 239),
                    e.getMessage());
            mWxSdkSupport = false;
        }
        return mWxSdkSupport;
    }

    public boolean isWXAppInstalled() {
        try {
            return mWxApi != null && mWxApi.isWXAppInstalled();
        } catch (Exception e) {
            VADLog.e(StringDecoder.decode(new byte[]{}, 245),
                    e.getMessage());
            return false;
        }
    }

    public boolean isWxSdkVersion() {
        mWxSdkSupport = PackageCheckUtil.isWxSdkVersion();
        return mWxSdkSupport;
    }

    public boolean sendReq(AdMiniProgram adMiniProgram) {
        try {
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            // The SDK identifies the target mini program by userName, here the ad's originId.
            req.userName = adMiniProgram.originId;
            req.path = adMiniProgram.path;
            // Type 0 asks the SDK for the release build of the mini program.
            req.miniprogramType = 0;
            if (null != mWxApi) {
                return mWxApi.sendReq(req);
            }
        } catch (Exception e) {
            VADLog.e(ByteStringDecoder.decode(new byte[]{}, 80), e.getMessage());
        }
        return false;
    }

}
