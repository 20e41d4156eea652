package com.vivo.mobilead.manager;

/**
 * The SDK's pending network work: when the network comes back (or the app returns to the foreground)
 * {@link #start} sends again the reports that were not sent; {@link #stop} takes down the wait for it.
 */
public class AdTaskManager {
    private static final AdTaskManager INSTANCE = new AdTaskManager();

    public static AdTaskManager getInstance() {
        return INSTANCE;
    }

    public void start() {
        ReportManager.getInstance().beginToRetryReporter();
    }

    public void stop() {
        ReportManager.getInstance().unRegisterReporterNetworkChangeListener();
    }
}
