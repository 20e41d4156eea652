package com.adsdk.core.ui.card;

/** Why a card item failed (ItemCallback.onFailed): a code and its message. */
public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
