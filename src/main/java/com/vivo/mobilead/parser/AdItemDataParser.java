/*
 * Turns an ad response JSON object into a list of ADItemData, or throws DataLoadError. The result
 * code read from the response picks the path: code 1 builds one ADItemData per element of an array
 * read from the response. Any other code becomes a converted server error. Code 20240401 first
 * clears the exit-float manager's ad flag when the ad type is 5 and the render style is 43.
 */
package com.vivo.mobilead.parser;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import com.vivo.ad.model.ADItemData;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.net.DataLoadError;
import com.vivo.mobilead.unified.base.config.Error;
import com.vivo.mobilead.unified.exitFloat.UnifiedVivoExitFloadAdManager;
import com.vivo.mobilead.util.VADLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdItemDataParser extends BaseParser {
    private static final String TAG = null;
    private int mAdType;
    private int mRenderStyle;

    /**
     * Ad type and render style are read only in the 20240401 branch. The no-arg constructor leaves
     * both at 0, so that branch never touches the exit-float manager.
     */
    public AdItemDataParser(int mAdType, int mRenderStyle) {
        this.mAdType = mAdType;
        this.mRenderStyle = mRenderStyle;
    }

    public AdItemDataParser() {
    }

    @Override
    public Object parseData(JSONObject json) throws DataLoadError, JSONException {
        if (json != null) {
            int retCode = JsonParserUtil.getInt(ByteStringDecoder.decode(new byte[]{}, 242), json);
            String msg = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 185), json);
            VADLog.d(ByteStringDecoder.decode(new byte[]{}, 238), StringDecoder.decode(new byte[]{}, 119) + retCode + ByteStringDecoder.decode(new byte[]{}, 253) + msg);
            switch (retCode) {
                case 1:
                    JSONArray jsonArray = JsonParserUtil.getJSONArray(StringDecoder.decode(new byte[]{}, 210), json);
                    List<ADItemData> arrayList = new ArrayList();
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            arrayList.add(new ADItemData(jsonArray.getJSONObject(i)));
                        }
                        // An array with zero elements gives an empty list, not an error. Only a
                        // missing array raises 402121.
                        return arrayList;
                    }
                    throw new DataLoadError(402121, ByteStringDecoder.decode(new byte[]{}, 93));
                case 20240401:
                    // Example: a parser built with (5, 43) that gets code 20240401 sets hasAd to
                    // false and then still throws below. With (5, 10) it only throws.
                    if (this.mAdType == 5) {
                        if (this.mRenderStyle == 43) {
                            UnifiedVivoExitFloadAdManager.from().setHasAd(false);
                            break;
                        }
                    }
                    break;
                default:
                    break;
            }
            // Every code other than 1 ends here, including 20240401 after its flag update. The raw
            // code and message are mapped through Error's converters.
            throw new DataLoadError(Error.vivoServerCodeConvert(retCode), Error.vivoServerMsgConvert(retCode, msg));
        }
        throw new DataLoadError(402121, ByteStringDecoder.decode(new byte[]{}, 93));
    }
}
