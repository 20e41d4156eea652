package com.vivo.ad.dialog;

import com.vivo.ad.model.AppInfo;

/**
 * The rating and download count that an app ad dialog shows.
 */
public class DialogAdInfo {
    private final float score;
    private final String downloadCount;

    public DialogAdInfo(float score, String downloadCount) {
        this.score = score;
        this.downloadCount = downloadCount;
    }

    public static DialogAdInfo from(AppInfo appInfo) {
        if (appInfo == null) {
            return new DialogAdInfo(0, null);
        }
        return new DialogAdInfo(appInfo.getScore(), appInfo.getDownloadCount());
    }

    public float getScore() {
        return score;
    }

    public String getDownloadCount() {
        return downloadCount;
    }
}
