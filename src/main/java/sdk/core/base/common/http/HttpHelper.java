/*
 * A thin front end over the HttpClientManager singleton. Constructing it makes sure that singleton
 * exists. postString and postBody log and then forward to postSync, while get and getWithParams
 * forward to get3 and never return null. ResultCallback is the type that HttpClientManager's
 * asynchronous methods report to.
 */
package sdk.core.base.common.http;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.util.Log;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HttpHelper {

    public HttpHelper() {
        // The new RequestConfig is thrown away. The client's settings come from the RequestConfig
        // that HttpClientManager builds itself.
        new RequestConfig();
        initClient();
    }

    public final void initClient() {
        HttpClientManager.getInstance();
    }

    public final HttpResponse postBody(String url, RequestBody requestBody) {
        String log = StringDecoder.decodeString(new byte[]{}, 162) + url + StringDecoder.decodeString(new byte[]{}, 136) + requestBody.toString();
        Log.i(XorDecoder.decodeXor(new byte[]{}, 127), log);
        return HttpClientManager.getInstance().postSync(url, requestBody);
    }

    public HttpResponse postString(String url, String content) {
        RequestBody rb = RequestBody.create(MediaType.parse(XorDecoder.decodeXor(new byte[]{}, 152)), content);
        return postBody(url, rb);
    }

    public HttpResponse get(String url) {
        return getWithParams(url, null);
    }

    public HttpResponse getWithParams(String url, Map<String, String> params) {
        HttpResponse result = null;
        try {
            // get3 builds its request outside its own try, so a malformed url throws
            // IllegalArgumentException here. The catch turns that into a default result with code
            // 500.
            result = HttpClientManager.getInstance().get3(url, params);
        } catch (Exception e) {
            result = new HttpResponse();
        }
        return result;
    }

    public interface ResultCallback {
        void onResult(HttpResponse response);
    }
}
