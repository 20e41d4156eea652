package app.assetcache;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

/**
 * Builds the SDK servers' URLs: the host over https, then the path. The servers are not here: a
 * setting, {@link #serverBase} (e.g. "http://127.0.0.1:8080"), puts one base in place of every host.
 */
public final class ConfigLoader {

    public static String serverBase;

    private ConfigLoader() {
    }

    /** With debug the URL is also logged. */
    public static String buildUrlForEnvironment(Context context, boolean debug, String host, String path) {
        String base = TextUtils.isEmpty(serverBase) ? "https://" + host : serverBase;
        String url = base + path;
        if (debug) {
            Log.d("ConfigLoader", url);
        }
        return url;
    }
}
