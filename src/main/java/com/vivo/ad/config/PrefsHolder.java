/*
 * Lazily opens one private SharedPreferences file and caches it for the process, using
 * double-checked locking on a volatile field, so only the first caller's Context is used to open
 * it.
 */
package com.vivo.ad.config;

import renbezo.codec.StringDecoder;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.unified.base.annotation.NonNull;

public class PrefsHolder {
    private static volatile SharedPreferences prefs;

    @NonNull
    public static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            synchronized (PrefsHolder.class) {
                if (prefs == null) {
                    String prefsName = StringDecoder.decodeString(new byte[]{}, 220);
                    prefs = context.getSharedPreferences(prefsName, 
                            android.content.Context.MODE_PRIVATE);
                }
            }
        }

        return prefs;
    }
}
