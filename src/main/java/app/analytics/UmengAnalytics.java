package app.analytics;

import android.content.Context;

import app.sdk.analytics.umeng.UmengSdk;

import java.util.HashMap;
import java.util.Map;

/** The analytics SDK's static entry for the trackers: set-up and the events' common parameters. */
public final class UmengAnalytics {
    private UmengAnalytics() {
    }

    public static void init(Context context) {
        UmengSdk.init(context);
    }

    @SuppressWarnings("rawtypes")
    public static HashMap buildCommonParams(Map params) {
        return UmengSdk.buildBaseParams(params);
    }
}
