/*
 * Turns a single-ad response JSON into one AdModel through ModelParserManager, or throws a
 * RequestException for any return code other than 1. Unlike the list parser, a null body returns
 * null instead of throwing. The body is logged in full before its code and message are read.
 */
package com.vivo.mobilead.parser;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.manager.ModelParserManager;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.request.RequestException;
import com.vivo.mobilead.unified.base.i.ErrorCodeText;
import com.vivo.mobilead.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SingleAdParser extends ResponseParser {

    @Override
    public Object parseBody(JSONObject body) throws RequestException, JSONException {
        // Stays null when body is null, so callers get null rather than an exception in that case.
        AdModel adModel = null;
        if (body != null) {
            LogUtil.i(StringDecoder.decode(new byte[]{}, 167), StringDecoder.decode(new byte[]{}, 227) + body);
            int retCode = JsonParserUtil.getInt(XorDecoder.decode(new byte[]{}, 235), body);
            String msg = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 78), body);
            LogUtil.i(XorDecoder.decode(new byte[]{}, 254), XorDecoder.decode(new byte[]{}, 254) + retCode
                    + XorDecoder.decode(new byte[]{}, 222) + msg);
            if (retCode == 1) {
                JSONObject ad = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 130), body);
                // Both branches only log. The ad object, null or not, still goes to parse below,
                // so what happens on a missing ad depends on ModelParserManager.
                if(ad == null) {
                    LogUtil.i(XorDecoder.decode(new byte[]{}, 117), StringDecoder.decode(new byte[]{}, 155));
                } else {
                    LogUtil.i(StringDecoder.decode(new byte[]{}, 22), StringDecoder.decode(new byte[]{}, 100));
                }

                adModel = ModelParserManager.getInstance().parse(ad);
            } else {
                // Same mapping as the list parser: the code comes from parseCodeDelta, and the
                // text from getTextOrDefault with the server message as fallback.
                throw new RequestException(ErrorCodeText.parseCodeDelta(retCode),
                        ErrorCodeText.getTextOrDefault(retCode, msg));
            }
        }
        return adModel;
    }

}
