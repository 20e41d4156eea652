/*
 * Builds the parameters for one ad-list request in the constructor and sends them when call()
 * runs, so an instance can be handed to an executor as a Callable. The constructor merges caller
 * asset parameters with fields chosen by the numeric ad type, a Base64 JSON status blob, the SDK
 * user agent, and device, screen and network details. It then wraps them in a JsonRequest parsed
 * by AdListParser. call() runs that request through HttpRequestTask and reports the outcome to the
 * optional AdListListener. It returns the parsed models, or null after a RequestException.
 */
package com.vivo.mobilead.request;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.ScreenSize;
import com.vivo.ad.network.ConnectionTypeUtil;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.manager.AdManager3;
import com.vivo.mobilead.manager.ScreenManager;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.parser.AdListParser;
import com.vivo.mobilead.util.AdTypeUtils;
import com.vivo.mobilead.util.DeviceIdProvider;
import com.vivo.mobilead.util.SdkConfig;
import com.vivo.mobilead.util.TimeUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class AdListRequest implements Callable<List<AdModel>> {

    /**
     * Optional; call() checks it for null before reporting success or failure.
     */
    private AdListListener adListListener;
    private JsonRequest jsonRequest;
    private String positionId;
    private String sessionId;
    /**
     * Holds the type name from AdTypeUtils, not the numeric code the constructor switches on, and
     * HttpRequestTask receives this name.
     */
    private String sourceType;

    /**
     * Sentinel values decide which optional fields are sent: adCount -1 and cardType 0 leave out
     * their entries, an empty bidToken is skipped, and a null or empty token is sent as an empty
     * string.
     */
    public AdListRequest(String positionId, String token, int sourceType,
                         int playStarted, int adLocation, int floor, int height,
                         String sessionId, Map<String, String> assetParams,
                         HashMap<String, String> statusMap, AdListListener listener,
                         int videoStandard, int adCount, String requestId, String bidToken,
                         int cardType, int pictureStyle) {
        this.adListListener = listener;
        this.sessionId = sessionId;
        this.positionId = positionId;
        this.sourceType = AdTypeUtils.getAdTypeName(sourceType);
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put(StringDecoder.decodeString(new byte[]{}, 212), positionId);
        requestParams.put(StringDecoder.decodeString(new byte[]{}, 190), requestId);
        // Asset params go in before the fixed fields below, so a later put with the same key
        // replaces the caller's value.
        if (assetParams != null) {
            requestParams.putAll(assetParams);
        }
        //广告数
        if (adCount != -1) {
            String countValue = String.valueOf(adCount);
            requestParams.put(StringDecoder.decodeString(new byte[]{}, 9), countValue);
        }
        if (!TextUtils.isEmpty(bidToken)) {
            requestParams.put(XorDecoder.decodeXor(new byte[]{}, 173), bidToken);
        }
        if (cardType != 0) {
            String styleValue = String.valueOf(cardType);
            requestParams.put(StringDecoder.decodeString(new byte[]{}, 248), styleValue);
        }
        // Unlike cardType, pictureStyle is sent even when it is 0.
        String pictureStyleValue = String.valueOf(pictureStyle);
        requestParams.put(StringDecoder.decodeString(new byte[]{}, 122), pictureStyleValue);

        // Normalizes a null token to an empty string, so the value stored later is not null.
        String sourceFlag = TextUtils.isEmpty(token) ? "" : token;
        String playStateKey = "";
        // Each ad type adds its own field: type 4 sends playStarted, type 5 sends videoStandard,
        // type 2 sends a config int (default 1) plus a fixed value, and any other type sends the
        // default state from AdTypeUtils. For example, sourceType 5 with videoStandard 1 adds an
        // entry whose value is "1".
        switch (sourceType) {
            case 4:
                String playState = String.valueOf(playStarted);
                requestParams.put(XorDecoder.decodeXor(new byte[]{}, 114), playState);
                break;
            case 5:
                playStateKey = StringDecoder.decodeString(new byte[]{}, 59);
                String videoState = String.valueOf(videoStandard);
                requestParams.put(playStateKey, videoState);
                break;
            case 2:
                // Here the decoded key names a config entry to read, not the parameter that the
                // value is stored under.
                playStateKey = XorDecoder.decodeXor(new byte[]{}, 32);
                String textState = String.valueOf(AdConfigManager.getInstance().getInt(playStateKey, 1));
                requestParams.put(XorDecoder.decodeXor(new byte[]{}, 15), textState);
                requestParams.put(XorDecoder.decodeXor(new byte[]{}, 215), StringDecoder.decodeString(new byte[]{}, 116));
                break;
            default:
                String defaultState = String.valueOf(AdTypeUtils.getDefaultState());
                requestParams.put(StringDecoder.decodeString(new byte[]{}, 103), defaultState);
                break;
        }
        String locationValue = String.valueOf(adLocation);
        requestParams.put(StringDecoder.decodeString(new byte[]{}, 78), locationValue);
        requestParams.put(XorDecoder.decodeXor(new byte[]{}, 164), sourceFlag);

        // The status map travels as one Base64-encoded JSON string, and the entry is left out when
        // serialization gives an empty result.
        String jsonPayload = HttpUtil.mapToJson(statusMap);
        if (!TextUtils.isEmpty(jsonPayload)) {
            String encoded = HttpUtil.base64Encode(jsonPayload);
            requestParams.put(XorDecoder.decodeXor(new byte[]{}, 125), encoded);
        }
        String userAgent = SdkConfig.getInstance().getUserAgent();
        requestParams.put(XorDecoder.decodeXor(new byte[]{}, 239), userAgent);

        // The device ID is added only on vivo phones with device-ID collection enabled in
        // SdkConfig, and it is looked up for the numeric ad type.
        if(SystemUtils.isVivoPhone() && SdkConfig.getInstance().isDeviceIdEnabled()){
            String newImei = DeviceIdProvider.getInstance().getDeviceId(sourceType);
                requestParams.put(XorDecoder.decodeXor(new byte[]{}, 83), newImei);
        }

        // Without a context, screen size and connection type are skipped, but the request is still
        // built.
        Context context = AdManager3.getInstance().getContext();
        if (context != null) {
            ScreenSize size = ScreenManager.getInstance().getScreenSize(context);
            if (null != size) {
                int widthValue = size.getWidth();
                int heightValue = size.getHeight();
                String deviceWidth = String.valueOf(widthValue);
                requestParams.put(XorDecoder.decodeXor(new byte[]{}, 13), deviceWidth);
                String deviceHeight = String.valueOf(heightValue);
                requestParams.put(StringDecoder.decodeString(new byte[]{}, 150), deviceHeight);
            }
            if (SystemUtils.isVivoPhone()) {
                String conType = ConnectionTypeUtil.getConnectionType(context);
                requestParams.put(StringDecoder.decodeString(new byte[]{}, 118), conType);
            }
        }

        // floor is sent only when ad location 2 and ad type 5 occur together.
        if (2 == adLocation && 5 == sourceType) {
            String floorValue = String.valueOf(floor);
            requestParams.put(XorDecoder.decodeXor(new byte[]{}, 202), floorValue);
        }

        String sourceAppend = String.valueOf(height);
        requestParams.put(StringDecoder.decodeString(new byte[]{}, 118), sourceAppend);

        // Uses request type 2 against the ad endpoint; AdListParser gets the numeric type and
        // videoStandard, while the URL and parameters are fixed from here on.
        jsonRequest = new JsonRequest(2, ApiConstants.AD_REQUEST_URL, requestParams, null,
                new AdListParser(sourceType, videoStandard));
    }

    @Override
    public List<AdModel> call() throws Exception {
        // A new HttpRequestTask is built for each call, stamped with the current time and this
        // request's session and position IDs.
        HttpRequestTask task = new HttpRequestTask(jsonRequest, true, sourceType, TimeUtils.getTimestamp(), sessionId, positionId);
        try {
            // Only RequestException is caught; any other exception, including a failed cast of the
            // result, leaves call() without notifying the listener.
            List<AdModel> result = (List<AdModel>) task.execute();
            if (adListListener != null) {
                adListListener.onSuccess(result);
            }
            return result;

        } catch (RequestException exception) {
            if (adListListener != null) {
                adListListener.onError(exception.getErrorCode(), exception.getErrorMsg());
            }
        }
        // Reached only after a RequestException, so a null return means the failure has already
        // gone to the listener if one was set.
        return null;
    }
}
