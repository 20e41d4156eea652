/* Stand-in for an outside ad SDK that is not here: only the members this project calls. No ad network is reached. */
package com.qq.e.comm.managers.status;

/** The GDT SDK's version. */
public class SDKStatus {
    /** The stand-in's version. */
    public static final String VERSION = "0.0.0";

    public static String getSDKVersion() {
        return VERSION;
    }
}
