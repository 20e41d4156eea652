/*
 * Sends the package name and channel information to a remote endpoint and turns the reply into an
 * integer status for ChannelInfoManager.ResultCallback. The inner parser builds a ChannelResponse
 * from three JSON fields: code, message and a flag. The listener maps that response to 1 or 0 by
 * the flag when it reports success, and to -2 when it does not. A load error maps to -2 when its
 * code is nonzero and to -1 when it has code 0 or is null. Error paths other than an unsuccessful
 * response pass a null message.
 */
package com.vivo.unionsdk.channel;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import com.vivo.unionsdk.request.DataLoadError;
import com.vivo.unionsdk.request.DataLoadListener;
import com.vivo.unionsdk.request.DataRequester;
import com.vivo.unionsdk.request.DataResult;
import com.vivo.unionsdk.request.JsonDataParser;
import com.vivo.unionsdk.utils.JsonParser;

import java.util.HashMap;

import org.json.JSONObject;

public class DataRequest {

    public static void requestData(String packageName, String channelInfo, final ChannelInfoManager.ResultCallback resultCallback) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(XorDecoder.decode(new byte[]{}, 122), channelInfo);
        hashMap.put(XorDecoder.decode(new byte[]{}, 76), packageName);
        DataLoadListener dataLoadListener = new DataLoadListener() {
            @Override // com.vivo.unionsdk.net.DataLoadListener
            public void onDataLoadFailed(DataLoadError dataLoadError) {
                // Example: error code 500 gives onResult(-2, null), while code 0 or a null error
                // gives onResult(-1, null).
                if (dataLoadError != null && dataLoadError.getErrorCode() != 0) {
                    resultCallback.onResult(-2, null);
                } else {
                    resultCallback.onResult(-1, null);
                }
            }

            @Override // com.vivo.unionsdk.net.DataLoadListener
            public void onDataLoadSucceeded(DataResult dataResult) {
                // The cast holds because the parser passed with this listener always returns a
                // ChannelResponse.
                ChannelResponse channelResponse = (ChannelResponse) dataResult;
                if (channelResponse.isSuccess()) {
                    // Example: a successful response with flag true gives onResult(1, message),
                    // and with flag false gives onResult(0, message).
                    resultCallback.onResult(channelResponse.isFlag() ? 1 : 0, channelResponse.getMessage());
                } else {
                    resultCallback.onResult(-2, channelResponse.getMessage());
                }
            }
        };
        JsonDataParser jsonDataParser = new JsonDataParser() {
            @Override // com.vivo.unionsdk.net.JsonDataParser
            public DataResult parseData(JSONObject jSONObject) {
                // The code, message and flag are each read by name through JsonParser and stored
                // on one ChannelResponse for the listener above.
                ChannelResponse channelResponse = new ChannelResponse();
                channelResponse.setCode(JsonParser.getInt(jSONObject, StringDecoder.decode(new byte[]{}, 52)));
                channelResponse.setMessage(JsonParser.getString(jSONObject, StringDecoder.decode(new byte[]{}, 100)));
                channelResponse.setFlag(JsonParser.getBoolean(jSONObject, StringDecoder.decode(new byte[]{}, 229)).booleanValue());
                return channelResponse;
            }
        };
        DataRequester.request(XorDecoder.decode(new byte[]{}, 185), hashMap, dataLoadListener, jsonDataParser);
    }
}
