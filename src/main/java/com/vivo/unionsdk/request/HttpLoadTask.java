/*
 * Runs one HTTP request as a SafetyTask and reports the outcome through a DataLoadListener. doTask
 * opens the connection, picks the method from requestMethod, signs the params and writes them as
 * JSON or a query string. On a 200 response with a parser, it reads the body as text, parses it as
 * JSON and passes the parser's result to onDataLoadSucceeded. Other responses go as a raw stream
 * to a StreamListener or fail with code 2; a body that cannot be parsed gives code 1, and
 * exceptions give code 0. The finally block closes the stream and disconnects.
 */
package com.vivo.unionsdk.request;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.text.TextUtils;

import com.vivo.unionsdk.auth.SdkInitManager;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 加载远程数据的异步任务。
 *
 */
public class HttpLoadTask extends SafetyTask {
    /**
     * UTF-8 is used both to URL-encode params and to decode the response body.
     */
    private static final Charset CHARSET = StandardCharsets.UTF_8;
    
    /**
     * doTask puts the signing pair into this same map, so the caller's map is changed.
     */
    private HashMap<String, String> params;

    private String url;
    
    private DataLoadListener listener;

    private JsonDataParser parser;

    /**
     * 1 selects one decoded method name; any other value selects the other.
     */
    private int requestMethod = 0;

    private boolean useJson = false;

    public HttpLoadTask(HashMap<String, String> params, int requestMethod, String url, DataLoadListener listener, JsonDataParser parser) {
        this.params = params;
        this.url = url;
        this.listener = listener;
        this.parser = parser;
        this.requestMethod = requestMethod;
    }

    /**
     * Encodes each key and value as UTF-8 URL text in HashMap iteration order, each pair ending
     * with '&', e.g. {a:"x y"} gives "a=x+y&". A null value becomes an empty value, and an
     * UnsupportedEncodingException yields an empty body.
     */
    private String buildQueryString(Map<String, String> params) {
        StringBuilder str = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                Charset charset = CHARSET;
                str.append(URLEncoder.encode(key, charset.name()));
                str.append('=');
                String value = entry.getValue();
                str.append(value == null ? "" : URLEncoder.encode(value, charset.name()));
                str.append('&');
            }
        } catch (UnsupportedEncodingException e) {
            return "";
        }
        return str.toString();
    }

    @Override
    public void doTask() {
        // While the SDK reports disabled, nothing is sent and the listener is never called.
        if (!SdkInitManager.getInstance().isEnabled()) {
            return;
        }
        HttpURLConnection connection = null;
        InputStream stream = null;
        // 结束方式：0 正常结束，1 请求异常，2 其它错误；关闭流失败时据此记录日志
        int endState = 2;
        try {

            URL url = new URL(this.url);
            connection = (HttpURLConnection) url.openConnection();
            if (requestMethod == 1) {
                connection.setRequestMethod(XorDecoder.decodeXor(new byte[]{}, 130));
            } else {
                connection.setRequestMethod(StringDecoder.decodeString(new byte[]{}, 29));
            }
            // Connect timeout is 5000 ms.
            connection.setConnectTimeout(5000);
            connection.setDoInput(true);
            connection.setInstanceFollowRedirects(true);
            if (useJson) {
                connection.setRequestProperty(XorDecoder.decodeXor(new byte[]{}, 191), StringDecoder.decodeString(new byte[]{}, 82));
            }
            if (params != null) {
                // The returned array is used only with at least two entries, index 0 as key and 1
                // as value; an empty key or value means no signing pair is added.
                String[] strings = UrlHelpers.getSignParamForPostRequest(params);//获取已签名字段
                String signKey = null;
                String signValue = null;
                if (strings.length > 1) {
                    signKey = strings[0];
                    signValue = strings[1];
                }
                //添加签名参数
                if (!TextUtils.isEmpty(signKey) && !TextUtils.isEmpty(signValue)) {
                    params.put(signKey, signValue);
                }
                // A body is written only when params is non-null.
                PrintWriter pw = new PrintWriter(connection.getOutputStream());
                if (useJson) {
                    pw.write(new JSONObject(params).toString());
                } else {
                    pw.write(buildQueryString(params));
                }
                pw.flush();
                pw.close();
            }

            final int responseCode = connection.getResponseCode();
            // The body is parsed only for a 200 with a parser; a 200 without a parser also takes
            // the else branch.
            if (responseCode == 200 && parser != null) {
                stream = connection.getInputStream();
            } else  {
                // A StreamListener gets the raw stream even for non-200 codes, though for error
                // codes getInputStream throws and lands in the outer catch as code 0. The finally
                // block closes the stream once onStreamReceived returns, so the listener must read
                // it before returning.
                if (listener instanceof StreamListener) {
                    stream = connection.getInputStream();
                    if (stream == null) {
                        listener.onDataLoadFailed(new DataLoadError(2));
                        return;
                    }
                    ((StreamListener) listener).onStreamReceived(stream);
                    endState = 0;
                    return;
                } else {
                    if (listener != null) {
                        listener.onDataLoadFailed(new DataLoadError(2));
                    }
                    return;
                }
            }
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(stream, CHARSET));
            StringBuilder builder = new StringBuilder();
            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                // readLine strips line endings, so a decoded separator is appended after each
                // line.
                builder.append(line).append(StringDecoder.decodeString(new byte[]{}, 46));
            }
            String content = builder.toString();
            try {
                // An exception from onDataLoadSucceeded is also caught here and reported as code
                // 1.
                DataResult result = parser.parseData(new JSONObject(content));
                if (listener != null) {
                    listener.onDataLoadSucceeded(result);
                }
            } catch (Exception jsonExp) {
                if (listener != null) {
                    listener.onDataLoadFailed(new DataLoadError(1));
                }
                LOG.e(XorDecoder.decodeXor(new byte[]{}, 21), StringDecoder.decodeString(new byte[]{}, 138), jsonExp);
            }
            endState = 0;
        } catch (Exception e) {
            if (listener != null) {
                listener.onDataLoadFailed(new DataLoadError(0));
            }
            LOG.e(XorDecoder.decodeXor(new byte[]{}, 215), StringDecoder.decodeString(new byte[]{}, 26), e);
            endState = 1;
        } finally {
            // A close failure is logged according to endState and then calls
            // onDataLoadFailed(null), so the listener may get a second callback, with a null
            // error, after success or failure.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    if (endState == 0) {
                        LOG.e(StringDecoder.decodeString(new byte[]{}, 51), StringDecoder.decodeString(new byte[]{}, 209), e);
                    } else if (endState == 1) {
                        LOG.e(XorDecoder.decodeXor(new byte[]{}, 238), XorDecoder.decodeXor(new byte[]{}, 160), e);
                    } else {
                        LOG.e(StringDecoder.decodeString(new byte[]{}, 71), XorDecoder.decodeXor(new byte[]{}, 89), e);
                    }
                    if (listener != null) {
                        listener.onDataLoadFailed(null);
                    }
                }
            }
            if (connection != null) {
                // The connection is disconnected even after the early returns above.
                connection.disconnect();
            }
        }
    }
}
