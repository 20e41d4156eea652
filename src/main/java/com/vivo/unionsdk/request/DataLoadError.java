/*
 * Carries the error code of a failed load, -1 by default; a decoded message is set only for code
 * 0, other codes leave it null.
 */
package com.vivo.unionsdk.request;

import renbezo.codec.StringDecoder;

public class DataLoadError {
    private int errorCode = -1;
    private String errorMessage;

    public DataLoadError(int code) {
        this.errorCode = code;
        if (code == 0) {
            this.errorMessage = StringDecoder.decodeString(new byte[]{}, 154);
        }
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }
}
