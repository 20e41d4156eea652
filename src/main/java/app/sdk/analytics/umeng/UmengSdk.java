package app.sdk.analytics.umeng;

import android.content.Context;
import android.content.pm.PackageManager;

import com.launcher.AppLauncher;

import java.util.HashMap;
import java.util.Map;

/**
 * The analytics SDK's set-up: it learns the app's channel and version once, and adds them to each event's
 * parameters.
 */
public final class UmengSdk {
    public static final String PARAM_CHANNEL = "channel";
    public static final String PARAM_VERSION = "app_version";

    private static volatile String channel = "";
    private static volatile String version = "";

    private UmengSdk() {
    }

    public static void init(Context context) {
        channel = AppLauncher.getChannel();
        try {
            version = String.valueOf(context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
        }
    }

    /** The event's parameters with the common ones added (a new map; the given one is left as it is). */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static HashMap buildBaseParams(Map params) {
        HashMap result = params == null ? new HashMap() : new HashMap(params);
        result.put(PARAM_CHANNEL, channel);
        result.put(PARAM_VERSION, version);
        return result;
    }
}
