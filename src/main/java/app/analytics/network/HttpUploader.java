package app.analytics.network;

import app.util.Logger;
import app.util.decode.ByteStringDecoder;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpUploader {

    public static HttpUploader instance;

    public OkHttpClient client;

    public HttpUploader() {
        try {
            client = new OkHttpClient().newBuilder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .proxy(Proxy.NO_PROXY)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static HttpUploader getInstance() {
        if (instance == null) {
            instance = new HttpUploader();
        }
        return instance;
    }

    // Returns null when the request fails.
    public Response post(String url, byte[] msg) {
        Response response = null;
        try {
            RequestBody body =
                    RequestBody.create(MediaType.parse(ByteStringDecoder.decode(new byte[]{}, 227)), msg);

            Request request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .build();
            response = client.newCall(request).execute();
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.error(ByteStringDecoder.decode(new byte[]{}, 221), ByteStringDecoder.decode(new byte[]{}, 73) + e);
        }
        return response;
    }
}
