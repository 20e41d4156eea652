/*
 * Holds the connection settings: three timeouts of 60, which HttpClientManager applies as seconds,
 * and a header map that starts empty. toString lists all four fields.
 */
package sdk.core.base.common.http;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestConfig {


    public int connectTimeout = 60;
    public int readTimeout = 60;
    public int writeTimeout = 60;
    public Map<String, String> headers;

    public RequestConfig() {
        // LinkedHashMap keeps headers in the order they were added.
        this.headers = new LinkedHashMap();
    }

    @Override
    public String toString() {
        return StringDecoder.decodeString(new byte[]{}, 43) + this.connectTimeout + XorDecoder.decodeXor(new byte[]{}, 174) + this.headers + XorDecoder.decodeXor(new byte[]{}, 45) + this.readTimeout + StringDecoder.decodeString(new byte[]{}, 101) + this.writeTimeout + '}';
    }
}
