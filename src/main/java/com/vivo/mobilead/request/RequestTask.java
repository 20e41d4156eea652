/*
 * Abstract base for a typed request: subclasses supply the parameter map and turn a
 * NetworkResponse into a result, which deliver() passes to the Callback2 listener. The name and
 * error code are fixed at construction. The cancelled and completed flags are volatile, so a value
 * set on one thread is visible to others.
 */
package com.vivo.mobilead.request;

import renbezo.codec.XorDecoder;

import java.util.Map;

/**
 * 广告请求接口
 */
public  abstract class RequestTask<T> extends AbstractRequest {
    //请求名称
    private final String name;

    /**
     * Public and mutable; deliver() drops the result while it is null.
     */
    public Callback2 listener;
    //错误码
    private final int errorCode;

    /**
     * Both flags start false and change only through their setters.
     */
    private volatile boolean cancelled = false;

    private volatile boolean completed = false;

    /**
     * 构造方法
     */
    public RequestTask(int errorCode, final String name, Callback2 listener) {
        this.errorCode = errorCode;
        this.name = name;
        this.listener = listener;
    }

    /**
     * 提供请求参数
     */
    public abstract Map<String, String> getParams();

    /**
     * 解析网络返回的请求结果
     */
    public abstract T  parse(NetworkResponse response) throws RequestException;

    public void deliver(T t){
        if(listener!=null){
            listener.onResult(t);
        }
    }

    /**
     * 获取请求的contentType
     */
    public String getContentType(){
        // Default content type; subclasses may override it to send another.
        return XorDecoder.decodeXor(new byte[]{}, 30);
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public String getName() {
        return name;
    }

    public boolean isCompleted() {
        return completed;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }
}
