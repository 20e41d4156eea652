package app.ouid.core;

import android.content.Context;

import app.ouid.provider.OuidHelper;

/**
 * The OUID provider that OuidSdk reads: whether the device serves OUID, and its values by name.
 */
public final class SdkProvider {
    private static final String OUID = "OUID";

    private SdkProvider() {
    }

    public boolean isSupported(Context context) {
        return OuidHelper.isEnabled(context);
    }

    /** The value of name ("OUID"), or null when the device does not serve it. */
    public String getValue(Context context, String name) {
        return OUID.equals(name) ? OuidHelper.getOuid(context) : null;
    }

    public static final class Holder {
        public static final SdkProvider INSTANCE = new SdkProvider();

        private Holder() {
        }
    }
}
