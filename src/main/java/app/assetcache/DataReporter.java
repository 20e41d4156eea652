/*
 * Forwards the report key and parameter map unchanged to AdReporter.reportX2Data and adds no logic
 * of its own.
 */
package app.assetcache;

import android.content.Context;

import java.util.HashMap;

/**
 * 数据上报
 */

public class DataReporter {

    public static void report(Context context, String key, HashMap<String, String> params) {

      AdReporter.reportX2Data(context, key, params);
    }
}
