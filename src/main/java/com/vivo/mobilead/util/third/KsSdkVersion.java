/*
 * Returns true only when KsAdSDK reports a version string exactly equal to the expected value
 * decoded from the embedded bytes.
 */
package com.vivo.mobilead.util.third;

import app.util.decode.ByteStringDecoder;

import com.kwad.sdk.api.KsAdSDK;

public class KsSdkVersion {
    public static boolean isKsVersion() {
        String expected = ByteStringDecoder.decode(new byte[]{}, 140);
        String sdkVersion = KsAdSDK.getSDKVersion();
        return expected.equals(sdkVersion);
    }
}
