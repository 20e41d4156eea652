/*
 * A separate facade that caches a support flag in SdkHolder during init and fetches the OUID from
 * SdkProvider's singleton on every call.
 */
package app.ouid.sdk;

import android.content.Context;

import app.ouid.sdk.SdkHolder;
import app.ouid.core.SdkProvider;

public class OuidSdk {

    /**
     * 初始化SDK，此方法调用后内部将缓存通用属性ouid状态，缓存后外部调用isEnabled()即可直接返回当前状态
     */
    public static void init(Context context){
        // The application context is passed, so the result does not depend on which component
        // calls init.
        SdkHolder.enabled=SdkProvider.Holder.INSTANCE.isSupported(context.getApplicationContext());
        SdkHolder.initialized=true;
    }

    /**
     * 当前SDK是否可用
     */
    public static boolean isEnabled(){
        if(!SdkHolder.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }

        return SdkHolder.enabled;
    }

    /**
     * 获取OUID，调用前需先调用init(context)
     */
    public static String getOuid(Context context){
        if(!SdkHolder.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }

        // Nothing is cached here; each call asks the provider again for the "OUID" value.
        return SdkProvider.Holder.INSTANCE.getValue(context.getApplicationContext(), "OUID");
    }
    
}
