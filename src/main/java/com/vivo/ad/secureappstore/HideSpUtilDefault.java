/*
 * Lazily opens one private SharedPreferences file and caches it for the whole process. It uses
 * double-checked locking on the class, so the file is looked up once even when several threads
 * race on the first call.
 */
package com.vivo.ad.secureappstore;

import app.util.decode.ByteStringDecoder;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.unified.base.annotation.NonNull;

public class HideSpUtilDefault {

    private static final String DEFAULT_NAME = null;

    /**
     * Volatile so a thread that skips the lock still sees the fully assigned reference.
     */
    private static volatile SharedPreferences mSharedPreferences;

    @NonNull
    public static SharedPreferences getDefaultSharedPreferences(Context context) {
        if (mSharedPreferences == null) {
            synchronized (HideSpUtilDefault.class) {
                if (mSharedPreferences == null) {
                    // Only the first caller's context is used; contexts passed on later calls are
                    // ignored.
                    mSharedPreferences = context.getSharedPreferences(
                            ByteStringDecoder.decode(new byte[]{}, 8), Context.MODE_PRIVATE);
                }
            }
        }
        return mSharedPreferences;
    }

}
