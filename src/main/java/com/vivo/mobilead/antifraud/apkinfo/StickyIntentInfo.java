/*
 * Fetches the current sticky broadcast for one decoded action and copies five of its int extras
 * into a map under decoded keys. The result is all-or-nothing: a missing context, no sticky intent
 * or any exception yields an empty map.
 */
package com.vivo.mobilead.antifraud.apkinfo;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.vivo.mobilead.antifraud.core.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

public final class StickyIntentInfo {

    public static Map<String, Integer> getIntExtras() {
        Map<String, Integer> extras = new HashMap<>();

        // 使用应用程序上下文读取粘性广播
        Context context = AppContextHolder.context;
        if (context == null) {
            return extras;
        }

        int firstExtra;
        int secondExtra;
        int thirdExtra;
        int fourthExtra;
        int fifthExtra;
        try {
            // 以空接收器注册，只取回最近一次的粘性 Intent
            Intent stickyIntent = context.registerReceiver(null, 
                    new IntentFilter(XorDecoder.decodeXor(new byte[]{}, 36)));

            if (stickyIntent == null) {
                return extras;
            }
            // An extra absent from the intent falls back to the given default, 0 here, so a
            // missing value cannot be told apart from a real 0.
            firstExtra = stickyIntent.getIntExtra(StringDecoder.decodeString(new byte[]{}, 13), 0);
            secondExtra = stickyIntent.getIntExtra(StringDecoder.decodeString(new byte[]{}, 217), 0);
            // This extra alone defaults to 100 rather than 0 when absent.
            thirdExtra = stickyIntent.getIntExtra(XorDecoder.decodeXor(new byte[]{}, 69), 100);
            fourthExtra = stickyIntent.getIntExtra(StringDecoder.decodeString(new byte[]{}, 164), 0);
            fifthExtra = stickyIntent.getIntExtra(StringDecoder.decodeString(new byte[]{}, 3), 0);
        } catch (Exception e) {
            return extras;
        }

        // The map is filled only after all five reads succeed, so callers never see a partial set
        // of keys.
        extras.put(XorDecoder.decodeXor(new byte[]{}, 139), firstExtra);
        extras.put(StringDecoder.decodeString(new byte[]{}, 222), secondExtra);
        extras.put(StringDecoder.decodeString(new byte[]{}, 48), thirdExtra);
        extras.put(StringDecoder.decodeString(new byte[]{}, 155), fourthExtra);
        extras.put(StringDecoder.decodeString(new byte[]{}, 90), fifthExtra);

        return extras;
    }
}
