/*
 * Static helpers for request URLs and streams: parsing query text into maps, appending URL-encoded
 * parameters, signing parameter maps through SignUtil, filling placeholders in a URL template with
 * click coordinates and click details, copying streams, and converting to Base64 and JSON.
 * parseQueryParams feeds sendAndAppend and requestWithParams. The signature SignUtil returns is
 * then appended to the URL, returned, or written back into a caller's map. Every key, separator
 * and placeholder string is decoded by StringDecoder or XorDecoder on each call.
 */
package com.vivo.mobilead.request;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.AdClickInfo;
import com.vivo.mobilead.util.IoUtil;
import com.vivo.mobilead.util.LogUtil;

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

public class HttpUtil extends AbstractRequest {

    // 工具方法：将多值Map转为单值Map
    public static Map<String, String> toSingleValueMap(Map<String, List<String>> multiMap) {
        // Every list must hold at least one element, because get(0) is taken without a check.
        Map<String, String> singleMap = new HashMap<>();
        // Null or empty input gives a fresh empty map, never null.
        if (multiMap == null || multiMap.size() == 0) return singleMap;
        for (Map.Entry<String, List<String>> entry : multiMap.entrySet()) {
            if (entry.getKey() != null) {
                // 只取第一个值
                singleMap.put(entry.getKey(), entry.getValue().get(0));
            }
        }
        return singleMap;
    }

    public static String base64Encode(String str) {
        try {
            // NO_WRAP keeps line breaks out of the output. The default-charset bytes of str are
            // encoded, and the result is read back using the charset name XorDecoder returns.
            final byte[] bytes = Base64.encode(str.getBytes(), Base64.NO_WRAP);
            return new String(bytes, XorDecoder.decodeString(new byte[] {},152));
        } catch (Exception e) {
            LogUtil.error(StringDecoder.decodeString(new byte[] {},142), StringDecoder.decodeString(new byte[] {},193), e);
        }
        // On any failure, including a null str or an unknown charset name, the failure is logged
        // and the original text comes back unencoded.
        return str;
    }

    public static String urlEncode(String value) {
        try {
            // URLEncoder throws on a null value or an unsupported charset name, and either case
            // lands in the catch.
            return URLEncoder.encode(value, XorDecoder.decodeString(new byte[] {},57));
        } catch (Exception e) {
            LogUtil.error(StringDecoder.decodeString(new byte[] {},136), XorDecoder.decodeString(new byte[] {},230), e);
        }
        // Callers can therefore receive the raw, unencoded text when encoding fails.
        return value;
    }

