/*
 * Answers an SdkCall by asking the ISdkClient for real-name info and passing the outcome to the
 * call's own SdkCallback as a map of strings.
 */
package com.vivo.unionsdk.call.handler;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;

import java.util.HashMap;
import java.util.Map;

public class RealNameCallHandler implements CallHandler {

    @Override
    public void handle(ISdkClient client, final SdkCall call) {
        // The call's context is cast to Activity, so a call made with any other Context type
        // throws ClassCastException here before the client is asked.
        client.getRealNameInfo((Activity) call.getContext(),
                new VivoRealNameInfoCallback() {
                    @Override
                    public void onGetRealNameInfoFailed() {
                        Map<String, String> map = new HashMap<>();
                        // The failure map carries only one entry, whose value is the string
                        // "true".
                        map.put(XorDecoder.decodeXor(new byte[]{}, 121), String.valueOf(true));
                        call.getCallback().onSdkResult(map);
                    }

                    @Override
                    public void onGetRealNameInfoSucc(boolean realNameAuth, int age) {
                        Map<String, String> map = new HashMap<>();
                        // The success map has three entries, each stringified. For example, an
                        // authenticated user aged 18 gives "true", "true" and "18".
                        map.put(StringDecoder.decodeString(new byte[]{}, 89), String.valueOf(true));
                        map.put(XorDecoder.decodeXor(new byte[]{}, 164), String.valueOf(realNameAuth));
                        map.put(XorDecoder.decodeXor(new byte[]{}, 218), String.valueOf(age));
                        call.getCallback().onSdkResult(map);
                    }
                });
    }
}
