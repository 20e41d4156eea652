/*
 * Static helpers for the ad network layer. They collapse multi-valued response headers, read or
 * copy streams, and fill click, shake and playback values into tracking URL templates. They also
 * parse query parameters into maps that feed signing. Signing takes one path through them:
 * parseUrlParams turns a URL or body into a key/value map, Signer.makeSign computes a signature
 * from it, and then either appendQueryParam or params.put attaches it. The markers, separators,
 * keys and charset names are produced by decoder calls at runtime. Several methods catch
 * exceptions and fall back to their input or an empty value instead of throwing.
 */
package com.vivo.mobilead.net;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.ShakeData;
import com.vivo.mobilead.util.PrivacyHelper;
import com.vivo.mobilead.util.StreamUtility;
import com.vivo.mobilead.util.VADLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

public class HttpUtils extends RequestConstants {
    private static final String TAG = null;

    /**
     * Keeps only the first value of each header's list, so a repeated header collapses to one
     * entry. Entries with a null key, such as the status-line entry of HttpURLConnection header
     * fields, are skipped. A null or empty input yields an empty, non-null map.
     */
    public static Map<String, String> convertHeaders(Map<String, List<String>> response) {
        Map<String, String> result = new HashMap<String, String>();
        if (response != null && response.size() > 0) {
            for (Map.Entry<String, List<String>> entry : response.entrySet()) {
                if (entry.getKey() != null) {
                    String key = entry.getKey();
                    String value = entry.getValue().get(0);
                    result.put(key, value);
                }
            }
        }
        return result;
    }

    // 为连接设置新初始化的默认 SSLContext 的 SocketFactory
    public static void defaultSSL12(HttpsURLConnection connection) {
        // The protocol name is decoded at runtime. Initializing with three nulls makes the context
        // use the platform's default key managers, trust managers and random source. If any step
        // throws, the connection keeps its previous socket factory.
        try {
            SSLContext sslContext = SSLContext.getInstance(ByteStringDecoder.decode(new byte[]{}, 226));
            sslContext.init(null, null, null);
            connection.setSSLSocketFactory(sslContext.getSocketFactory());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
    }

    public static String parseCharset(Map<String, String> headers, String defaultCharset) {
        // Takes one header by a decoded name and splits it on a decoded separator. Starting at the
        // second segment, it returns the value of the first trimmed segment that splits into
        // exactly two parts whose first part equals a decoded key. It falls back to defaultCharset
        // when the header is missing or no segment matches. headers must not be null.
        String contentType = headers.get(StringDecoder.decode(new byte[]{}, 100));
        if (contentType != null) {
            String[] params = contentType.split(StringDecoder.decode(new byte[]{}, 229));
            for (int i = 1; i < params.length; i++) {
                String[] pair = params[i].trim().split(StringDecoder.decode(new byte[]{}, 8));
                if (pair.length == 2) {
                    if (pair[0].equals(StringDecoder.decode(new byte[]{}, 126))) {
                        return pair[1];
                    }
                }
            }
        }
        return defaultCharset;
    }

    public static byte[] inputStreamToByteArray(InputStream inputStream) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Reads in 8 KB chunks until end of stream. The input stream is not closed here; the
        // caller still owns it. An empty stream gives a zero-length array, and read errors
        // propagate after the flush.
        byte[] buffer = new byte[8 * 1024];
        int count;
        try {
            while ((count = inputStream.read(buffer, 0, buffer.length)) != -1) {
                baos.write(buffer, 0, count);
            }
        } finally {
            baos.flush();
        }
        byte[] result = baos.toByteArray();
        if (result != null) {
            return baos.toByteArray();
        }
        return new byte[0];
    }

    public static String getDecryptEntity(String response) {
        // Passes the response through unchanged.
        return response;
    }

    public static void transferStream(InputStream from, OutputStream to) throws IOException {
        // Copies in 1 KB chunks until end of stream. The destination is flushed and closed even
        // when reading fails, and a failed flush is swallowed so the close still runs. The source
        // stays open for the caller.
        byte[] buffer = new byte[1024];
        int n;
        try {
            while ((n = from.read(buffer, 0, buffer.length)) != -1)
                to.write(buffer, 0, n);
        } finally {
            if (to != null) {
                try {
                    to.flush();
                } catch (Exception e) {
                }
                StreamUtility.closeQuietly(to);
            }
        }
    }

    public static String defineReplace(String url, long time, int sourceType,
                                       float downX, float downY, float upX, float upY,
                                       float width, float height, float rawX, float rawY, String playVideoPer) {
        // Delegates with no shake data.
        return defineReplace(url, time, sourceType, downX, downY, upX, upY, width, height, rawX, rawY, null,playVideoPer);
    }

