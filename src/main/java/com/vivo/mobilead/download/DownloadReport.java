/*
 * Bridges download-library callbacks to ad reporting through one shared static listener. New-task,
 * failure and success events are forwarded to AdDownloadManager keyed by the info's getAppExtraOne
 * value, with failures also passing the download status; other events are received and dropped.
 */
package com.vivo.mobilead.download;

import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.datareport.DataReportListener;

import java.util.HashMap;

public class DownloadReport {

    public static DataReportListener dataReportListener = new DataReportListener() {
        @Override
        public void reportNewDownloadTask(String s, DownloadInfo downloadInfo, HashMap<String, String> hashMap) {
            // Each forwarding callback skips a null DownloadInfo, so such an event produces no
            // report at all.
            if (downloadInfo != null) {
                AdDownloadManager.from().reportStartDownload(downloadInfo.getAppExtraOne());
            }
        }

        @Override
        public void reportDownloadFailed(String s, DownloadInfo downloadInfo, HashMap<String, String> hashMap) {
            if (downloadInfo != null) {
                // The status is passed along so the failure report can carry the library's reason
                // code.
                AdDownloadManager.from().reportFailedDownload(downloadInfo.getAppExtraOne(), downloadInfo.getStatus());
            }
        }

        @Override
        public void reportDownloadSuccess(String s, DownloadInfo downloadInfo, HashMap<String, String> hashMap) {
            if (downloadInfo != null) {
                AdDownloadManager.from().reportSuccessDownload(downloadInfo.getAppExtraOne());
            }
        }

        // Interrupt, pause, continue, network, speed and delete callbacks all have empty bodies,
        // so these events send nothing.
        @Override
        public void reportDownloadInterrupt(String s, DownloadInfo downloadInfo, HashMap<String, String> hashMap) {

        }

        @Override
        public void reportDownloadPause(String s, HashMap<String, String> hashMap) {

        }

        @Override
        public void reportDownloadContinue(String s, HashMap<String, String> hashMap) {

        }

        @Override
        public void reportNetWorkEvent(String s, HashMap<String, String> hashMap) {

        }

        @Override
        public void reportDownloadSpeed(String s, DownloadInfo downloadInfo, HashMap<String, String> hashMap) {

        }

        @Override
        public void reportDownloadDelete(String s, HashMap<String, String> hashMap) {

        }
    };
}
