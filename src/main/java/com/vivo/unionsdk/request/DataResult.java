package com.vivo.unionsdk.request;

/** What a parser makes of a server answer; subclasses add their own fields. */
public class DataResult {
    private Object data;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
