/*
 * Reads an integer count from the JSON extra data of the app controller's remote config. It
 * returns 0 when no config exists, the data is empty, the key is absent or parsing fails.
 */
package app.ui.card.stats;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import app.assetcache.LogUtil;
import OOooo.oO0O0o0.OOooo.OOooo.xml.RemoteConfig;
import app.reporting.AppController;

import android.text.TextUtils;

import org.json.JSONObject;

public class CardCounter {

    public static int readCount() {
        int count = 0;
        final RemoteConfig config = AppController.getInstance().getConfig();
        if (config != null) {
            String extraData = config.getExtraData();
            LogUtil.logDebug(XorDecoder.decode(new byte[]{}, 72),
                    StringDecoder.decode(new byte[]{}, 227) + extraData);
            // Null or empty extra data skips parsing and leaves the count at 0.
            if (!TextUtils.isEmpty(extraData)) {
                try {
                    JSONObject object = new JSONObject(extraData);
                    // optInt gives 0 when the key is missing or its value can't be read as a
                    // number.
                    count = object.optInt(StringDecoder.decode(new byte[]{}, 67));
                    LogUtil.logDebug(StringDecoder.decode(new byte[]{}, 18),
                            XorDecoder.decode(new byte[]{}, 136) + count);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return count;
    }
}
