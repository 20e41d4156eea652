/*
 * Turns an ad-list response JSON into a list of AdModel objects, or into a RequestException
 * carrying the server's code and text. parseBody reads a return code and a message and logs them.
 * On code 1 it builds one AdModel per array entry. Any other code raises an exception mapped
 * through ErrorCodeText, after one special case that clears the exit-float manager's ad flag. The
 * constructor's two codes are used only in that special-case check.
 */
package com.vivo.mobilead.parser;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import com.vivo.ad.model.AdModel;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.request.RequestException;
import com.vivo.mobilead.unified.base.i.ErrorCodeText;
import com.vivo.mobilead.unified.exitFloat.UnifiedVivoExitFloadAdManager;
import com.vivo.mobilead.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdListParser extends ResponseParser {

    /**
     * Ad type code given at construction; parseBody compares it with 5, and subCode with 43.
     */
    private int typeCode;

    private int subCode;

    public AdListParser(int typeCode, int subCode) {
        super();
        this.typeCode = typeCode;
        this.subCode = subCode;
    }

    @Override
    public Object parseBody(JSONObject body) throws RequestException, JSONException {
        if (body != null) {
            int retCode = JsonParserUtil.getInt(XorDecoder.decode(new byte[]{}, 1), body);
            String msg = JsonParserUtil.getString(XorDecoder.decode(new byte[]{}, 209), body);
            LogUtil.i(XorDecoder.decode(new byte[]{}, 133), StringDecoder.decode(new byte[]{}, 209) + retCode
                    + StringDecoder.decode(new byte[]{}, 48) + msg);
            // Only code 1 counts as success. An empty array returns an empty list. A missing array
            // leaves this branch and reaches the 402121 exception below, so success with no array
            // is still a failure.
            if (retCode == 1) {
                JSONArray adsJA = JsonParserUtil.getJSONArray(XorDecoder.decode(new byte[]{}, 176), body);
                List<AdModel> ads = new ArrayList<>();
                if (adsJA != null) {
                    for (int i = 0; i < adsJA.length(); i++) {
                        // getJSONObject throws JSONException if an entry is not an object, which
                        // aborts the whole parse instead of skipping that entry.
                        JSONObject adJson = adsJA.getJSONObject(i);
                        AdModel adModel = new AdModel(adJson);
                        ads.add(adModel);
                    }

                    return ads;
                }
            } else {
                // this response code for this ad type and sub type turns the exit float off
                if (retCode == 20240401 && typeCode == 5 && subCode == 43) {
                    UnifiedVivoExitFloadAdManager.from().setHasAd(false);
                }

                // The exception code comes from parseCodeDelta of the server code;
                // getTextOrDefault supplies the text, falling back to the server's message.
                throw new RequestException(ErrorCodeText.parseCodeDelta(retCode),
                        ErrorCodeText.getTextOrDefault(retCode, msg));
            }
        }
        // Reached for a null body, or for code 1 with no ad array.
        throw new RequestException(402121,
                XorDecoder.decode(new byte[]{}, 176));
    }

}
