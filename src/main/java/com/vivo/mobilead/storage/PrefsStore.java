/*
 * Lazily created singleton around one private SharedPreferences file, offering string put and get
 * and a flag-clearing helper. If the SDK context is null when the instance is first built, prefs
 * stays null for good, so every method then does nothing or returns an empty string.
 */
package com.vivo.mobilead.storage;

import renbezo.codec.XorDecoder;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.vivo.mobilead.manager.SdkContextManager;

/**
 * 偏好设置封装类
 */
public class PrefsStore {

    /**
     * volatile lets the double-checked locking in getInstance publish only a fully built instance.
     */
    private static volatile PrefsStore instance;

    private SharedPreferences prefs;

    private PrefsStore() {
        if(SdkContextManager.getInstance().getContext() != null) {
            prefs = SdkContextManager.getInstance().getContext().getSharedPreferences(XorDecoder.decode(new byte[]{}, 47), Context.MODE_PRIVATE);
        }
    }

    public static PrefsStore getInstance() {
        if(instance == null) {
            synchronized (PrefsStore.class) {
                if(instance == null) {
                    instance = new PrefsStore();
                }
            }
        }
        return instance;
    }

    public void put(String key, String value) {
        if(prefs == null) {
            return;
        }

        // commit writes synchronously, blocking the caller until the write ends.
        prefs.edit().putString(key, value).commit();
    }

    public String get(String key) {
        if(prefs == null){
            return "";
        }

        // A missing key returns "", the same as a null prefs, so callers cannot tell the two cases
        // apart.
        return prefs.getString(key, "");
    }

    public void removeCachedFlag() {
        if(prefs == null) {
            return;
        }

        // Writes "" only when the checked key holds a non-empty value; otherwise nothing is
        // written.
        if(!TextUtils.isEmpty( prefs.getString(XorDecoder.decode(new byte[]{}, 253), ""))) {
            prefs.edit().putString(XorDecoder.decode(new byte[]{}, 252), "").commit();
        }
    }
}