    public static String defineReplace(String url, long time, int sourceType,
                                       float downX, float downY, float upX, float upY,
                                       float width, float height, float rawX, float rawY,
                                       ShakeData shakeData, String playVideoPer) {
        // Passes interactionType 1, which skips the custom-field block, and empty strings for the
        // custom fields.
        return defineReplace(url, time, sourceType, downX, downY, upX, upY, width, height, rawX, rawY,
                shakeData, 1, "", "", "", "", playVideoPer);
    }

    /**
     * 点击替换相关字段
     */
    public static String defineReplace(String url, long time, int sourceType,
                                       float downX, float downY, float upX, float upY,
                                       float width, float height, float rawX, float rawY,
                                       ShakeData shakeData,
                                       int interactionType, String areaId, String extraData,
                                       String packageName, String soData, String playVideoPer) {
        // Each step tests for one decoded marker and then calls String.replace with its own
        // decoded target, so every occurrence of that target is replaced. Steps run in order on
        // the output of the previous step, so a value inserted early that happens to contain a
        // later target would be replaced again.
        String result = url;
        // Only interactionType 2 fills the custom fields, and each of them is URL-encoded through
        // paramsEncode.
        if (interactionType == 2) { //存在自定义埋点参数
            if (url.contains(StringDecoder.decode(new byte[]{}, 188))) {
                result = url.replace(StringDecoder.decode(new byte[]{}, 223), paramsEncode(String.valueOf(interactionType)));
            }

            if (result.contains(StringDecoder.decode(new byte[]{}, 226))) {
                result = result.replace(StringDecoder.decode(new byte[]{}, 226), paramsEncode(areaId));
            }

            if (result.contains(StringDecoder.decode(new byte[]{}, 103))) {
                result = result.replace(ByteStringDecoder.decode(new byte[]{}, 193), paramsEncode(extraData));
            }

            if (result.contains(ByteStringDecoder.decode(new byte[]{}, 62))) {
                result = result.replace(ByteStringDecoder.decode(new byte[]{}, 14), paramsEncode(packageName));
            }

            if (result.contains(ByteStringDecoder.decode(new byte[]{}, 60))) {
                result = result.replace(StringDecoder.decode(new byte[]{}, 99), paramsEncode(soData));
            }
        }

        if (result.contains(StringDecoder.decode(new byte[]{}, 165))) {
            // The timestamp is inserted as its decimal string, URL-encoded.
            result = result.replace(StringDecoder.decode(new byte[]{}, 92), paramsEncode(String.valueOf(time)));
        }

        if (result.contains(ByteStringDecoder.decode(new byte[]{}, 174))) {
            // The value from PrivacyHelper is inserted as returned, without URL encoding.
            result = result.replace(StringDecoder.decode(new byte[]{}, 92), PrivacyHelper.from().getVivoIp());
        }

        if (result.contains(StringDecoder.decode(new byte[]{}, 119))) {
            result = result.replace(StringDecoder.decode(new byte[]{}, 125), paramsEncode(String.valueOf(sourceType)));
        }

        //下面的浮点值不做编码
        if (result.contains(ByteStringDecoder.decode(new byte[]{}, 245))) {
            result = result.replace(ByteStringDecoder.decode(new byte[]{}, 87), String.valueOf(upX));
        }

        if (result.contains(ByteStringDecoder.decode(new byte[]{}, 208))) {
            result = result.replace(StringDecoder.decode(new byte[]{}, 147), String.valueOf(upY));
        }

        if (result.contains(StringDecoder.decode(new byte[]{}, 96))) {
            result = result.replace(ByteStringDecoder.decode(new byte[]{}, 230), String.valueOf(downX));
        }

        if (result.contains(ByteStringDecoder.decode(new byte[]{}, 145))) {
            result = result.replace(ByteStringDecoder.decode(new byte[]{}, 183), String.valueOf(downY));
        }

        if (result.contains(ByteStringDecoder.decode(new byte[]{}, 232))) {
            result = result.replace(StringDecoder.decode(new byte[]{}, 240), String.valueOf(width));
        }

        if (result.contains(StringDecoder.decode(new byte[]{}, 35))) {
            result = result.replace(ByteStringDecoder.decode(new byte[]{}, 162), String.valueOf(height));
        }

        if (result.contains(StringDecoder.decode(new byte[]{}, 4))) {
            result = result.replace(ByteStringDecoder.decode(new byte[]{}, 137), String.valueOf(rawX));
        }

        if (result.contains(ByteStringDecoder.decode(new byte[]{}, 194))) {
            result = result.replace(StringDecoder.decode(new byte[]{}, 101), String.valueOf(rawY));
        }

        // With shake data, its flag, configured speed and angle, and sensed speed and angle are
        // inserted via String.valueOf.
        if (shakeData != null) {//存在陀螺仪
            if (result.contains(StringDecoder.decode(new byte[]{}, 101))) {
                result = result.replace(ByteStringDecoder.decode(new byte[]{}, 2), String.valueOf(shakeData.isShakeType()));
            }

            if (result.contains(ByteStringDecoder.decode(new byte[]{}, 77))) {
                result = result.replace(StringDecoder.decode(new byte[]{}, 222), String.valueOf(shakeData.getCfgSpeed()));
            }

            if (result.contains(ByteStringDecoder.decode(new byte[]{}, 186))) {
                result = result.replace(StringDecoder.decode(new byte[]{}, 5), String.valueOf(shakeData.getCfgAngle()));
            }

            if (result.contains(ByteStringDecoder.decode(new byte[]{}, 109))) {
                result = result.replace(ByteStringDecoder.decode(new byte[]{}, 30), String.valueOf(shakeData.getSensorSpeed()));
            }

            if (result.contains(ByteStringDecoder.decode(new byte[]{}, 153))) {
                result = result.replace(ByteStringDecoder.decode(new byte[]{}, 125), String.valueOf(shakeData.getSensorAngle()));
            }
        } else {
            if (result.contains(StringDecoder.decode(new byte[]{}, 232))) {
                // Without shake data, the target is filled with the literal "false".
                result = result.replace(ByteStringDecoder.decode(new byte[]{}, 16), String.valueOf(false));
            }
        }

        if (result.contains(StringDecoder.decode(new byte[]{}, 147))) {
            // If playVideoPer is null or empty, the marker is left in the URL untouched.
            if (!TextUtils.isEmpty(playVideoPer)) {
                result = result.replace(StringDecoder.decode(new byte[]{}, 155),playVideoPer);
            }
        }

        return result;
    }