    public static String sendAndAppend(String url) {
        String rsp = null;
        String finalUrl = url;
        // The parameters are URL-decoded before signing, so the signature covers decoded values
        // while finalUrl keeps its original encoded form.
        Map<String, String> params = parseQueryParams(finalUrl, true);
        try {
            // If signing throws, the URL is returned unchanged, without the extra parameter.
            rsp = SignUtil.sign(StringDecoder.decodeString(new byte[] {},179), finalUrl, params);
            String TAG = StringDecoder.decodeString(new byte[] {},67);
            try {
                LogUtil.debug(TAG, StringDecoder.decodeString(new byte[] {},148) + rsp);
                // appendParam URL-encodes the signature before appending it.
                finalUrl = appendParam(finalUrl, StringDecoder.decodeString(new byte[] {},187), rsp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return finalUrl;
    }

    public static String extractValue(Map<String, String> map, String defaultValue) {
        // The map must be non-null. The entry found by the decoded key is split on a decoded
        // pattern, and the first segment is skipped.
        String header = map.get(XorDecoder.decodeString(new byte[] {},238));
        if (header != null) {
            // String.split treats its argument as a regular expression, so the decoded separators
            // here act as patterns.
            String[] parts = header.split(StringDecoder.decodeString(new byte[] {},224));
            for (int i = 1; i < parts.length; i++) {
                String[] keyValue = parts[i].trim().split(StringDecoder.decodeString(new byte[] {},8));
                // The first later segment that, once trimmed, splits into exactly two parts with a
                // matching name supplies the value.
                if (keyValue.length == 2 && keyValue[0].equals(XorDecoder.decodeString(new byte[] {},128))) {
                    return keyValue[1];
                }
            }
        }
        // A missing entry, or no matching segment, returns defaultValue.
        return defaultValue;
    }

    /**
     * 从 InputStream 中读取所有字节
     *
     * @param inputStream 输入流
     * @return 读取的字节数组
     * @throws IOException 如果读取过程中发生错误
     */
    public static byte[] readAllBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Reads in 8 KB chunks until read returns -1. The input stream is not closed here, so
        // closing it stays the caller's job.
        byte[] buffer = new byte[8192];
        int bytesRead;
        try {
            while ((bytesRead = inputStream.read(buffer, 0, buffer.length)) != -1) {
                byteArrayOutputStream.write(buffer, 0, bytesRead);
            }
        } finally {
            byteArrayOutputStream.flush();
        }
        // Each call returns a fresh copy of everything read, and an empty stream gives a
        // zero-length array.
        return byteArrayOutputStream.toByteArray() != null ? byteArrayOutputStream.toByteArray() : new byte[0];
    }

    public static void applySslSocketFactory(HttpsURLConnection conn) {
        try {
            // The protocol name comes from a decoded string. Calling init with three nulls makes
            // JSSE use its default key managers, trust managers and random source.
            SSLContext sslcontext = SSLContext.getInstance(StringDecoder.decodeString(new byte[] {},31));
            sslcontext.init(null, null, null);
            // Only this connection receives the new factory, and it must be set before the
            // connection connects to take effect.
            conn.setSSLSocketFactory(sslcontext.getSocketFactory());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
    }

    public static void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        // Copies in 1 KB chunks.
        byte[] buffer = new byte[1024];
        int bytesRead;
        try {
            while ((bytesRead = inputStream.read(buffer, 0, buffer.length)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
        } finally {
            // The finally block flushes and closes the output stream even when a read or write
            // fails, so the caller hands over ownership of it. Flush errors are ignored so that
            // the close still runs. The input stream is left open.
            if (outputStream != null) {
                try {
                    outputStream.flush();
                } catch (Exception e) {
                }
                IoUtil.close(outputStream);
            }
        }
    }

    public static String requestWithParams(String baseUrl, boolean decodeBase, String extraParams, boolean decodeExtra) {
        // Stays empty if signing throws.
        String result = "";

        // Each side can be URL-decoded on its own. parseQueryParams accepts bare query text as
        // well as a full URL, so extraParams need not be a URL.
        Map<String, String> baseParams = parseQueryParams(baseUrl, decodeBase);
        Map<String, String> additionalParams = parseQueryParams(extraParams, decodeExtra);
        try {
            if (baseParams != null && additionalParams != null) {
                // On duplicate keys, putAll keeps the value from extraParams.
                baseParams.putAll(additionalParams);
            }
            // The merged map is signed, but baseUrl itself is passed unchanged.
            result = SignUtil.sign(XorDecoder.decodeString(new byte[] {},107), baseUrl, baseParams);
            String logTag = StringDecoder.decodeString(new byte[] {},35);
            try {
                LogUtil.debug(logTag, StringDecoder.decodeString(new byte[] {},150) + result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static void sendAndStoreResponse(String endpoint, Map<String, String> headers) {
        String result = null;

        try {
            // The signature is written back into the caller's map under a decoded key, so the map
            // must be non-null and mutable. If signing or the put fails, the map is left without
            // that entry.
            result = SignUtil.sign(StringDecoder.decodeString(new byte[] {},79), endpoint, headers);
            String logTag = StringDecoder.decodeString(new byte[] {},154);
            try {
                LogUtil.debug(logTag, StringDecoder.decodeString(new byte[] {},243) + result);
                headers.put(StringDecoder.decodeString(new byte[] {},126), result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String appendParam(String url, String paramName, String paramValue) {
        // One of two joining strings is picked depending on whether url contains a decoded marker.
        // Only the value is URL-encoded; paramName is inserted as given, and a null url throws.
        if (url.contains(StringDecoder.decodeString(new byte[] {},19))) {
            return url + StringDecoder.decodeString(new byte[] {},29) + paramName + XorDecoder.decodeString(new byte[] {},186) + urlEncode(paramValue);
        } else {
            return url + XorDecoder.decodeString(new byte[] {},222) + paramName + XorDecoder.decodeString(new byte[] {},13) + urlEncode(paramValue);
        }
    }

    public static HashMap parseQueryParams(String url, boolean decode) {
        HashMap<String, String> resultMap = new HashMap<>();

        // Null or empty input returns an empty map.
        if (TextUtils.isEmpty(url)) {
            return resultMap;
        }

        String queryString = url;
        // When the marker is present, only the second piece of the split is kept and any later
        // pieces are dropped. If the split yields fewer than two pieces, the catch leaves an empty
        // query.
        if (url.contains(XorDecoder.decodeString(new byte[] {},94))) {
            try {
                String[] parts = url.split(XorDecoder.decodeString(new byte[] {},74));
                queryString = parts[1];
            } catch (Exception e) {
                e.printStackTrace();
                queryString = "";
            }
        }

        // Query text without the second decoded marker is logged and gives an empty map.
        if (TextUtils.isEmpty(queryString) || !queryString.contains(XorDecoder.decodeString(new byte[] {},207))) {
            LogUtil.error(StringDecoder.decodeString(new byte[] {},6), StringDecoder.decodeString(new byte[] {},95));
            return resultMap;
        }

        String[] keyValuePairs = queryString.split(StringDecoder.decodeString(new byte[] {},16));
        for (String pair : keyValuePairs) {
            // If a pair contains the separator more than once, only the second piece becomes the
            // value.
            String[] parts = pair.split(XorDecoder.decodeString(new byte[] {},71));
            if (parts.length > 1) {
                if (TextUtils.isEmpty(parts[1])) {
                    parts[1] = "";
                }
                String value = parts[1];
                if (decode) {
                    try {
                        // If decoding fails, the raw value is kept.
                        value = URLDecoder.decode(value, XorDecoder.decodeString(new byte[] {},87));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // A key that appears again overwrites the earlier value.
                resultMap.put(parts[0], value);
            } else if (parts.length == 1) {
                // This branch handles a key with no separator. It also handles a pair that ends in
                // the separator, because split drops trailing empty strings; both get an empty
                // value.
                resultMap.put(parts[0], "");
            }
        }

        return resultMap;
    }

    public static String replaceMacros(String url, long timestamp, int templateId,
                                       float downX, float downY, float upX, float upY,
                                       float screenX, float screenY, float width, float height,
                                       AdClickInfo clickInfo, int macroType, String customData1,
                                       String customData2, String customData3, String customData4,
                                       String customData5) {
        // url must be non-null. The steps below run in a fixed order; each one checks for one
        // decoded string and then replaces another. String.replace swaps every occurrence, and
        // text inserted by an earlier step can be matched by a later one.
        String result = url;

        // Only macroType 2 fills the five custom slots. The first slot receives macroType itself,
        // and the next four receive customData1 through customData4.
        if (macroType == 2) {
            if (result.contains(StringDecoder.decodeString(new byte[] {},222))) {
                String encodedCustomData1 = urlEncode(String.valueOf(macroType));
                result = result.replace(StringDecoder.decodeString(new byte[] {},136), encodedCustomData1);
            }
            if (result.contains(StringDecoder.decodeString(new byte[] {},47))) {
                String encodedCustomData2 = urlEncode(customData1);
                result = result.replace(StringDecoder.decodeString(new byte[] {},184), encodedCustomData2);
            }
            if (result.contains(StringDecoder.decodeString(new byte[] {},205))) {
                String encodedCustomData3 = urlEncode(customData2);
                result = result.replace(StringDecoder.decodeString(new byte[] {},179), encodedCustomData3);
            }
            if (result.contains(XorDecoder.decodeString(new byte[] {},88))) {
                String encodedCustomData4 = urlEncode(customData3);
                result = result.replace(StringDecoder.decodeString(new byte[] {},48), encodedCustomData4);
            }
            if (result.contains(XorDecoder.decodeString(new byte[] {},117))) {
                String encodedCustomData5 = urlEncode(customData4);
                result = result.replace(XorDecoder.decodeString(new byte[] {},218), encodedCustomData5);
            }
        }
        if (result.contains(StringDecoder.decodeString(new byte[] {},79))) {
            // The timestamp and templateId are URL-encoded before insertion.
            String encodedTimestamp = urlEncode(String.valueOf(timestamp));
            result = result.replace(StringDecoder.decodeString(new byte[] {},123), encodedTimestamp);
        }
        if (result.contains(XorDecoder.decodeString(new byte[] {},169))) {
            String encodedTemplateId = urlEncode(String.valueOf(templateId));
            result = result.replace(XorDecoder.decodeString(new byte[] {},99), encodedTemplateId);
        }
        if (result.contains(XorDecoder.decodeString(new byte[] {},211))) {
            // Despite their names, widthStr and heightStr also hold the up, down and screen
            // coordinates. These values come from String.valueOf(float), so 12.0f becomes "12.0",
            // and they are inserted without URL-encoding.
            String widthStr = String.valueOf(upX);
            result = result.replace(StringDecoder.decodeString(new byte[] {},18), widthStr);
        }
        if (result.contains(XorDecoder.decodeString(new byte[] {},69))) {
            String heightStr = String.valueOf(upY);
            result = result.replace(XorDecoder.decodeString(new byte[] {},21), heightStr);
        }
        if (result.contains(XorDecoder.decodeString(new byte[] {},83))) {
            String widthStr = String.valueOf(downX);
            result = result.replace(XorDecoder.decodeString(new byte[] {},77), widthStr);
        }
        if (result.contains(XorDecoder.decodeString(new byte[] {},235))) {
            String heightStr = String.valueOf(downY);
            result = result.replace(XorDecoder.decodeString(new byte[] {},191), heightStr);
        }
        if (result.contains(StringDecoder.decodeString(new byte[] {},167))) {
            String widthStr = String.valueOf(screenX);
            result = result.replace(StringDecoder.decodeString(new byte[] {},0), widthStr);
        }
        if (result.contains(XorDecoder.decodeString(new byte[] {},84))) {
            String heightStr = String.valueOf(screenY);
            result = result.replace(XorDecoder.decodeString(new byte[] {},74), heightStr);
        }
        if (result.contains(XorDecoder.decodeString(new byte[] {},96))) {
            String widthStr = String.valueOf(width);
            result = result.replace(StringDecoder.decodeString(new byte[] {},131), widthStr);
        }
        if (result.contains(StringDecoder.decodeString(new byte[] {},125))) {
            String heightStr = String.valueOf(height);
            result = result.replace(XorDecoder.decodeString(new byte[] {},103), heightStr);
        }
        // With clickInfo present, five click fields are filled in; the area flag appears as true
        // or false.
        if (clickInfo != null) {
            if (result.contains(StringDecoder.decodeString(new byte[] {},68))) {
                String areaSupportStr = Boolean.toString(clickInfo.isAreaSupported());
                result = result.replace(StringDecoder.decodeString(new byte[] {},147), areaSupportStr);
            }
            if (result.contains(XorDecoder.decodeString(new byte[] {},66))) {
                String clickType = String.valueOf(clickInfo.getClickType());
                result = result.replace(StringDecoder.decodeString(new byte[] {},139), clickType);
            }
            if (result.contains(StringDecoder.decodeString(new byte[] {},146))) {
                String clickSource = String.valueOf(clickInfo.getClickSource());
                result = result.replace(XorDecoder.decodeString(new byte[] {},66), clickSource);
            }
            if (result.contains(StringDecoder.decodeString(new byte[] {},254))) {
                String clickResult = String.valueOf(clickInfo.getClickResult());
                result = result.replace(StringDecoder.decodeString(new byte[] {},181), clickResult);
            }
            if (result.contains(XorDecoder.decodeString(new byte[] {},164))) {
                String responseCode = String.valueOf(clickInfo.getResponseCode());
                result = result.replace(XorDecoder.decodeString(new byte[] {},99), responseCode);
            }
        } else {
            // Without clickInfo, only the area flag is filled, always with false. Any other click
            // placeholders stay in the text.
            if (result.contains(XorDecoder.decodeString(new byte[] {},93))) {
                String defaultAreaVal = Boolean.toString(false);
                result = result.replace(XorDecoder.decodeString(new byte[] {},151), defaultAreaVal);
            }
        }

        // customData5 is inserted without URL-encoding, and only when it is non-empty; otherwise
        // its placeholder remains.
        if (result.contains(XorDecoder.decodeString(new byte[] {},175))
                && !TextUtils.isEmpty(customData5)) {
            result = result.replace(StringDecoder.decodeString(new byte[] {},98), customData5);
        }

        return result;
    }

    public static String mapToJson(HashMap<String, String> dataMap) {
        JSONObject jsonObj = new JSONObject();

        // A null or empty map gives an empty string, not "{}".
        if (dataMap == null || dataMap.size() == 0) {
            return "";
        }
        try {
            for (Map.Entry<String, String> entry : dataMap.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();

                // Entries with an empty key or an empty value are dropped.
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    try {
                        jsonObj.put(key, value);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failing put throws away everything built so far.
                        return "";
                    }
                }
            }
        } catch (Exception e) {
        }
        // For example, a map holding a mapped to 1 gives {"a":"1"}, with every value stored as a
        // JSON string.
        return jsonObj.toString();
    }

    // Returns the input unchanged
    public static String identity(String value) {
        return value;
    }
}
