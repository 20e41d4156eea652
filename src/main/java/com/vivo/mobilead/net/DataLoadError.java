/*
 * Error type passed to listeners on failure, holding an integer code and a message that stays null
 * unless given to the two-argument constructor or the setter.
 */
package com.vivo.mobilead.net;

public class DataLoadError extends Throwable {
    private int mErrorCode;
    private String mErrorMsg;

    public DataLoadError(int errorCode) {
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }

    public void setErrorMsg(String mErrorMsg) {
        this.mErrorMsg = mErrorMsg;
    }

    public DataLoadError(int errorCode, String errorMsg) {
        this(errorCode);
        mErrorMsg = errorMsg;
    }
}