    //url处理参数
    public static String processUrl(String url) {
        // Parameters are URL-decoded before signing. If signing or appending throws, the original
        // url is returned without a signature.
        HashMap<String, String> params = parseUrlParams(url, true);
        try {
            String sign = Signer.makeSign(StringDecoder.decode(new byte[]{}, 198), url, params);
            VADLog.d(ByteStringDecoder.decode(new byte[]{}, 24), StringDecoder.decode(new byte[]{}, 119) + sign);
            url = appendQueryParam(url, ByteStringDecoder.decode(new byte[]{}, 12), sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    public static void processUrl(String url, Map<String, String> params) {
        // Mutates the caller's map, which must be mutable. The signature is computed before it is
        // added, so the signed set excludes it. On failure the map is left unsigned.
        try {
            String sign = Signer.makeSign(ByteStringDecoder.decode(new byte[]{}, 160), url, params);
            VADLog.d(ByteStringDecoder.decode(new byte[]{}, 20), StringDecoder.decode(new byte[]{}, 210) + sign);
            params.put(ByteStringDecoder.decode(new byte[]{}, 180), sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加签
     */
    public static String makeSign(String url, boolean decodeFirst, String content, boolean decodeSecond) {
        // parseUrlParams never returns null, so the merge always runs. On a duplicate key the
        // content's value wins because putAll overwrites. An empty string is returned if signing
        // throws.
        HashMap<String, String> params = parseUrlParams(url, decodeFirst);
        HashMap<String, String> params2 = parseUrlParams(content, decodeSecond);
        String sign = "";
        try {
            if (params != null && params2 != null) {
                params.putAll(params2);
            }
            sign = Signer.makeSign(ByteStringDecoder.decode(new byte[]{}, 88), url, params);
            VADLog.d(ByteStringDecoder.decode(new byte[]{}, 172), ByteStringDecoder.decode(new byte[]{}, 42) + sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sign;
    }

    public static String makeSign(String url, String paramKey, String paramValue) {
        // The extra key is added after parsing, so it overrides a same-named URL parameter before
        // signing.
        HashMap<String, String> params = parseUrlParams(url, true);
        String sign = "";
        try {
            if (params != null) {
                params.put(paramKey, paramValue);
            }
            sign = Signer.makeSign(ByteStringDecoder.decode(new byte[]{}, 89), url, params);
            VADLog.d(ByteStringDecoder.decode(new byte[]{}, 39), ByteStringDecoder.decode(new byte[]{}, 28) + sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sign;
    }

    /**
     * 参数编码
     */
    public static String paramsEncode(String str) {
        try {
            // URL-encodes with a decoded charset name. If encoding throws, the input is returned
            // unchanged.
            return URLEncoder.encode(str, StringDecoder.decode(new byte[]{}, 229));
        } catch (Exception e) {
            VADLog.e(StringDecoder.decode(new byte[]{}, 151), ByteStringDecoder.decode(new byte[]{}, 16), e);
        }
        return str;
    }

    public static String paramsBase64(String str) {
        try {
            // getBytes uses the platform default charset. NO_WRAP keeps the Base64 output on one
            // line. The input is returned if conversion fails.
            byte[] base64Str = Base64.encode(str.getBytes(), Base64.NO_WRAP);
            return new String(base64Str, ByteStringDecoder.decode(new byte[]{}, 245));
        } catch (Exception e) {
            VADLog.e(ByteStringDecoder.decode(new byte[]{}, 151), StringDecoder.decode(new byte[]{}, 189), e);
        }
        return str;
    }

    /**
     * 获取参数信息
     */
    public static HashMap<String, String> parseUrlParams(String url, boolean urlDecode) {
        // Always returns a non-null map, empty for null or empty input. Keys repeated in the input
        // keep their last value.
        HashMap<String, String> params = new HashMap<>();
        if (TextUtils.isEmpty(url)) {
            return params;
        }
        if (url.contains(StringDecoder.decode(new byte[]{}, 93))) {
            try {
                // String.split treats its argument as a regex. Only the piece after the first
                // marker is kept, so for pieces [a, b, c] the result is b. When nothing follows
                // the marker, trailing empties are dropped, index 1 throws, and url becomes empty.
                url = url.split(StringDecoder.decode(new byte[]{}, 211))[1];
            } catch (Exception e) {
                e.printStackTrace();
                url = "";
            }
        }
        if (!TextUtils.isEmpty(url) && url.contains(StringDecoder.decode(new byte[]{}, 173))) {
            String[] array = url.split(StringDecoder.decode(new byte[]{}, 201));
            for (String str : array) {
                // A piece with two or more parts maps part 0 to part 1, and any further parts are
                // dropped. A piece with no separator stores its key with an empty value. A piece
                // made only of separators yields no parts and is skipped.
                String[] param = str.split(ByteStringDecoder.decode(new byte[]{}, 238));
                if (param.length > 1) {
                    if (TextUtils.isEmpty(param[1])) {
                        param[1] = "";
                    }
                    if (urlDecode) {
                        try {
                            // If decoding fails, the raw value is kept.
                            param[1] = URLDecoder.decode(param[1], ByteStringDecoder.decode(new byte[]{}, 254));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    params.put(param[0], param[1]);
                } else if (param.length == 1) {
                    params.put(param[0], "");
                }
            }
        } else {
            // Only logs; the map returned is still empty.
            VADLog.e(StringDecoder.decode(new byte[]{}, 102), ByteStringDecoder.decode(new byte[]{}, 96));
        }
        return params;
    }

    //增加所需的参数name和value
    public static String appendQueryParam(String url, String paramName, String paramValue) {
        String result;
        // Chooses one of two joining strings depending on whether the URL already contains a
        // decoded marker. Only the value is URL-encoded; the name is appended as given with a
        // decoded connector.
        if (url.contains(StringDecoder.decode(new byte[]{}, 129))) {
            paramName = paramName + ByteStringDecoder.decode(new byte[]{}, 207);
            paramValue = paramsEncode(paramValue);
            result = url + ByteStringDecoder.decode(new byte[]{}, 244) + paramName + paramValue;
        } else {
            paramName = paramName + ByteStringDecoder.decode(new byte[]{}, 247);
            paramValue = paramsEncode(paramValue);
            result = url + StringDecoder.decode(new byte[]{}, 206) + paramName + paramValue;
        }
        return result;
    }

    public static String buildJson(HashMap<String, String> params) {
        // Entries with an empty key or value are dropped. Key order follows HashMap iteration, not
        // insertion.
        JSONObject object = new JSONObject();
        if (params != null && params.size() > 0) {
            try {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        try {
                            object.put(key, value);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A failed put aborts the whole build and returns an empty string
                            // rather than a partial object.
                            return "";
                        }
                    }
                }
            } catch (Exception e) {

            }
            return object.toString();
        }
        // A null or empty map gives an empty string, not "{}".
        return "";
    }
}
