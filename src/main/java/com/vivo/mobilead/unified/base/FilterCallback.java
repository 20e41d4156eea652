/*
 * Receives a filter task's report, then either the winning source or an error code and message.
 */
package com.vivo.mobilead.unified.base;

import com.vivo.mobilead.model.UnionReportData;

public interface FilterCallback {
    void onReport(UnionReportData unionReportData);
    void onAdReady(Integer source);
    void onFailed(int code, String error);
}
