package sdk.core.base.common.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/** The screen's orientation, and taking an ad view off the screen. */
public final class OrientationUtil {
    private OrientationUtil() {
    }

    public static boolean isPortrait(Activity activity) {
        return activity == null
                || activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Detaches the view from its parent, if it has one. */
    public static void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    /** A closed ad view leaves the screen: it is detached from its parent. */
    public static void unregister(View view) {
        removeFromParent(view);
    }
}
