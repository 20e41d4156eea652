/*
 * Wraps one shared OkHttpClient and turns its calls into HttpResponse objects. The constructor
 * takes its timeouts from a fresh RequestConfig and turns proxies off, and getInstance hands out
 * the single instance. Synchronous methods block on execute and always return a result, which
 * keeps the HttpResponse defaults when the call fails. The enqueue methods run on OkHttp's threads
 * and report through HttpHelper.ResultCallback, filling in the code, message and body, or
 * ERROR_CODE with the exception text.
 */
package sdk.core.base.common.http;

import app.assetcache.LogUtil;
import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import java.io.IOException;
import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpClientManager {


    public RequestConfig config;
    public OkHttpClient client;
    public static HttpClientManager instance;
    /**
     * Code that the asynchronous failure paths put in the result, distinct from the 500 that
     * HttpResponse starts with.
     */
    public static int ERROR_CODE = -1;
    public static String TAG = "HttpClientManager";

    public static String getTag() {
        return (TAG);
    }

    /**
     * Each RequestConfig timeout is 60 and is applied here as seconds. Any exception while
     * building is swallowed, which leaves client null.
     */
    public HttpClientManager() {
        try {
            this.config = new RequestConfig();
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                    .connectTimeout(config.connectTimeout, TimeUnit.SECONDS)
                    .readTimeout(config.readTimeout, TimeUnit.SECONDS)
                    .writeTimeout(config.writeTimeout, TimeUnit.SECONDS);
            // Proxy.NO_PROXY makes every request connect directly and ignores any proxy set for
            // the system.
            clientBuilder.proxy(Proxy.NO_PROXY);
            this.client = clientBuilder.build();
        } catch (Exception e) {
        }
    }

    /**
     * Used only while creating the singleton in getInstance.
     */
    public static ReentrantLock lock = new ReentrantLock();

    /**
     * Double-checked creation: the lock is taken only while instance is null, and the second check
     * inside it stops two threads that both saw null from each building a client.
     */
    public static HttpClientManager getInstance() {
        if (instance == null) {
            lock.lock();
            if (instance == null) {
                instance = new HttpClientManager();
            }
            lock.unlock();
        }
        return (instance);
    }

    /**
     * Like postSync, but keeps the raw reply in bytes instead of a string body. Any exception,
     * including one from a null response body, is only logged at debug level, and the caller then
     * sees code 500 with an empty message from the HttpResponse defaults.
     */
    public HttpResponse postRequestBody(String url, RequestBody requestBody) {
        LogUtil.logInfo(TAG, StringDecoder.decodeString(new byte[]{}, 179) + url + XorDecoder.decodeXor(new byte[]{}, 222) + requestBody.toString());
        Request request = new Request.Builder().url(url).post(requestBody).build();
        HttpResponse result = new HttpResponse();
        try {
            Response response = this.client.newCall(request).execute();
            result.setCode(response.code());
            result.setMessage(response.message());
            result.setBytes(response.body().bytes());
        } catch (Exception e) {
            LogUtil.logDebug(TAG, e.getMessage());
        }
        return result;
    }

    /**
     * @param url
     * @param bytes
     * @return
     */
    public HttpResponse postBytes(String url, byte[] bytes) {
        // Sends the array unchanged as the body. Because it goes through postSync, the reply is
        // read as text into body, unlike postBytesVerbose.
        RequestBody requestBody = RequestBody.create(MediaType.parse(StringDecoder.decodeString(new byte[]{}, 18)), bytes);
        return postSync(url, requestBody);
    }

    /**
     * @param url
     * @param params
     * @return
     */
    public HttpResponse get3(String url, Map<String, String> params) {
        // buildUrl appends the query parameters. With null params the url is used as given. This
        // builder call sits outside the try, so a malformed url throws to the caller.
        Request request = new Request.Builder()
                .url(buildUrl(url, params))
                .get()
                .build();
        HttpResponse response = new HttpResponse();
        try {
            Response res = this.client.newCall(request).execute();
            response.setCode(res.code());
            response.setMessage(res.message());
            // string() reads the whole reply into memory and closes the body. On any exception the
            // stack trace is printed and the default result with code 500 is returned.
            response.setBody(res.body().string());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    // 不带参数的同步GET
    public HttpResponse get(String url) {
        // With null params buildUrl returns url unchanged.
        return get3(url, null);
    }

    /**
     * @param url 地址
     * @param requestBody 协议体
     * @return
     */
    public HttpResponse postSync(String url, RequestBody requestBody) {
        // Blocks the calling thread until the reply arrives or one of the 60-second timeouts
        // expires.
        LogUtil.logInfo(TAG, StringDecoder.decodeString(new byte[]{}, 171) + url + StringDecoder.decodeString(new byte[]{}, 223) + requestBody.toString());
        Request request = new Request.Builder().url(url).post(requestBody).build();
        HttpResponse result = new HttpResponse();
        try {
            Response response = this.client.newCall(request).execute();
            result.setCode(response.code());
            result.setMessage(response.message());
            // Reads the whole reply as a string and closes the body. The bytes field stays null on
            // this path.
            result.setBody(response.body().string());
        } catch (Exception e) {
            LogUtil.logDebug(TAG, e.getMessage());
        }
        return result;
    }

    public HttpResponse postString(String url, String body) {
        RequestBody requestBody = RequestBody.create(MediaType.parse(StringDecoder.decodeString(new byte[]{}, 74)), body);
        return postSync(url, requestBody);
    }

    /**
     * 发送数据的原型
     * @param url 地址
     * @param bytes byte数据
     * @return
     */
    public HttpResponse postBytesVerbose(String url, byte[] bytes) {
        // Goes through postRequestBody, so the reply stays in bytes and body stays empty.
        RequestBody requestBody = RequestBody.create(MediaType.parse(StringDecoder.decodeString(new byte[]{}, 177)), bytes);
        return postRequestBody(url, requestBody);
    }

    /**
     * 发送post接口
     * @param url
     * @param raw
     * @param callback
     * @param tag
     */
    public void postAsync(String url, String raw, HttpHelper.ResultCallback callback, String tag) {
        // The raw string is sent as the body, and the result arrives later through callback on an
        // OkHttp thread.
        MediaType mediaType = MediaType.parse(StringDecoder.decodeString(new byte[]{}, 0));
        RequestBody requestBody = RequestBody.create(mediaType, raw);
        enqueuePost(url, requestBody, callback, tag);
    }

    public final void enqueuePost(String url, RequestBody requestBody, HttpHelper.ResultCallback callback, String tag) {
        // decodeXor is static, so calling it through a null XorDecoder reference is legal and
        // throws no NullPointerException.
        LogUtil.logInfo(TAG, ((XorDecoder)null).decodeXor(new byte[]{}, 71) + url + ((XorDecoder)null).decodeXor(new byte[]{}, 124) + requestBody.toString());
        // If building the request fails, for example because of a malformed url, the exception is
        // swallowed and callback is never invoked.
        try {
            Request request = new Request.Builder().url(url).post(requestBody).tag(tag).build();
            // One result object is shared by the callback. OkHttp calls only one of onFailure and
            // onResponse for each call, so it is filled once.
            HttpResponse result = new HttpResponse();
            this.client.newCall(request).enqueue(new Callback() {


                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.logInfo(getTag(), ((XorDecoder)null).decodeXor(new byte[]{}, 9) + e.toString());
                    // With a null callback the outcome is only logged.
                    if (callback != null) {
                        result.setCode(ERROR_CODE);
                        result.setMessage(e.getMessage());
                        callback.onResult(result);
                    }
                }

                @Override
                public void onResponse(Call call, Response res) throws IOException {
                    LogUtil.logInfo(getTag(), ((XorDecoder)null).decodeXor(new byte[]{}, 100) + res.toString());
                    if (callback != null) {
                        result.setCode(res.code());
                        result.setMessage(res.message());
                        // Runs on an OkHttp worker thread, not the main thread. If string() throws
                        // IOException, it leaves onResponse and callback is not called.
                        result.setBody(res.body().string());
                        callback.onResult(result);
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Same flow as enqueuePost, but a GET whose url comes from buildUrl. A failure while building
     * the request prints a trace and the callback is never invoked.
     */
    public void enqueueGet(String url, Map<String, String> params, HttpHelper.ResultCallback callback, String tag) {
        try {
            Request request = new Request.Builder()
                    .url(buildUrl(url, params))
                    .tag(tag)
                    .get()
                    .build();
            HttpResponse result = new HttpResponse();
            this.client.newCall(request).enqueue(new Callback() {


                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.logInfo(getTag(), ((StringDecoder)null).decodeString(new byte[]{}, 79) + e.toString());
                    if (callback != null) {
                        result.setCode(ERROR_CODE);
                        result.setMessage(e.getMessage());
                        callback.onResult(result);
                    }
                }

                @Override
                public void onResponse(Call call, Response res) throws IOException {
                    LogUtil.logInfo(getTag(), ((XorDecoder)null).decodeXor(new byte[]{}, 98) + res.toString());
                    if (callback != null) {
                        result.setCode(res.code());
                        result.setMessage(res.message());
                        result.setBody(res.body().string());
                        callback.onResult(result);
                    }
                }
            });
        } catch (Exception e ) {
            e.printStackTrace();
        }
    }

    /**
     * Appends each entry as key, separator, value. The first entry gets its own leading separator
     * only when url lacks a given marker, and every other entry uses the later separator. Keys and
     * values are appended without URL encoding, in the map's iteration order.
     */
    public final String buildUrl(String url, Map<String, String> params) {
        if (params == null) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        boolean first = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (first && !url.contains(StringDecoder.decodeString(new byte[]{}, 47))) {
                sb.append(XorDecoder.decodeXor(new byte[]{}, 212));
                sb.append(entry.getKey());
                sb.append(StringDecoder.decodeString(new byte[]{}, 57));
                sb.append(entry.getValue());
                first = false;
                continue;
            }
            sb.append(XorDecoder.decodeXor(new byte[]{}, 90));
            sb.append(entry.getKey());
            sb.append(XorDecoder.decodeXor(new byte[]{}, 228));
            sb.append(entry.getValue());
        }

        return sb.toString();
    }
}
