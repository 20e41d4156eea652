package com.vivo.unionsdk.dynamic.stability;

import android.content.Context;

import com.vivo.unionsdk.report.ReportHelper;

/** Reports how the SDK's client and patches loaded: outcome, error code, timings. */
public final class StabilityReporter2 {

    private static final String PREFS = "union_stability";

    private StabilityReporter2() {
    }

    /** The timings of one client load, in milliseconds. */
    public static class StabilityRecord {
        public long clientDuration;
        public long callbackDuration;
        public long totalDuration;
    }

    public static void recordVersion(Context context, String version) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("version", version).apply();
    }

    public static void report(Context context, int success, int errorCode, String attachment) {
        ReportHelper.reportEvent(context, "patch_load", String.valueOf(success), String.valueOf(errorCode), attachment);
    }

    public static void report(Context context, int errorCode, StabilityRecord record) {
        ReportHelper.reportEvent(context, "client_load", String.valueOf(errorCode), String.valueOf(record.clientDuration),
                String.valueOf(record.callbackDuration), String.valueOf(record.totalDuration));
    }
}
