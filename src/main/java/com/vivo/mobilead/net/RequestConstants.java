/*
 * Shared numeric constants for the request classes: buffer sizes, timeouts in milliseconds, the
 * method codes that Request stores, and a server status code.
 */
package com.vivo.mobilead.net;

public class RequestConstants {
    /**
     * These are 8192 and 1024, used as byte counts.
     */
    public static final int CONS_8192 = 8 * 1024;
    public static final int CONS_1024 = 1 * 1024;
    /**
     * All four timeouts are 10 * 1000 = 10,000 ms, or ten seconds.
     */
    public static final int DEFAULT_CONNECT_TIME_OUT = 10 * 1000;
    public static final int DEFAULT_READ_TIME_OUT = 10 * 1000;

    public static final int REPORT_CONNECT_TIME_OUT = 10 * 1000;
    public static final int REPORT_READ_TIME_OUT = 10 * 1000;

    public static final float DEFAULT_BACKOFF_MULT = 1f;

    public static final String HEADER_CONTENT_ENCODING = null;
    public static final String CHARSET = null;
    public static final String UTF8_CHARSET = null;
    public static final String CONTENT_TYPE = null;
    public static final String DATA_FORMAT = null;
    public static final String PROTOCOL_CHARSET = null;
    public static final String COOKIE = null;
    public static final String ACCEPT_ENCODING = null;
    public static final String GZIP_FORMAT = null;

    public static class ServerStatus {
        public static final int OK = 1;
    }

    /**
     * These integer codes are passed as the method argument to the Request constructor;
     * StyleRequest uses GET, which is 1.
     */
    public static class Method {
        public static final int GET = 1;
        public static final int POST = 2;
    }
}
