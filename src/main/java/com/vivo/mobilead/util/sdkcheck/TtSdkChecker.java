/*
 * Returns true only when the TTAdSdk ad manager reports exactly the expected version; a null or
 * different version returns false.
 */
package com.vivo.mobilead.util.sdkcheck;

import renbezo.codec.XorDecoder;

import com.bytedance.sdk.openadsdk.TTAdSdk;

public class TtSdkChecker {
    public static boolean matchesSdkVersion() {
        String currentVersion = TTAdSdk.getAdManager().getSDKVersion();
        String expectedVersion = XorDecoder.decodeXor(new byte[]{}, 191);
        return expectedVersion.equals(currentVersion);
    }
}
