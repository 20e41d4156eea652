package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/** Keeps the time of the last payment that the client did not complete. */
public final class TimeRecorder {

    private static final String PREFS = "union_sdk_prefs";
    private static final String KEY_PAY_FAILED_TIME = "pay_failed_time";

    private static TimeRecorder instance;

    private final SharedPreferences prefs;

    private TimeRecorder(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized TimeRecorder getInstance(Context context) {
        if (instance == null) {
            instance = new TimeRecorder(context);
        }
        return instance;
    }

    public void recordTime(long timeMillis) {
        prefs.edit().putLong(KEY_PAY_FAILED_TIME, timeMillis).apply();
    }
}
