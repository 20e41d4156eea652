/*
 * Returns true only when SDKStatus reports exactly the expected version string; a null or
 * different version returns false.
 */
package com.vivo.mobilead.util.sdkcheck;

import renbezo.codec.StringDecoder;

import com.qq.e.comm.managers.status.SDKStatus;

public class GdtSdkChecker {
    public static boolean matchesSdkVersion() {
        String currentVersion = SDKStatus.getSDKVersion();
        String expectedVersion = StringDecoder.decodeString(new byte[]{}, 43);
        return expectedVersion.equals(currentVersion);
    }
}
