/*
 * Two request paths share one params map, which the constructor always fills with device info.
 * parse reads the response body, decodes it with a charset taken from the response headers, builds
 * a JSONObject and passes it to the optional ResponseParser. getName works out the request target
 * once and caches it. When the error code is 1, it builds a string from the base name and params,
 * may sign it, and appends an extra parameter. Otherwise it signs a subset of params, merges the
 * result back into the map and sends it. The cancelled flag, set to true in the constructor,
 * switches signing on.
 */
package com.vivo.mobilead.request;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.text.TextUtils;

import com.vivo.mobilead.manager.AdManager2;
import com.vivo.mobilead.parser.ResponseParser;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.Signer;
import com.vivo.mobilead.util.VOpenLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonRequest extends RequestTask {

    /**
     * May be null; parse then returns null after a successful JSON parse.
     */
    private ResponseParser parser;
    /**
     * Filled by the first getName call, which returns it on every later call while it is not
     * empty.
     */
    private String cachedResult;
    /**
     * Public and mutable; getName adds signed entries to it and removes entries from it.
     */
    public HashMap<String, String> params;

    public JsonRequest(int method, String url, HashMap<String, String> params, Callback callback, ResponseParser parser) {
        super(method, url, callback);
        this.params = params;
        this.parser = parser;
        // getName signs only while isCancelled() is true, so signing is on by default.
        setCancelled(true);
        // A null map is replaced with an empty one, so addDeviceInfo and getName always have a map
        // to write into.
        if (this.params == null) {
            this.params = new HashMap<>();
        }
        RequestParams.addDeviceInfo(this.params);
    }

    @Override
    public Object parse(NetworkResponse response) throws RequestException {
        try {
            // If reading the body throws an IOException, the trace is printed and decoding
            // continues with this empty array.
            byte[] rawBytes = new byte[0];
            try {
                rawBytes = HttpUtil.readAllBytes(response.data);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The charset name comes from the headers; an unsupported name throws
            // UnsupportedEncodingException, which is mapped to 402121 below.
            String rawString = new String(rawBytes, HttpUtil.extractValue(response.headers, StringDecoder.decodeString(new byte[]{}, 122)));
            String json;
            JSONObject jsonObj;
            try {
                json = HttpUtil.identity(rawString);
                jsonObj = new JSONObject(json);
                LogUtil.debug(XorDecoder.decodeXor(new byte[]{}, 173), StringDecoder.decodeString(new byte[]{}, 191) + json);
            } catch (JSONException e) {
                LogUtil.error(StringDecoder.decodeString(new byte[]{}, 105), StringDecoder.decodeString(new byte[]{}, 76), e);
                // Malformed JSON gets code 402120; any other failure in this block gets 402121.
                throw new RequestException(402120, XorDecoder.decodeXor(new byte[]{}, 66));
            } catch (Exception exception) {
                LogUtil.error(XorDecoder.decodeXor(new byte[]{}, 179), StringDecoder.decodeString(new byte[]{}, 88), exception);
                throw new RequestException(402121, XorDecoder.decodeXor(new byte[]{}, 76));
            }
            if (parser != null) {
                return parser.parse(jsonObj);
            }
            return null;
        } catch (UnsupportedEncodingException e) {
            LogUtil.error(StringDecoder.decodeString(new byte[]{}, 49), StringDecoder.decodeString(new byte[]{}, 235), e);
            throw new RequestException(402121, StringDecoder.decodeString(new byte[]{}, 7));
        } catch (JSONException e) {
            LogUtil.error(StringDecoder.decodeString(new byte[]{}, 160), XorDecoder.decodeXor(new byte[]{}, 144), e);
            throw new RequestException(402121, StringDecoder.decodeString(new byte[]{}, 7));
        }
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }

    @Override
    public String getName() {
        if (TextUtils.isEmpty(cachedResult)) {
            boolean isSuccess = true;
            Signer signer = Signer.getInstance();
            String url = super.getName();
            String eUrl = "";
            // Error code 1 selects the template path; any other value signs params instead.
            if (getErrorCode() == 1) {
                String eParams = RequestParams.replaceTemplate(url, params);
                if (isCancelled()) {
                    try {
                        // If signing throws, isSuccess becomes false, and the unsigned branch
                        // below appends to eParams instead.
                        eUrl = signer.sign(eParams, signer.getKey());
                    } catch (Throwable e) {
                        isSuccess = false;
                        VOpenLog.w(StringDecoder.decodeString(new byte[]{}, 104), StringDecoder.decodeString(new byte[]{}, 23) + e.getMessage());
                    }
                }
                // With the cancelled flag off, no signing is tried and isSuccess stays true, but
                // the else branch still runs.
                if (isCancelled() && isSuccess) {
                	String rContent = HttpUtil.requestWithParams(eParams, false, eUrl, false);
                    eUrl = HttpUtil.appendParam(eUrl, StringDecoder.decodeString(new byte[]{}, 54), rContent);
                }  else {
                	String rContent = HttpUtil.requestWithParams(eParams, true, "", false);
                    eUrl = HttpUtil.appendParam(eParams, XorDecoder.decodeXor(new byte[]{}, 122), rContent);
                }
                LogUtil.debug(XorDecoder.decodeXor(new byte[]{}, 3), StringDecoder.decodeString(new byte[]{}, 210) + eUrl);
                cachedResult = eUrl;
            } else {
                // On this path the base name is returned unchanged; signing only changes params.
                cachedResult = url;
                if (isCancelled()) {
                    try {
                        byte[] key = signer.getKey();
                        // Signs only the entries selected by getEmptyArray(); a non-empty result
                        // overwrites matching keys in params.
                        Map<String, String> map = signer.signParams(RequestParams.subMap(params, RequestParams.getEmptyArray()), key);
                        if(map!=null&&map.size()>0) {
                        	params.putAll(map);
                        }
                    } catch (Throwable e) {
                    	if(params!=null) {
                    		AdManager2.getInstance().reportError(e, true, params.get(XorDecoder.decodeXor(new byte[]{}, 169)), params.get(StringDecoder.decodeString(new byte[]{}, 5)), params.get(XorDecoder.decodeXor(new byte[]{}, 76)));
                    	}else {
                    		AdManager2.getInstance().reportError(e, true, "", "", "");
                    	}
                        isSuccess = false;
                        VOpenLog.w(XorDecoder.decodeXor(new byte[]{}, 13), StringDecoder.decodeString(new byte[]{}, 225) + e.getMessage());
                    }
                }
                // Runs whether or not signing succeeded.
                HttpUtil.sendAndStoreResponse(cachedResult, params);
                // If signing failed, the source keys stay in params.
                if (isCancelled() && isSuccess) {
                    // drop the source keys once their signed values have been merged
                    for (String key : RequestParams.getEmptyArray()) {
                        params.remove(key);
                    }
                }
            }
            // Records the outcome even on the template path, where it is true unless signing
            // threw.
            setCompleted(isSuccess);
        }
        return cachedResult;
    }
}
