package com.vivo.mobilead.util;


/** How an outside network's load ended: its source, success, or the error's code and message. */
public class ErrorInfo {
    public int source;
    public boolean success;
    public int code;
    public String message;

    public int getSource() {
        return source;
    }

    public ErrorInfo setSource(int source) {
        this.source = source;
        return this;
    }

    public boolean isSuccess() {
        return success;
    }

    public ErrorInfo setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public int getCode() {
        return code;
    }

    public ErrorInfo setCode(int code) {
        this.code = code;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public ErrorInfo setMessage(String message) {
        this.message = message;
        return this;
    }
}
