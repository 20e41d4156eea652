package com.vivo.sdkplugin.response;

import com.vivo.unionsdk.request.DataResult;

/** The answer of the plug-in server: code and message, and what it asks the game to show. */
public class ResponseData extends DataResult {
    private String message;
    private int type;
    private String content;
    private String extra;
    private int status;
    private int level;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
