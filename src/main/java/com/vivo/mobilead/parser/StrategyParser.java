/*
 * Parses a strategy response. It reads a result code and message and throws a converted
 * DataLoadError for any code other than 1. Otherwise it passes a nested JSON object to
 * StrategyManager.save and returns the model that call gives back.
 */
package com.vivo.mobilead.parser;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.manager.StrategyManager;
import com.vivo.mobilead.model.StrategyModel;
import com.vivo.mobilead.net.DataLoadError;
import com.vivo.mobilead.unified.base.config.Error;
import com.vivo.mobilead.util.VADLog;

import org.json.JSONException;
import org.json.JSONObject;

public class StrategyParser extends BaseParser {
    private static final String TAG = null;

    @Override
    public Object parseData(JSONObject json) throws DataLoadError, JSONException {
        // Stays null when json is null, so this parser returns null instead of throwing as
        // AdItemDataParser does. doParseData already rejects null before this is reached.
        StrategyModel strategyModel = null;
        if (json != null) {
            VADLog.d(StringDecoder.decode(new byte[]{}, 249), StringDecoder.decode(new byte[]{}, 130) + json);
            int retCode = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 96), json);
            String msg = JsonParserUtil.getString(ByteStringDecoder.decode(new byte[]{}, 89), json);
            VADLog.d(StringDecoder.decode(new byte[]{}, 9), ByteStringDecoder.decode(new byte[]{}, 182) + retCode + StringDecoder.decode(new byte[]{}, 157) + msg);
            if (retCode != 1) {
                throw new DataLoadError(Error.vivoServerCodeConvert(retCode), Error.vivoServerMsgConvert(retCode, msg));
            }
            JSONObject object = JsonParserUtil.getObject(ByteStringDecoder.decode(new byte[]{}, 102), json);
            // Both branches only log. save is called even when the nested object is missing, so
            // StrategyManager receives null in that case.
            if (object == null) {
                VADLog.d(StringDecoder.decode(new byte[]{}, 72), ByteStringDecoder.decode(new byte[]{}, 181));
            } else {
                VADLog.d(ByteStringDecoder.decode(new byte[]{}, 241), StringDecoder.decode(new byte[]{}, 231));
            }
            strategyModel = StrategyManager.getInstance().save(object);
        }
        return strategyModel;
    }
}
