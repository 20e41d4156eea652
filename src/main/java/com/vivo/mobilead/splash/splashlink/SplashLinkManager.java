/*
 * Keeps one shared map from task key to SplashLink, so code that holds only the key can record
 * stage values. addTask registers a link and gives it its key; putLink forwards values to that
 * link, and the link removes itself with removeTask after its report is sent. Empty keys are
 * ignored throughout.
 */
package com.vivo.mobilead.splash.splashlink;

import android.text.TextUtils;

import java.util.HashMap;

public class SplashLinkManager {

    /**
     * Created when the class is initialised, so getInstance just returns it.
     */
    private static volatile SplashLinkManager splashLinkManager = new SplashLinkManager();
    private HashMap<String, SplashLink> hashMap;

    private SplashLinkManager() {
        hashMap = new HashMap<>();
    }

    public static SplashLinkManager getInstance() {
        return splashLinkManager;
    }

    /**
     * A null or empty key or a null task is ignored; the key is stored on the link first so it can
     * remove itself later, and a duplicate key replaces the earlier link.
     */
    public void addTask(String taskKey, SplashLink task) {
        if (TextUtils.isEmpty(taskKey) || null == task) {
            return;
        }
        task.setTaskKey(taskKey);
        if (null != hashMap) {
            hashMap.put(taskKey, task);
        }
    }

    public SplashLink getTask(String key) {
        if (null == hashMap || TextUtils.isEmpty(key)) {
            return null;
        }
        return hashMap.get(key);
    }

    public void removeTask(String key) {
        if (null != hashMap && !TextUtils.isEmpty(key)) {
            hashMap.remove(key);
        }
    }

    /**
     * Does nothing when no link is registered under taskKey; the link also drops the value unless
     * its delayRunTask has run.
     */
    public void putLink(String taskKey, String key, Object value) {
        SplashLink splashLink = getTask(taskKey);
        if (null != splashLink) {
            splashLink.putLink(key, value);
        }
    }

    /**
     * Records the current wall-clock time in milliseconds as the stage value.
     */
    public void putLink(String taskKey, String key) {
        SplashLink splashLink = getTask(taskKey);
        if (null != splashLink) {
            splashLink.putLink(key, System.currentTimeMillis());
        }
    }
}
