/*
 * Builds a signed request from a parameter map, with encryption turned on, and turns the encrypted
 * JSON reply into an object through a pluggable parser. The constructor fills the map with general
 * info; getUrl then works out the final URL once and caches it. For method code 1 the parameters
 * go into the query string; for other codes they stay in the map, with selected keys replaced by
 * encrypted entries. parseNetworkResponse reads the body, decrypts it, parses the JSON and passes
 * it to the parser, mapping each failure to a DataLoadError code.
 */
package com.vivo.mobilead.net;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.text.TextUtils;

import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.parser.BaseParser;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.VivoCipher;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EntityRequest extends Request {
    private static final String TAG = null;
    public HashMap<String, String> mParams;
    private String mRequestUrl;
    private BaseParser mBaseParser;

    public EntityRequest(int method, String url, HashMap<String, String> params, DataLoadListener listener, BaseParser baseParser) {
        super(method, url, listener);

        // The caller's map is kept rather than copied, so the general info added here and the
        // rewrites in getUrl also show up in it.
        mParams = params;
        mBaseParser = baseParser;

        setNeedCiper(true);

        // A null map becomes an empty one, so general info can still be appended.
        if (mParams == null) {
            mParams = new HashMap<>();
        }
        UrlHelpers.appendGreneralInfomation(mParams);
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public Map<String, String> getParams() {
        return mParams;
    }

    @Override
    public String getUrl() {
        // Computed only on the first call and then cached; later calls return the same URL even if
        // the params change afterwards.
        if (TextUtils.isEmpty(mRequestUrl)) {
            boolean mCiperStatus = true;

            VivoCipher vivoCipher = VivoCipher.getInstance();
            String baseUrl = super.getUrl();
            // Method code 1 moves every param into the query string; other codes leave them in the
            // map that getParams returns.
            if (getMethod() == 1) {
                String urlParams = UrlHelpers.addParams(baseUrl, mParams);

                String vacParam = "";
                if (isNeedCiper()) {
                    try {
                        vacParam = vivoCipher.toSecurityUrl(urlParams, vivoCipher.generateAdvRandomKey());
                    } catch (Throwable e) {
                        // On failure the plain query is used instead, taking the else branch
                        // below.
                        mCiperStatus = false;
                        VOpenLog.w(ByteStringDecoder.decode(new byte[]{}, 18), StringDecoder.decode(new byte[]{}, 184) + e.getMessage());
                    }
                }

                //  会包含vac加密的参数
                if (isNeedCiper() && mCiperStatus) {
                    // 签名中包含vac加密的参数
                    String sign = HttpUtils.makeSign(urlParams, false, vacParam, false);
                    // The URL is built from the encrypted query alone, with the signature added as
                    // one more query parameter.
                    mRequestUrl = HttpUtils.appendQueryParam(vacParam, ByteStringDecoder.decode(new byte[]{}, 122), sign);
                } else {
                    // 签名中必须包含原始参数
                    String sign = HttpUtils.makeSign(urlParams, true, "", false);
                    // Without encryption, the signature is appended to the plain query string.
                    mRequestUrl = HttpUtils.appendQueryParam(urlParams, ByteStringDecoder.decode(new byte[]{}, 215), sign);
                }
                VADLog.d(StringDecoder.decode(new byte[]{}, 185), StringDecoder.decode(new byte[]{}, 185) + mRequestUrl);
            } else {
                mRequestUrl = baseUrl;
                if (isNeedCiper()) {
                    try {
                        byte[] aesSecretKey = vivoCipher.generateAdvRandomKey();
                        // Only keys listed by getNeedCiperKeys are encrypted, with a key from
                        // generateAdvRandomKey; a null or empty result adds nothing.
                        Map<String, String> encrEntry = vivoCipher.toSecurityMap(UrlHelpers.getNeedEncrParams(mParams, UrlHelpers.getNeedCiperKeys()), aesSecretKey);
                        if (encrEntry != null && encrEntry.size() > 0) {
                            mParams.putAll(encrEntry);
                        }
                    } catch (Throwable e) {
                        mCiperStatus = false;
                        // The failure is reported, and the plain values stay in the map.
                        ReportManager.getInstance().sendCipherFailure(e);
                        VOpenLog.w(ByteStringDecoder.decode(new byte[]{}, 147), ByteStringDecoder.decode(new byte[]{}, 71) + e.getMessage());
                    }
                }

                HttpUtils.processUrl(mRequestUrl, mParams);
                //  vac加密成功，移除加密前的参数
                if (isNeedCiper() && mCiperStatus) {
                    // The plain originals are removed only after encryption succeeded, so a
                    // failure leaves them in place.
                    for (String key : UrlHelpers.getNeedCiperKeys()) {
                        mParams.remove(key);
                    }
                }
            }
            // Stays true when encryption is off, because only a caught failure sets it to false.
            setCiperSuccess(mCiperStatus);
        }
        return mRequestUrl;
    }

    @Override
    public Object parseNetworkResponse(DataLoadResponse response) throws DataLoadError {
        try {
            byte[] outputStream = new byte[0];
            try {
                // If reading fails, the trace is printed and parsing goes on with an empty byte
                // array.
                outputStream = HttpUtils.inputStreamToByteArray(response.mInputStream);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The charset is taken from the headers, with the decoded name as the fallback.
            String resultString = new String(outputStream, HttpUtils.parseCharset(response.mHeaders, ByteStringDecoder.decode(new byte[]{}, 56)));
            JSONObject resultJson;
            try {
                //  解密
                String jsonResult = HttpUtils.getDecryptEntity(resultString);
                resultJson = new JSONObject(jsonResult);
                VADLog.d(ByteStringDecoder.decode(new byte[]{}, 220), ByteStringDecoder.decode(new byte[]{}, 161) + jsonResult);
            } catch (JSONException e) {
                VADLog.e(ByteStringDecoder.decode(new byte[]{78, 86, 115, 118, 82, 106, 74, 76, 71, 88, 119, 78, 101, 66, 49, 117, 71, 103, 61, 61, 10}, 112), ByteStringDecoder.decode(new byte[]{}, 238), e);
                throw new DataLoadError(402120, ByteStringDecoder.decode(new byte[]{}, 87));
            } catch (Exception ex) {
                VADLog.e(StringDecoder.decode(new byte[]{-49, -95, -43, -68, -56, -79, -29, -122, -9, -126, -25, -108, -32}, 138), StringDecoder.decode(new byte[]{}, 249), ex);
                throw new DataLoadError(402121, StringDecoder.decode(new byte[]{}, 3));
            }

            // Without a parser, a reply that decoded fine returns null instead of failing.
            if (mBaseParser != null) {
                return mBaseParser.doParseData(resultJson);
            } else {
                return null;
            }
        } catch (UnsupportedEncodingException e) {
            VADLog.e(ByteStringDecoder.decode(new byte[]{}, 4), ByteStringDecoder.decode(new byte[]{}, 209), e);
        } catch (JSONException e) {
            VADLog.e(StringDecoder.decode(new byte[]{}, 225), ByteStringDecoder.decode(new byte[]{}, 236), e);
        }
        // Reached only from the two outer catch blocks: a charset error or a JSON error from
        // doParseData is logged and then reported as 402121.
        throw new DataLoadError(402121, StringDecoder.decode(new byte[]{}, 103));
    }
}
