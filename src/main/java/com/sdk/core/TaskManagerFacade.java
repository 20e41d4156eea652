/*
 * A static facade whose methods mostly forward one call to the AdManager or AdController
 * singletons, or to ServiceRegistry. Results that are boolean downstream come back as 1 or 0. Some
 * calls are deferred through HandlerHelper: startBackgroundTask posts its load, and
 * reportAdEventDelayed schedules its work after 0 or 100 ms. Callback payloads are normalised and
 * may be swapped for the stored callback JSON of the ad item they name.
 */
package com.sdk.core;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import ads.core.AdController;
import ads.core.AdInfo;
import ads.core.AdManager;
import ads.core.AdSourceConfig;

import app.assetcache.AdReporter;
import app.assetcache.HandlerHelper;
import app.assetcache.IntPair;
import app.assetcache.LogUtil;
import app.assetcache.DeviceInfo;
import app.config.ServiceRegistry;
import app.reporting.AppController;

import android.content.Intent;
import android.os.Looper;

import com.transparent.TransparentActivity;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class TaskManagerFacade {

    /**
     * This is true only when the calling thread is the one owning the main Looper.
     */
    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * The same id is used both to find the item and to ask that item for its value.
     */
    public static int getTaskState(int adId) {
        return AdManager.sharedInstance().getAdItem(adId).getChanceById(adId);
    }

    /**
     * setTaskEnabled makes the same call with the code fixed at 0.
     */
    public static void setTaskFlag(String adId, boolean enabled, int code) {
        AdManager.sharedInstance().reportAdResult(adId, enabled, code);
    }

    /**
     * This returns 0 when no tracker is registered. Otherwise isBlocked(name) is fed into
     * checkCondition, and the boolean result is mapped to 1 or 0.
     */
    public static int checkInstalledPlugin(String name, String extra) {
        if (ServiceRegistry.analyticsTracker != null)
            return ServiceRegistry.analyticsTracker.checkCondition(ServiceRegistry.analyticsTracker.isBlocked(name), name, extra) ? 1 : 0;
        return 0;
    }

    public static void init2() {
        AdController.getInstance3().init();
    }

    public static void openTransparentActivity(String data) {
        LogUtil.logDebug(XorDecoder.decodeXor(new byte[] {}, 110), XorDecoder.decodeXor(new byte[] {}, 145) + data);

        // The intent is built against AppController's context but started from the current
        // activity, so a current activity must exist when this is called.
        Intent intent = new Intent(AppController.getInstance().getContext(), TransparentActivity.class);

        intent.putExtra(StringDecoder.decodeString(new byte[] {}, 77), data);
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK (0x10000000).
        intent.addFlags(268435456);
        AppController.getInstance().getCurrentActivity().startActivity(intent);
    }

    public static void pauseTask(String adId) {
        AdManager.sharedInstance().onAdMessage(adId);
    }

    public static void processCallbackJson(int code, String payload) {

        // replaceAll treats both decoded patterns as regular expressions, and every match is
        // removed before parsing.
        String json = payload.replaceAll(StringDecoder.decodeString(new byte[] {}, 144), "")
                .replaceAll(StringDecoder.decodeString(new byte[] {}, 183), "");

        LogUtil.logInfo(XorDecoder.decodeXor(new byte[] {}, 177), StringDecoder.decodeString(new byte[] {}, 43)
                + code + StringDecoder.decodeString(new byte[] {}, 227) + json);

        AdInfo adInfo = null;

        // Resolve the ad item referenced by the callback, if any
        try {
            // A payload that is not valid JSON only prints a stack trace, leaving adInfo null so
            // the cleaned payload is reported as is. A non-numeric id value makes Integer.valueOf
            // throw NumberFormatException, and that exception is not caught here.
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has(XorDecoder.decodeXor(new byte[] {}, 108))) {
                adInfo = AdManager.sharedInstance()
                        .getAdItem(Integer.valueOf(jsonObject.getString(StringDecoder.decodeString(new byte[] {}, 65))));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Once an ad item is found, its own callback JSON replaces the payload that was received.
        if (adInfo != null) {
            json = adInfo.getCallbackJson();
        }

        AdController.getInstance3().reportAdResult(code, json, adInfo);
    }

    public static void stopTask(String adId) {
        AdManager.sharedInstance().closeAd(adId);
    }

    public static int addTask(String config) {
        AdSourceConfig configStore = new AdSourceConfig();
        // A config that fails to load returns 0 without touching AdManager; otherwise launchAd's
        // result becomes 1 or 0.
        if (configStore.loadConfig(config)){
            return AdManager.sharedInstance().launchAd(configStore) ? 1 : 0;
        }
        return 0;
    }

    public static void startBackgroundTask(String adId) {
        // The load is only posted, so the log line below is written before the load runs.
        HandlerHelper.post2(new Runnable() {
            public void run() {
                AdController.getInstance3().loadDefaultAd(adId);
            }
        });

        LogUtil.logDebug(
                XorDecoder.decodeXor(new byte[] {}, 5),
                StringDecoder.decodeString(new byte[] {}, 112) + adId);

    }

    /**
     * The body is empty, so calls have no effect.
     */
    public static void notifyTaskMessage(String adId, String message) {

    }

    public static void cancelTask(String id) {
        AdManager.sharedInstance().checkAdById(id);
    }

    public static int getTaskCount() {
        return AdManager.sharedInstance().getBannerState();
    }

    public static void deleteTask(String id) {
        AdManager.sharedInstance().loadAdItem(id);
    }

    public static int getTaskEcpm(int id) {
        return AdManager.sharedInstance().getEcpm(id);
    }

    public static void setTaskPriority(String adId, int priority) {
        AdManager.sharedInstance().onAdCode(adId, priority);
    }

    public static void notifyTaskLoaded(String adId) {
        AdManager.sharedInstance().notifyAdLoaded(adId);
    }

    /**
     * The argument is ignored.
     */
    public static void noOpInt(int value) {
    }

    public static HashMap<String, String> getAppInfoMap() {
        // The map always has two entries, the first and second values of the screen size as
        // decimal strings. For example, a pair of 1080 and 2340 yields "1080" and "2340".
        IntPair screenSize = DeviceInfo.getScreenSize(AppController.getInstance().getContext());
        HashMap<String, String> map = new HashMap<>();

        String value = String.valueOf(screenSize.getFirst());

        map.put(XorDecoder.decodeXor(new byte[] {}, 39), value);

        value = String.valueOf(screenSize.getSecond());
        map.put(XorDecoder.decodeXor(new byte[] {}, 123), value);

        return map;
    }

    public static void refreshTasks() {
        AdManager.sharedInstance().showBanners();
    }

    public static void clearTasks() {
        AdManager.sharedInstance().hideBanners();
    }

    public static void setTaskEnabled(String adId, boolean enabled) {
        AdManager.sharedInstance().reportAdResult(adId, enabled, 0);
    }

    public static void reportAdEventDelayed(final String adEvent) {
        // An event containing the decoded marker waits 100 ms, and any other event is scheduled
        // with 0 ms delay.
        int delay = adEvent.contains(XorDecoder.decodeXor(new byte[] {}, 59)) ? 100 : 0;
        HandlerHelper.postDelayed2(new Runnable() {
            public void run() {
                List<AdInfo> adInfos = AdManager.sharedInstance().parseAdItems(adEvent);
                // The placement of only the first parsed item is reported. A null or empty list
                // skips the report, but displayAd still runs.
                if ((adInfos != null) && (adInfos.size() > 0)) {
                    AdReporter.reportIsHasAdEvent(AppController.getInstance().getContext(), adInfos.get(0).getPlacement());
                }
                AdManager.sharedInstance().displayAd(adEvent);
            }
        }, delay);
    }

    public static void notifyProgress(int adId, int progress) {
        AdController.getInstance3().dispatchAdState(adId, progress);
    }
}
