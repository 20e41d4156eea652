package com.vivo.mobilead.net;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.parser.AdItemDataParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** The ad request that the ad types run on a worker, and the listeners of its outcome. */
public interface RequestTaskUtil {

    /** Receives the ads of a request, or why there are none. */
    interface ADRequestListener {
        void onGet(List<ADItemData> data);

        void onFail(int code, String message);
    }

    /** Tells whether an ad's mark logo (and images) loaded. */
    interface ADMarkLogoLoadListener {
        void onSuccess();

        void onFail(AdError error);
    }

    /**
     * One ad request: posts the position's parameters to {@link ApiConstants#AD_REQUEST_URL}, parses the
     * answer with {@link AdItemDataParser} and returns the ads (also handed to the listener).
     */
    class ADRequest implements Callable<List<ADItemData>> {
        private final EntityRequest request;
        private final ADRequestListener listener;

        public ADRequest(String posId, String sourceAppend, int adType, int materialType, int renderType, int adCount,
                         int reqType, Map<String, String> sdkTokens, Map<String, String> headers, ADRequestListener listener,
                         int renderStyle, int floorPrice, String fingerprintId, String wxAppId, int browserVersion, int wxSupport) {
            this.listener = listener;
            HashMap<String, String> params = new HashMap<>();
            params.put("posId", posId);
            params.put("sourceAppend", sourceAppend);
            params.put("adType", String.valueOf(adType));
            params.put("materialType", String.valueOf(materialType));
            params.put("renderType", String.valueOf(renderType));
            params.put("adCount", String.valueOf(adCount));
            params.put("reqType", String.valueOf(reqType));
            params.put("renderStyle", String.valueOf(renderStyle));
            if (floorPrice > 0) params.put("floorPrice", String.valueOf(floorPrice));
            if (fingerprintId != null) params.put("fingerprintId", fingerprintId);
            if (wxAppId != null) params.put("wxAppId", wxAppId);
            params.put("browserVersion", String.valueOf(browserVersion));
            params.put("wxSupport", String.valueOf(wxSupport));
            if (sdkTokens != null) params.putAll(sdkTokens);
            if (headers != null) params.putAll(headers);
            request = new EntityRequest(2, ApiConstants.AD_REQUEST_URL, params, null, new AdItemDataParser(adType, renderStyle));
        }

        @Override
        @SuppressWarnings("unchecked")
        public List<ADItemData> call() {
            try {
                List<ADItemData> data = (List<ADItemData>) new AdHttpExecutor(request).doRequest();
                if (data == null || data.isEmpty()) {
                    if (listener != null) listener.onFail(402121, "no ad in the answer");
                    return null;
                }
                if (listener != null) listener.onGet(data);
                return data;
            } catch (DataLoadError e) {
                if (listener != null) listener.onFail(e.getErrorCode(), e.getErrorMsg());
                return null;
            } catch (RuntimeException e) {
                if (listener != null) listener.onFail(40216, String.valueOf(e.getMessage()));
                return null;
            }
        }
    }
}
