/*
 * Fetches an IP address, city name and region name from an HTTP service and keeps them in
 * KeyValueStore. requestCityInfo first reads a stored string and sends a GET only when that string
 * is empty. The callback parses the JSON body and writes the three fields back under separate
 * keys. The getters read stored strings and return an empty string until a response has been
 * saved. All cached data lives in KeyValueStore, not in the object, so the singleton itself holds
 * no state.
 */
package app.assetcache;

import android.text.TextUtils;

import org.json.JSONObject;

import sdk.core.base.common.http.HttpClientManager;
import sdk.core.base.common.http.HttpHelper;
import sdk.core.base.common.http.HttpResponse;
import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

public class NetIpCityUtils {

    public static String TAG = "NetIpCityUtils";
    public static NetIpCityUtils instance = null;

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static NetIpCityUtils getInstance() {
        if (instance == null) {
            instance = new NetIpCityUtils();
        }
        return instance;
    }

    /**
     * 取本地存储的IP
     */
    public String getCachedIp() {

        // Returns the empty default when no IP has been stored yet.
        return KeyValueStore.getString(XorDecoder.decodeXor(new byte[]{}, 188), "");
    }

    /**
     * 取本地存储的城市
     */
    public String getCachedCityName() {
        return KeyValueStore.getString(StringDecoder.decodeString(new byte[]{}, 77), "");
    }

    public void requestCityInfo() {
        // This stored value gates the network call: once it holds anything, later calls do
        // nothing.
        String cachedIp = KeyValueStore.getString(XorDecoder.decodeXor(new byte[]{}, 205), "");

        //此值不存在时才发起请求
        if (TextUtils.isEmpty(cachedIp)) {
            HttpClientManager clientClient = HttpClientManager.getInstance();
            HttpHelper.ResultCallback resultCallback = new HttpHelper.ResultCallback() {
                @Override
                public void onResult(HttpResponse httpResponse) {

                    // An empty body is only logged, so nothing is cached and the next call tries
                    // again.
                    if (!TextUtils.isEmpty(httpResponse.getBody())) {

                        try {
                            // Malformed JSON throws here and lands in the catch. optString returns
                            // an empty string for absent fields, so missing fields are stored as
                            // empty strings rather than failing.
                            JSONObject jsonObject = new JSONObject(httpResponse.getBody());
                            String cityName = jsonObject.optString(XorDecoder.decodeXor(new byte[]{}, 120));
                            String ip = jsonObject.optString(StringDecoder.decodeString(new byte[]{}, 82));
                            String regionName = jsonObject.optString(XorDecoder.decodeXor(new byte[]{}, 29));

                            //只缓存返回的这三个字段
                            KeyValueStore.putString(XorDecoder.decodeXor(new byte[]{}, 0), ip);
                            // Stores the city name and region name next to the IP. The order
                            // matches the three fields read above.
                            KeyValueStore.putString(StringDecoder.decodeString(new byte[]{}, 164), cityName);
                            KeyValueStore.putString(StringDecoder.decodeString(new byte[]{}, 195), regionName);

                            LogUtil.logDebugMessage(TAG, XorDecoder.decodeXor(new byte[]{}, 179) + ip + StringDecoder.decodeString(new byte[]{}, 47) + cityName + StringDecoder.decodeString(new byte[]{}, 86) + regionName);

                        } catch (Exception e) {

                            e.printStackTrace();

                            LogUtil.logDebugMessage(TAG, XorDecoder.decodeXor(new byte[]{}, 57) + e.getMessage());
                        }
                    } else {

                        LogUtil.logDebug(TAG, StringDecoder.decodeString(new byte[]{}, 20));
                    }
                }
            };
            // Queues the GET with resultCallback. Any result reaches the store only through
            // onResult.
            clientClient.enqueueGet(XorDecoder.decodeXor(new byte[]{}, 98), null, resultCallback, XorDecoder.decodeXor(new byte[]{}, 31));
        }
    }
}
