package com.vivo.ic.dm.datareport;

import com.vivo.ic.dm.DownloadInfo;

import java.util.HashMap;

/**
 * Told of the download events that the app reports.
 */
public interface DataReportListener {

    void reportNewDownloadTask(String event, DownloadInfo info, HashMap<String, String> params);

    void reportDownloadFailed(String event, DownloadInfo info, HashMap<String, String> params);

    void reportDownloadSuccess(String event, DownloadInfo info, HashMap<String, String> params);

    void reportDownloadInterrupt(String event, DownloadInfo info, HashMap<String, String> params);

    void reportDownloadPause(String event, HashMap<String, String> params);

    void reportDownloadContinue(String event, HashMap<String, String> params);

    void reportNetWorkEvent(String event, HashMap<String, String> params);

    void reportDownloadSpeed(String event, DownloadInfo info, HashMap<String, String> params);

    void reportDownloadDelete(String event, HashMap<String, String> params);
}
