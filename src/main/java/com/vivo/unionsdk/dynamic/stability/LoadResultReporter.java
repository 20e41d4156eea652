package com.vivo.unionsdk.dynamic.stability;

import android.content.Context;

import com.vivo.unionsdk.report.ReportHelper;

/** Reports how loading a downloaded client went: 0 loaded, 2 failed; the client's key and the load's kind. */
public final class LoadResultReporter {

    private LoadResultReporter() {
    }

    public static void report(Context context, int errorType, String key, int loadType) {
        ReportHelper.reportEvent(context, "plugin_client_load", String.valueOf(errorType), key, String.valueOf(loadType));
    }
}
