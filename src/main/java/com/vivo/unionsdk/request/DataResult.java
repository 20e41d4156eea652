package com.vivo.unionsdk.request;

/** What a parser makes of a server answer; subclasses add their own fields. */
public class DataResult {
    private Object data;
    private int code;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
