/*
 * Requests real-name info through a generic SdkCall and converts the returned string map back into
 * calls on a VivoRealNameInfoCallback.
 */
package com.vivo.unionsdk.client.loader;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.open.template.SdkCallback;
import com.vivo.unionsdk.utils.Helpers;

import java.util.Map;

public class RealNameQuery {
    public static void queryRealNameInfo(Activity activity, final VivoRealNameInfoCallback callback) {
        SdkCallback cb = new SdkCallback() {
            @Override
            public void onSdkResult(Map<String, String> result) {
                // false is the default given to Helpers.stringToBoolean, so a map without this
                // entry ends in onGetRealNameInfoFailed.
                boolean success = Helpers.stringToBoolean(result.get(XorDecoder.decodeXor(new byte[]{}, 90)), false);
                if (success) {
                    boolean auth = Helpers.stringToBoolean(result.get(XorDecoder.decodeXor(new byte[]{}, 26)), false);
                    // 0 is the default given to Helpers.stringToInt, so a success map without an
                    // age entry still reports age 0.
                    int age = Helpers.stringToInt(result.get(StringDecoder.decodeString(new byte[]{}, 42)), 0);
                    callback.onGetRealNameInfoSucc(auth, age);
                } else {
                    callback.onGetRealNameInfoFailed();
                }
            }
        };
        // The activity becomes the call's context, and the result map comes back through cb.
        SdkCall.newCall(XorDecoder.decodeXor(new byte[]{}, 48))
                .withContext(activity)
                .setCallback(cb)
                .call();
    }
}
