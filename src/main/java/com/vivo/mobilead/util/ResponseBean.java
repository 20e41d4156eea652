package com.vivo.mobilead.util;


/** How one ad source answered a load: success or its error, its ad's id and token, and which source it was. */
public class ResponseBean {
    public boolean success;
    public int code;
    public String error;
    public String id;
    public String token;
    public Integer mediaSource;
    public int[] showPriority;
    public String reqId;

    public boolean isSuccess() {
        return success;
    }

    public ResponseBean setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public int getCode() {
        return code;
    }

    public ResponseBean setCode(int code) {
        this.code = code;
        return this;
    }

    public String getError() {
        return error;
    }

    public ResponseBean setError(String error) {
        this.error = error;
        return this;
    }

    public String getId() {
        return id;
    }

    public ResponseBean setId(String id) {
        this.id = id;
        return this;
    }

    public String getToken() {
        return token;
    }

    public ResponseBean setToken(String token) {
        this.token = token;
        return this;
    }

    public Integer getMediaSource() {
        return mediaSource;
    }

    public ResponseBean setMediaSource(Integer mediaSource) {
        this.mediaSource = mediaSource;
        return this;
    }

    public int[] getShowPriority() {
        return showPriority;
    }

    public ResponseBean setReqId(String reqId) {
        this.reqId = reqId;
        return this;
    }

    public ResponseBean setShowPriority(int[] showPriority) {
        this.showPriority = showPriority;
        return this;
    }
}
