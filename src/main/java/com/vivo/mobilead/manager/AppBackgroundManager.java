/*
 * Eagerly built singleton that holds a foreground flag set by callers and relays background and
 * foreground transitions to AdDownloadManager. The flag and the relays are independent:
 * toBackground and toFront leave isAppForeground unchanged.
 */
package com.vivo.mobilead.manager;

import com.vivo.mobilead.download.AdDownloadManager;

public class AppBackgroundManager {

    private boolean isAppForeground = false;
    private static final AppBackgroundManager mInstance = new AppBackgroundManager();

    private AppBackgroundManager() {
    }

    public static AppBackgroundManager getInstance() {
        return mInstance;
    }

    public boolean isAppOnForeground() {
        return isAppForeground;
    }

    public void setAppForeground(boolean appForeground) {
        isAppForeground = appForeground;
    }

    public void toBackground() {
        AdDownloadManager.from().toBackground();
    }

    public void toFront() {
        AdDownloadManager.from().toFront();
    }

}
