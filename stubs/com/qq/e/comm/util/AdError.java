/* Stand-in for the Tencent GDT ad SDK, which is not here: only the members this project calls. No ad network is reached. */
package com.qq.e.comm.util;

/** Why an ad could not be had. */
public class AdError {
    /** Code the stand-in answers with: no ad source is reachable. */
    public static final int NO_AD_SOURCE = 5004;

    private final int errorCode;
    private final String errorMsg;

    public AdError() {
        this(0, null);
    }

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
