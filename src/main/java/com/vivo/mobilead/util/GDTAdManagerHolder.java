/*
 * Gathers identifiers from a third-party ad SDK into a string map for the caller. Four entries are
 * first added with empty values so they exist even when appId is empty or a lookup fails. For a
 * non-empty appId, further entries take the SDK's buyer ID, the SDK info for appId, appId itself
 * and the app ID from the strategy manager.
 */
package com.vivo.mobilead.util;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTAdSdk;
import com.vivo.mobilead.manager.StrategyManager;

import java.util.HashMap;
import java.util.Map;

public class GDTAdManagerHolder {
    public static Map<String, String> getSdkToken(String appId) {
        Map<String, String> tokenMap = new HashMap<>();
        tokenMap.put(StringDecoder.decode(new byte[]{}, 119), "");
        tokenMap.put(ByteStringDecoder.decode(new byte[]{}, 98), "");
        tokenMap.put(ByteStringDecoder.decode(new byte[]{}, 94), "");
        tokenMap.put(ByteStringDecoder.decode(new byte[]{}, 246), "");
        if (TextUtils.isEmpty(appId)) {
            return tokenMap;
        }
        // An exception stops the remaining puts, but entries added before it stay in the returned
        // map.
        try {
            tokenMap.put(ByteStringDecoder.decode(new byte[]{}, 124), GDTAdSdk.getGDTAdManger().getBuyerId());
            tokenMap.put(ByteStringDecoder.decode(new byte[]{}, 113), GDTAdSdk.getGDTAdManger().getSDKInfo(appId));
            tokenMap.put(ByteStringDecoder.decode(new byte[]{}, 215), appId);
            tokenMap.put(StringDecoder.decode(new byte[]{}, 105), StrategyManager.getInstance().getGDTAppId());
        } catch (Exception e) {
        }
        return tokenMap;
    }

    /**
     * Passes the context and appId straight to the SDK initializer without checking either value.
     */
    public static void init(Context context, String appId) {
        GDTAdSdk.init(context, appId);
    }
}
