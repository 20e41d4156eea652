package com.vivo.mobilead.manager;

import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.util.VADLog;

/** Reports the SDK's own errors (a failed request or cipher) to its server. */
public class AdManager2 {
    private static final AdManager2 INSTANCE = new AdManager2();

    public static AdManager2 getInstance() {
        return INSTANCE;
    }

    public void reportError(Throwable e, boolean cipher, String posId, String reqId, String url) {
        VADLog.e("AdManager2", "request error " + posId + " " + reqId + " " + url, e);
        if (cipher) {
            ReportManager.getInstance().sendCipherFailure(e);
        }
    }
}
