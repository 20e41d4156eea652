package app.assetcache;

import android.content.Context;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;
import app.config.ServiceRegistry;
import com.eltevel.NativeApi;

import java.util.HashMap;

/**
 * Ad statistics reporter
 */
public class AdReporter {
    /**
     * Report whether ads are available (binary event)
     * @param context Context
     * @param x value that is checked and reported
     */
    public static void reportIsHasAdEvent(Context context, String x) {
        boolean hasAd = NativeApi.fFIeyY(x);
        if (ServiceRegistry.analytics != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put(XorDecoder.decodeXor(new byte[]{}, 177), x);
            map.put(XorDecoder.decodeXor(new byte[]{}, 86), "" + (hasAd ? 1 : 0));
            ServiceRegistry.analytics.trackPage(context, XorDecoder.decodeXor(new byte[]{}, 218), map);
        }
    }

    /**
     * Report statistics data
     * @param context Context
     * @param eventName value added to the parameters
     * @param data Parameters
     */
    public static void reportX2Data(Context context, String eventName, HashMap<String, String> data) {
        if (ServiceRegistry.analytics != null) {
            data.put(StringDecoder.decodeString(new byte[]{}, 77), eventName);
            ServiceRegistry.analytics.trackPage(context, StringDecoder.decodeString(new byte[]{}, 0), data);
        }
    }
}
