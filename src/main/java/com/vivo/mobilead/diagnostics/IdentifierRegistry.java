package com.vivo.mobilead.diagnostics;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.mobilead.manager.FPSetting;

/**
 * Hands the OAID kept on this device (from an earlier read) to the callback, or tells it none is kept.
 */
public final class IdentifierRegistry {

    private IdentifierRegistry() {
    }

    public static void register(Context context, OaidCallback callback) {
        if (callback == null) {
            return;
        }
        String oaid = context == null ? null : context.getSharedPreferences(FPSetting.PREFS, Context.MODE_PRIVATE)
                .getString(FPSetting.KEY_OAID, null);
        if (TextUtils.isEmpty(oaid)) {
            callback.onFailure(new IllegalStateException("no OAID read on this device"));
        } else {
            callback.onSuccess(oaid);
        }
    }
}
