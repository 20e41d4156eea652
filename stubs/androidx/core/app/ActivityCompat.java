package androidx.core.app;

import android.app.Activity;

import androidx.core.content.ContextCompat;

/**
 * Stand-in for androidx.core's ActivityCompat (an AAR off Maven Central): the called member only.
 */
public class ActivityCompat extends ContextCompat {

    protected ActivityCompat() {
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
