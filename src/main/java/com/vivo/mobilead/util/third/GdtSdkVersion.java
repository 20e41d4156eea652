/*
 * Compares the version string reported by SDKStatus with a fixed value decoded from bytes, and
 * returns true only on an exact, case-sensitive match.
 */
package com.vivo.mobilead.util.third;

import app.util.decode.ByteStringDecoder;

import com.qq.e.comm.managers.status.SDKStatus;

public class GdtSdkVersion {
    //检查GDT的SDK版本是否为指定版本
    public static boolean isGdtVersion() {
        String expected = ByteStringDecoder.decode(new byte[]{}, 226);
        String sdkVersion = SDKStatus.getSDKVersion();
        return expected.equals(sdkVersion);
    }
}
