/*
 * Returns true only when KsAdSDK reports exactly the expected version string; a null or different
 * version returns false.
 */
package com.vivo.mobilead.util.sdkcheck;

import renbezo.codec.StringDecoder;

import com.kwad.sdk.api.KsAdSDK;

public class KsSdkChecker {
    public static boolean matchesSdkVersion() {
        String currentVersion = KsAdSDK.getSDKVersion();
        String expectedVersion = StringDecoder.decodeString(new byte[]{}, 2);
        return expectedVersion.equals(currentVersion);
    }
}
