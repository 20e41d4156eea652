package com.vivo.mobilead.util;

import com.vivo.ad.model.PositionUnit;
import com.vivo.mobilead.manager.StrategyManager;
import com.vivo.mobilead.model.StrategyModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * What the server's strategy says of an ad position: the ad sources that fill it (by source type),
 * how long each step of a union load may wait, and the test toasts of the sources.
 */
public class PositionHelper {
    /** Waits of a union load's steps, in milliseconds, where the strategy sets none. */
    private static final long DEFAULT_TIMEOUT = 3000L;

    private static JSONObject strategy() {
        StrategyModel model = StrategyManager.getInstance().getModel();
        return model == null ? null : model.json;
    }

    /** The sources of the position: {@code positions.<posId>} of the strategy, an array of units. */
    public static HashMap<Integer, PositionUnit> getPositionUnits(String posId) {
        HashMap<Integer, PositionUnit> units = new HashMap<>();
        JSONObject json = strategy();
        JSONObject positions = json == null ? null : json.optJSONObject("positions");
        JSONArray array = positions == null || posId == null ? null : positions.optJSONArray(posId);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject unit = array.optJSONObject(i);
                if (unit != null) {
                    PositionUnit positionUnit = new PositionUnit(unit);
                    units.put(positionUnit.sourceType, positionUnit);
                }
            }
        }
        return units;
    }

    /** The wait of step {@code step}: {@code timeouts.<step>} of the strategy, else 3 seconds. */
    public static Long getTimeout(int step) {
        JSONObject json = strategy();
        JSONObject timeouts = json == null ? null : json.optJSONObject("timeouts");
        return timeouts == null ? DEFAULT_TIMEOUT : timeouts.optLong(String.valueOf(step), DEFAULT_TIMEOUT);
    }

    /** The texts a test build shows for each source's win: {@code testToast.<source>} of the strategy. */
    public static HashMap<Integer, String> getToast() {
        HashMap<Integer, String> toasts = new HashMap<>();
        JSONObject json = strategy();
        JSONObject test = json == null ? null : json.optJSONObject("testToast");
        if (test != null) {
            java.util.Iterator<String> keys = test.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                toasts.put(NumberUtils.intValue(key), test.optString(key));
            }
        }
        return toasts;
    }
}
