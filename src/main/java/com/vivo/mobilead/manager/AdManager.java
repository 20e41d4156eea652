package com.vivo.mobilead.manager;

/** Whether the media app is in the foreground, and whether downloaded apps install by themselves. */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    private volatile boolean foreground;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    public boolean isForeground() {
        return foreground;
    }

    public void onAppForeground() {
        foreground = true;
        AdTaskManager.getInstance().start();
    }

    public void onAppBackground() {
        foreground = false;
    }

    /** Apps install by themselves only where the server's setting says so. */
    public boolean isAutoInstall() {
        return FPSetting.getInstance().getInt("autoInstall", 0) == 1;
    }
}
