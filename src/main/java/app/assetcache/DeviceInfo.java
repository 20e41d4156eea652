package app.assetcache;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The device's screen size in pixels, width first.
 */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    public static IntPair getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new IntPair(metrics.widthPixels, metrics.heightPixels);
    }
}
