/*
 * Wraps one SharedPreferences, caller-supplied or the shared default, and exposes typed reads and
 * writes for the generation state. That state is the current value, its last-use time in
 * milliseconds, and two periods in seconds. The periods fall back to 8 hours for reuse and 4 hours
 * for updates when nothing is stored. Every write uses apply(), which updates memory at once and
 * commits to disk asynchronously. A later read on the same SharedPreferences instance therefore
 * sees the write immediately.
 */
package com.vivo.ad.secureappstore;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;

public class HideSpUtilFunction {

    private static final String SP_KEY_PRE = null;
    private static final String LAST_SECURE_VALUE = null;
    private static final String LAST_USE_TIMESTAMP = null;
    private static final String REUSE_TIME_SECOND = null;
    private static final String UPDATE_TIME_LIMIT_SECOND = null;

    /**
     * 28800 seconds; used until a provider reply stores a positive reuse period.
     */
    private static final long DEFAULT_REUSE_TIME_SECOND =
            8 * 60 * 60;
    /**
     * 14400 seconds; the minimum gap in seconds between rewrites of the last-use time while a
     * value is reused.
     */
    private static final long DEFAULT_UPDATE_TIME_LIMIT_SECOND =
            4 * 60 * 60;

    @NonNull
    private SharedPreferences mSharedPreferences;

    private HideSpUtilFunction(@NonNull SharedPreferences sharedPreferences) {
        this.mSharedPreferences = sharedPreferences;
    }

    private SharedPreferences getSharedPreferences() {
        return mSharedPreferences;
    }

    public static HideSpUtilFunction newInstance(
            Context context, @Nullable SharedPreferences sharedPreferences) {
        // A null argument selects the default file, so callers that pass null share state across
        // instances.
        SharedPreferences sp =
                sharedPreferences == null
                        ? HideSpUtilDefault.getDefaultSharedPreferences(context)
                        : sharedPreferences;
        return new HideSpUtilFunction(sp);
    }

    public long getConfigReuseTime() {
        return getSharedPreferences().getLong(
                StringDecoder.decode(new byte[]{}, 126), DEFAULT_REUSE_TIME_SECOND);
    }

    public long getConfigUpdateLastUseTimestampLimit() {
        return getSharedPreferences().getLong(
                StringDecoder.decode(new byte[]{}, 182), DEFAULT_UPDATE_TIME_LIMIT_SECOND);
    }

    @Nullable
    public String getLastSecureValue() {
        // Null when nothing is stored, which makes generate create a new value.
        return getSharedPreferences().getString(
                ByteStringDecoder.decode(new byte[]{}, 5), null);
    }

    public long getLastUseTimestamp() {
        // 0 when absent, making the elapsed time the full current epoch time in seconds.
        return getSharedPreferences().getLong(
                ByteStringDecoder.decode(new byte[]{}, 222), 0L);
    }

    /**
     * Value and timestamp go into one editor and one apply, so they are stored together.
     */
    public void saveSecureValueAndUpdateTimestamp(String secureValue, long timestamp) {
        getSharedPreferences().edit()
                .putString(StringDecoder.decode(new byte[]{}, 130), secureValue)
                .putLong(ByteStringDecoder.decode(new byte[]{}, 199), timestamp)
                .apply();
    }

    public void setReuseTimeSecond(long reuseTimeSecond, long updateLimitSecond) {
        // Returns without opening an editor when neither period is usable, such as the -1 defaults
        // for missing JSON fields.
        if (reuseTimeSecond <= 0 && updateLimitSecond <= 0) {
            return;
        }
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        // Each positive period is stored on its own, so a reply can update one and keep the
        // other's stored or default value.
        if (reuseTimeSecond > 0) {
            editor.putLong(ByteStringDecoder.decode(new byte[]{}, 169), reuseTimeSecond);
        }
        if (updateLimitSecond > 0) {
            editor.putLong(ByteStringDecoder.decode(new byte[]{}, 11), updateLimitSecond);
        }
        editor.apply();
    }

    public void updateLastUseTimestamp(long timestamp) {
        getSharedPreferences().edit()
                .putLong(ByteStringDecoder.decode(new byte[]{}, 211), timestamp)
                .apply();
    }
}
