package com.vivo.unionsdk.dynamic.stability;

import android.content.Context;

import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.LOG;

/** Records what went wrong inside the SDK; an upload sends it as a report event. */
public final class StabilityReporter {

    private static final StabilityReporter INSTANCE = new StabilityReporter();

    private Context context;

    private StabilityReporter() {
    }

    public static StabilityReporter getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void report(Throwable e, boolean upload) {
        LOG.e("StabilityReporter", String.valueOf(e), e);
        if (upload && context != null && e != null) {
            ReportHelper.reportEvent(context, "sdk_exception", e.getClass().getName(), String.valueOf(e.getMessage()));
        }
    }
}
