/*
 * A plain holder for one HTTP outcome that HttpClientManager fills in: the status code and
 * message, the reply as text in body or as raw bytes, and elapsed, which stays 0 unless it is
 * assigned directly.
 */
package sdk.core.base.common.http;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

/**
 * @desc http请求数据实体
 */
public class HttpResponse {


    public byte[] bytes;
    public int code;
    public String message;
    public String body;
    public long elapsed;

    /**
     * These defaults stand for a request that never got a reply: a call that fails before any
     * response reads as code 500 with an empty message and body, and bytes null.
     */
    public HttpResponse() {
        this.code = 500;
        this.message = "";
        this.body = "";
        this.elapsed = 0;
    }

    public String getMessage() {
        return message;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }

    public int getCode() {
        return code;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // Prints body and message wrapped in single quotes, together with code and elapsed, and
        // ends with a closing brace.
        return XorDecoder.decodeXor(new byte[]{}, 34) + this.body + '\'' + XorDecoder.decodeXor(new byte[]{}, 162) + this.code + StringDecoder.decodeString(new byte[]{}, 215) + this.elapsed + StringDecoder.decodeString(new byte[]{}, 66) + this.message + '\'' + '}';
    }
}
