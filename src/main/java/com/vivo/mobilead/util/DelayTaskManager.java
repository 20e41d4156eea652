package com.vivo.mobilead.util;

public class DelayTaskManager {
    private static volatile DelayTaskManager sInstance;

    public static DelayTaskManager getInstance() {
        if (sInstance == null) {
            synchronized (DelayTaskManager.class) {
                if (sInstance == null) {
                    sInstance = new DelayTaskManager();
                }
            }
        }
        return sInstance;
    }
}
