package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.request.DataResult;

/** The server's answer about the game's channel: a result code, a message (the channel data) and a flag. */
public class ChannelResponse extends DataResult {

    /** The result code of an answer that went through. */
    static final int CODE_OK = 200;

    private String message;
    private boolean flag;

    public boolean isSuccess() {
        return getCode() == CODE_OK;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
