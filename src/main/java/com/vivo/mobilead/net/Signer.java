/*
 * Builds a request signature. The upper-cased HTTP method, the URL path and a canonical query
 * string are joined with carriage returns, and the result goes through MD5Utils.MD5. The query
 * string is canonical because the parameters are sorted by key, so the same map gives the same
 * signature whatever its iteration order.
 */
package com.vivo.mobilead.net;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import android.text.TextUtils;

import com.vivo.mobilead.util.VADLog;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class Signer {

    private static final String APP_SECRET = null;
    private static final String KEY = null;
    public static final String DEFAULT_ENCODING = null;
    public static final String DEFAULT_SIGNKEY = null;
    /**
     * Character code 13 is the carriage return; adding it to a String appends the character, not
     * the number.
     */
    public static final char CARRIAGE = 13;
    private static final String TAG = null;

    /**
     * A null key makes the TreeMap throw NullPointerException. An encoding failure is wrapped in a
     * plain Exception.
     */
    private static String getQueryString(Map<String, String> params) throws Exception {
        SortedMap<String, String> urlParamsMap = new TreeMap<String, String>();
        final StringBuilder url = new StringBuilder();
        try{
            for (Map.Entry<String, String> entry : params.entrySet()){
                // Null or empty values are stored as they are and are not URL-encoded.
                String value = TextUtils.isEmpty(entry.getValue()) ? entry.getValue() : URLEncoder.encode(entry.getValue(), ByteStringDecoder.decode(new byte[]{}, 218));
                urlParamsMap.put(entry.getKey(), value);
            }
            for(Map.Entry<String, String> entry : urlParamsMap.entrySet()){
                if(url.length() > 0) {
                    url.append(StringDecoder.decode(new byte[]{}, 241));
                }
                url.append(entry.getKey()).append(ByteStringDecoder.decode(new byte[]{}, 248)).append(entry.getValue());
            }
            // Four fixed decoded fragments always end the string, even when params is empty.
            url.append(StringDecoder.decode(new byte[]{}, 89)).append(StringDecoder.decode(new byte[]{}, 27)).append(StringDecoder.decode(new byte[]{}, 212)).append(StringDecoder.decode(new byte[]{}, 26));
        }catch(UnsupportedEncodingException e){
            throw new Exception(e); 
        }
        return url.toString();
    }

    public static String makeSign(final String method, final String uri, final Map<String,String> params) throws Exception {
        URL url = new URL(uri);

        VADLog.d(StringDecoder.decode(new byte[]{}, 195), ByteStringDecoder.decode(new byte[]{}, 186) + url.getPath());
        return MD5Utils.MD5(method.toUpperCase() + CARRIAGE + url.getPath() + CARRIAGE + getQueryString(params));
    }
}
