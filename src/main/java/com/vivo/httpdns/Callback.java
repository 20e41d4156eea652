package com.vivo.httpdns;

/**
 * Answer of an asynchronous lookup: the host's ips, or a failure code with its message.
 */
public interface Callback {

    void succeed(String[] ips);

    void failed(int code, String msg);
}
