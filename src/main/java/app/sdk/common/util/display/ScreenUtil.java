package app.sdk.common.util.display;

import android.content.Context;
import android.content.res.Configuration;

/** The screen's orientation. */
public final class ScreenUtil {
    private ScreenUtil() {
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }
}
