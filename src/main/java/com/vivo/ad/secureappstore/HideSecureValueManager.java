/*
 * Hands out a cached random value and decides, from stored preferences, whether to reuse it or
 * replace it. A stored value is reused until the seconds since its last use exceed the reuse
 * period. After that, or when no value is stored, HideSecureValueConnect creates and transfers a
 * new one. While a value is reused, the last-use time is rewritten only once the elapsed seconds
 * pass the update limit. The method is synchronized on the class, so concurrent callers see one
 * consistent read-decide-write sequence.
 */
package com.vivo.ad.secureappstore;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class HideSecureValueManager {

    private static final String TAG = null;

    public static void enableDebug() {
        HideVlog.DEBUG = true;
    }

    public static synchronized String generate(
            Context context, SharedPreferences sharedPreferences) {
        // A new wrapper is made on every call; a null SharedPreferences falls back to the shared
        // default file.
        HideSpUtilFunction spUtil =
                HideSpUtilFunction.newInstance(context, sharedPreferences);
        long nowTimestamp = System.currentTimeMillis();
        long dTime;

        // 最后使用时间
        String secureValue = spUtil.getLastSecureValue();
        long lastTimestamp = spUtil.getLastUseTimestamp();
        // Elapsed time in whole seconds, made absolute so a clock moved backwards also counts as
        // elapsed. Example: now 10,000,000 ms and last 2,800,000 ms give 7200 s. With the default
        // periods of 28800 s and 14400 s, that value is reused with no write.
        dTime = Math.abs(nowTimestamp - lastTimestamp) / 1000;
        // An empty or absent value forces a new one whatever the elapsed time.
        if (TextUtils.isEmpty(secureValue) || dTime > spUtil.getConfigReuseTime()) {
            secureValue = HideSecureValueConnect.generateAndTransferToAppStore(
                    context, spUtil, nowTimestamp);
            if (HideVlog.DEBUG) {
                HideVlog.i(StringDecoder.decode(new byte[]{}, 8),
                        ByteStringDecoder.decode(new byte[]{}, 146) + secureValue
                                + ByteStringDecoder.decode(new byte[]{}, 95)
                                + lastTimestamp
                                + ByteStringDecoder.decode(new byte[]{}, 81)
                                + spUtil.getConfigReuseTime());
            }

        } else {
            // Writes the last-use time only after the limit has passed, not on every call, which
            // saves a preferences write per call. With defaults, an elapsed 18000 s (over 14400,
            // within 28800) triggers the update.
            if (dTime > spUtil.getConfigUpdateLastUseTimestampLimit()) {
                spUtil.updateLastUseTimestamp(nowTimestamp);
                if (HideVlog.DEBUG) {
                    HideVlog.i(StringDecoder.decode(new byte[]{}, 117),
                            ByteStringDecoder.decode(new byte[]{}, 228)
                                    + secureValue + StringDecoder.decode(new byte[]{}, 11)
                                    + lastTimestamp
                                    + StringDecoder.decode(new byte[]{}, 156)
                                    + spUtil.getConfigUpdateLastUseTimestampLimit());
                }

            } else {
                if (HideVlog.DEBUG) {
                    HideVlog.i(ByteStringDecoder.decode(new byte[]{}, 185),
                            ByteStringDecoder.decode(new byte[]{}, 219)
                                    + secureValue
                                    + ByteStringDecoder.decode(new byte[]{}, 173)
                                    + lastTimestamp
                                    + ByteStringDecoder.decode(new byte[]{}, 56)
                                    + spUtil.getConfigUpdateLastUseTimestampLimit());
                }
            }
        }
        // May be a value whose transfer is still running in the background.
        return secureValue;
    }
}
