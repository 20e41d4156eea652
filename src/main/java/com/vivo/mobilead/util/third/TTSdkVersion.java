/*
 * Asks the TTAdSdk ad manager for the loaded SDK version and returns true only when it exactly
 * equals the decoded expected string.
 */
package com.vivo.mobilead.util.third;

import app.util.decode.ByteStringDecoder;

import com.bytedance.sdk.openadsdk.TTAdSdk;

public class TTSdkVersion {
    public static boolean isTTVersion() {
        String expected = ByteStringDecoder.decode(new byte[]{}, 11);
        String sdkVersion = TTAdSdk.getAdManager().getSDKVersion();
        return expected.equals(sdkVersion);
    }
}
