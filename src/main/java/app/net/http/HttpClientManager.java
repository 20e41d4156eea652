/*
 * Wraps one shared OkHttpClient behind a lazily created singleton. The client is built once, with
 * timeouts from TimeoutConfig and no proxy. GET and POST helpers copy each reply's status code,
 * message and body into an AdResponse. The blocking helpers run on the caller's thread and return
 * that AdResponse, while the enqueue helpers pass it to an AdRequestCallback on OkHttp's callback
 * thread. Query maps are joined onto the URL by buildUrl, and the typed POST helpers only choose a
 * media type before delegating to postBody, postForBytes or enqueuePost.
 */
package app.net.http;

import app.util.AdLog;
import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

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

   public static String logTag = "HttpClientManager";
   /**
    * Code put in an AdResponse when an asynchronous call fails without any HTTP reply, so callers
    * can tell it from real status codes, which are never negative.
    */
   public static int errorCode = -1;
   public static HttpClientManager instance;
   /**
    * Guards only the creation of the singleton; calls on the instance itself take no lock.
    */
   public static ReentrantLock lock = new ReentrantLock();
   public TimeoutConfig timeouts;
   public OkHttpClient client;

   public HttpClientManager() {
      try {
         timeouts = new TimeoutConfig();
         // TimeoutConfig values are read as seconds, and NO_PROXY makes every connection ignore
         // system proxy settings.
         client = new OkHttpClient.Builder().connectTimeout(timeouts.connectTimeout, TimeUnit.SECONDS) // 连接超时
               .readTimeout(timeouts.readTimeout, TimeUnit.SECONDS) // 读取超时
               .writeTimeout(timeouts.writeTimeout, TimeUnit.SECONDS) // 写入超时
               .proxy(Proxy.NO_PROXY) // 无代理
               .build();
      } catch (Exception e) {
      }
   }

   public static String getTag() {
      return logTag;
   }

   // 单例方法
   public static HttpClientManager getInstance() {
      // The unlocked check skips the lock once the instance exists; the second check inside the
      // lock stops two threads that both saw null from each building a client.
      if (instance == null) {
         lock.lock();
         if (instance == null) {
            instance = new HttpClientManager();
         }
         lock.unlock();
      }
      return instance;
   }

   /**
    * Blocks the calling thread until the whole body has been read as text. On any exception the
    * trace is printed and the AdResponse is returned with only the fields set before the failure.
    */
   public AdResponse get3(String url, Map<String, String> queries) {
      Request request = new Request.Builder().url(buildUrl(url, queries)).get().build();

      AdResponse response = new AdResponse();

      try {
         Response netResp = client.newCall(request).execute();
         response.setCode(netResp.code());
         response.setMessage(netResp.message());
         response.setBody(netResp.body().string());
      } catch (Exception e) {
         e.printStackTrace();
      }

      return response;
   }

   public void enqueueGet(final String url, final Map<String, String> queries, final AdRequestCallback callback,
         final String tag) {

      try {
         // The tag travels with the request and can be read back from the Call.
         Request request = new Request.Builder().url(buildUrl(url, queries)).tag(tag).get().build();

         // One AdResponse per request, filled inside whichever callback OkHttp invokes; both
         // callbacks run on OkHttp's worker thread, not the caller's.
         final AdResponse response = new AdResponse();
         client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
               AdLog.d(getTag(), ByteStringDecoder.decode(new byte[] {}, 58) + e.toString());
               // With a null callback the outcome is only logged and nothing is filled.
               if (callback != null) {
                  response.setCode(errorCode);
                  response.setMessage(e.getMessage());
                  callback.onResult(response);
               }
            }

            @Override
            public void onResponse(Call call, Response netResp) throws IOException {
               AdLog.d(getTag(), ByteStringDecoder.decode(new byte[] {}, 49) + netResp.toString());
               if (callback != null) {
                  response.setCode(netResp.code());
                  response.setMessage(netResp.message());
                  response.setBody(netResp.body().string());
                  callback.onResult(response);
               }
            }
         });
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Returns the URL unchanged for a null map, and the same text for an empty one. Keys and values
    * are appended exactly as given, in the map's iteration order, with no encoding.
    */
   public final String buildUrl(String url, Map<String, String> queries) {
      if (queries == null) {
         return url;
      }
      StringBuilder sb = new StringBuilder(url);
      boolean first = true;
      for (Map.Entry<String, String> entry : queries.entrySet()) {
         // The first entry gets the opening separator only when the URL lacks the decoded marker;
         // otherwise every entry, the first included, uses the joining separator. Example: a URL
         // without the marker and a map of a=1 then b=2 gives URL + opening separator + a + pair
         // separator + 1 + joining separator + b + pair separator + 2.
         if (first && !url.contains(ByteStringDecoder.decode(new byte[] {}, 199))) {
            sb.append(StringDecoder.decode(new byte[] {}, 36));
            sb.append(entry.getKey());
            sb.append(ByteStringDecoder.decode(new byte[] {}, 56));
            sb.append(entry.getValue());
            first = false;
            continue;
         }
         sb.append(ByteStringDecoder.decode(new byte[] {}, 102));
         sb.append(entry.getKey());
         sb.append(StringDecoder.decode(new byte[] {}, 252));
         sb.append(entry.getValue());
      }

      return sb.toString();
   }

   /**
    * Blocking POST that keeps the reply as raw bytes through setBytes rather than as text.
    * Failures are logged through AdLog.e instead of printed.
    */
   public AdResponse postForBytes(String url, RequestBody reqBody) {
      AdLog.d(logTag, StringDecoder.decode(new byte[] {}, 244) + url + ByteStringDecoder.decode(new byte[] {}, 163)
            + reqBody.toString());
      Request request = new Request.Builder().url(url).post(reqBody).build();

      AdResponse response = new AdResponse();
      try {
         Response netResp = client.newCall(request).execute();
         response.setCode(netResp.code());
         response.setMessage(netResp.message());
         response.setBytes(netResp.body().bytes());

      } catch (Exception e) {
         AdLog.e(logTag, e.getMessage());
      }

      return response;
   }

   /**
    * Wraps the text in a body with a fixed media type and hands it to enqueuePost.
    */
   public void postStringAsync(String url, String reqText, final AdRequestCallback callback, final String tag) {

      RequestBody reqBody = RequestBody.create(MediaType.parse(StringDecoder.decode(new byte[] {}, 24)), reqText);

      enqueuePost(url, reqBody, callback, tag);
   }

   /**
    * Asynchronous POST that fills the AdResponse the same way as enqueueGet, including errorCode
    * on failure. An exception while building or enqueuing the request is swallowed, so in that
    * case no callback ever runs.
    */
   public final void enqueuePost(String url, RequestBody reqBody, final AdRequestCallback callback, final String tag) {

      AdLog.d(logTag, StringDecoder.decode(new byte[] {}, 44) + url + StringDecoder.decode(new byte[] {}, 246)
            + reqBody.toString());

      try {
         Request request = new Request.Builder().url(url).post(reqBody).tag(tag).build();

         final AdResponse response = new AdResponse();
         client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
               AdLog.d(getTag(), StringDecoder.decode(new byte[] {}, 39) + e.toString());
               if (callback != null) {
                  response.setCode(errorCode);
                  response.setMessage(e.getMessage());
                  callback.onResult(response);
               }
            }

            @Override
            public void onResponse(Call call, Response netResp) throws IOException {
               AdLog.d(getTag(), ByteStringDecoder.decode(new byte[] {}, 23) + netResp.toString());
               if (callback != null) {
                  response.setCode(netResp.code());
                  response.setMessage(netResp.message());
                  response.setBody(netResp.body().string());
                  callback.onResult(response);
               }
            }
         });
      } catch (Exception e) {
      }

   }

   /**
    * Sends bytes and keeps the reply as bytes, unlike postRaw, which also sends bytes but reads
    * the reply as text.
    */
   public AdResponse postBytes(String url, byte[] raw) {
      RequestBody body = RequestBody.create(MediaType.parse(StringDecoder.decode(new byte[] {}, 21)), raw);

      return postForBytes(url, body);
   }

   public AdResponse postString(String url, String text) {

      RequestBody body = RequestBody.create(MediaType.parse(ByteStringDecoder.decode(new byte[] {}, 13)), text);

      return postBody(url, body);
   }

   public AdResponse postRaw(String url, byte[] raw) {
      RequestBody body = RequestBody.create(MediaType.parse(ByteStringDecoder.decode(new byte[] {}, 133)), raw);

      return postBody(url, body);
   }

   /**
    * Blocking POST whose reply body is read as a string; the URL and request body are logged
    * before sending.
    */
   public AdResponse postBody(String url, RequestBody reqBody) {
      AdLog.d(logTag, ByteStringDecoder.decode(new byte[] {}, 200) + url + ByteStringDecoder.decode(new byte[] {}, 0)
            + reqBody.toString());
      Request request = new Request.Builder().url(url).post(reqBody).build();

      AdResponse response = new AdResponse();
      try {
         Response netResp = client.newCall(request).execute();
         response.setCode(netResp.code());
         response.setMessage(netResp.message());
         response.setBody(netResp.body().string());

      } catch (Exception e) {
         AdLog.e(logTag, e.getMessage());
      }

      return response;
   }

   /**
    * Plain GET with no query parameters, relying on buildUrl returning the URL unchanged for a
    * null map.
    */
   public AdResponse get2(String url) {
      return get3(url, null);
   }

}
