/*
 * Process-wide singleton over one private SharedPreferences file that stores string values. The
 * file is opened with the context from VivoAdHelper. If that context is null when the instance is
 * first built, crashSp stays null for the life of the process: reads return an empty string and
 * writes are dropped.
 */
package com.vivo.mobilead.sp;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.vivo.mobilead.manager.VivoAdHelper;

public class CrashSpManager {

    private static final String SPNAME = null;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile CrashSpManager instance;
    private SharedPreferences crashSp;

    private CrashSpManager() {
        Context context = VivoAdHelper.from().getContext();
        if (context != null) {
            crashSp = context.getSharedPreferences(
                    StringDecoder.decode(new byte[]{}, 236), Context.MODE_PRIVATE
            );
        }
    }


    public static CrashSpManager getInstance() {
        if (instance == null) {
            synchronized (CrashSpManager.class) {
                if (instance == null) {
                    instance = new CrashSpManager();
                }
            }
        }
        return instance;
    }

    public void deleteErrorInfo() {
        if (crashSp == null) {
            return;
        }
        // Writes an empty string rather than removing the entry, and only when the lookup finds a
        // non-empty value, so an already-empty state costs no commit.
        if (!TextUtils.isEmpty(crashSp.getString(StringDecoder.decode(new byte[]{}, 77), ""))){
            crashSp.edit().putString(ByteStringDecoder.decode(new byte[]{}, 77), "").commit();
        }
    }

    public String getValue(String key) {
        if (crashSp == null) {
            return "";
        }
        return crashSp.getString(key, "");
    }

    public void putSp(String key, String value) {
        if (crashSp == null) {
            return;
        }
        // commit() writes synchronously on the calling thread.
        crashSp.edit().putString(key, value).commit();
    }
}
