package com.vivo.unionsdk.open.shared;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.info.PluginParams;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;

import java.util.List;
import java.util.Map;

/** The union SDK's client: what VivoUnionSDK hands each call to (built in, or loaded as a plug-in). */
public interface ISdkClient {
    void initSdk(Context context, String appId, Map<String, String> configInfo, SdkInitCallback callback, InitCallback configCallback);

    void login(Activity activity);

    PluginParams getUserInfo(String key);

    void registerAccountCallback(Activity activity, VivoAccountCallback callback);

    void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback);

    void fillRealNameInfo(Activity activity, FillRealNameCallback callback);

    void payV2(Activity activity, VivoPayInfo info, VivoPayCallback callback);

    void payNowV2(Activity activity, VivoPayInfo info, VivoPayCallback callback, int payType);

    void recharge(Activity activity, VivoRechargeInfo info, VivoPayCallback callback);

    void registerOrderResultEventHandler(Context context, MissOrderEventHandler handler);

    void queryOrderResult(String transNo);

    void reportOrderComplete(List<String> transNos, boolean isCheck);

    void exit(Activity activity, VivoExitCallback callback);

    void jumpTo(VivoConstants.JumpType type);

    void requestCommunityInfo(VivoCommunityCallback callback);

    void queryVibrateStatus(VibrateStatusCallback callback);

    void registerSecretaryHandler(Context context, SecretaryHandler handler);
}
