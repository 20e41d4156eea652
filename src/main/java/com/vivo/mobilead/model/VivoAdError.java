package com.vivo.mobilead.model;

/** An error of the ad SDK's core: a message and a code. */
public class VivoAdError {
    private final String errorMsg;
    private final int errorCode;

    public VivoAdError(String errorMsg, int errorCode) {
        this.errorMsg = errorMsg;
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "VivoAdError{" + errorCode + ", " + errorMsg + '}';
    }
}
