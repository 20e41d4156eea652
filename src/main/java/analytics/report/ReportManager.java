/*
 * Filters, enriches and routes analytics events through one shared instance. report() first asks
 * interceptEvent whether to drop the event, then trims the name, adds shared fields via
 * fillCommonParams, and either parks the event in CacheManager (before init succeeds) or passes it
 * to RemoteConfig2 and on to a direct upload or the EventStore queue. init runs a fixed startup
 * sequence and sets initialized only after every step returns. Activity callbacks for IBase
 * activities time a span from start to stop and report its length through RemoteConfig2.
 */
package analytics.report;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;
import app.analytics.storage.EventStore;
import app.assetcache.KeyValueStore;
import app.assetcache.LogUtil;
import app.assetcache.TimeSource;
import app.core.analytics.tracking.DeviceInfo;
import app.network.CacheManager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.base.IBase;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class ReportManager {
    public Context context;
    /**
     * Chooses the branch in report(): false parks events in CacheManager, true routes them live.
     * It is set only as the last step of an init that did not throw.
     */
    public boolean initialized = false;
    public long sessionTime = 0;
    /**
     * Zero means no timed span is open. updateSessionTime and onActivityStart set it only when it
     * is zero, so the earliest start is kept until onActivityStop clears it.
     */
    public long activityStartTime = 0;
    public static ReportManager instance = null;

    /**
     * Creates the instance lazily on the first call and returns that same object afterwards.
     */
    public static ReportManager getInstance() {
        if (instance == null) {
            instance = new ReportManager();
        }
        return instance;
    }

    /**
     * Returns true when report() must drop the event. The checks run in order and the first match
     * wins, so a listed event is only counted if the two earlier checks pass. params may still be
     * null here, because report() replaces null only after this call.
     */
    public boolean interceptEvent(String event, Map<String, Object> params) {
        // While CacheManager reports a launch count of zero, every event is dropped.
        if (CacheManager.getInstance().getLaunchCount() == 0) {
            LogUtil.logInfo(StringDecoder.decodeString(new byte[0], 251), XorDecoder.decodeXor(new byte[0], 201));
            return true;
        }
        String channel = KeyValueStore.getString(XorDecoder.decodeXor(new byte[0], 252), "");
        // The allow-list check applies only when the stored channel equals one specific value; on
        // any other channel, including the empty default, this step drops nothing.
        if (StringDecoder.decodeString(new byte[0], 23).equals(channel) && !RemoteConfig.getInstance().isEventAllowed(event)) {
            LogUtil.logInfo(StringDecoder.decodeString(new byte[0], 181), event + XorDecoder.decodeXor(new byte[0], 202) + channel + StringDecoder.decodeString(new byte[0], 86));
            return true;
        }
        // -1 means the event is on no list; any other value makes RemoteConfig count the event
        // instead of reporting it.
        int listType = RemoteConfig.getInstance().getListType(event);
        if (listType != -1) {
            LogUtil.logInfo(XorDecoder.decodeXor(new byte[0], 78), StringDecoder.decodeString(new byte[0], 193) + event + StringDecoder.decodeString(new byte[0], 97) + params);
            RemoteConfig.getInstance().countEvent(listType, event, params);
            return true;
        }
        return false;
    }

    public void setAppId(String appId) {
        CacheManager.getInstance().setAppId(appId);
    }

    /**
     * sessionTime moves on every call, but an open span keeps its original start.
     */
    public void updateSessionTime() {
        this.sessionTime = TimeSource.getInstance().now().getTime();
        if (this.activityStartTime == 0) {
            this.activityStartTime = TimeSource.getInstance().now().getTime();
        }
    }

    public void recordFirstLaunch() {
        // The timestamp is written only when the value read is 0, which is also the default for a
        // missing key.
        if (KeyValueStore.getLong(XorDecoder.decodeXor(new byte[0], 174), 0) == 0) {
            KeyValueStore.putLong(StringDecoder.decodeString(new byte[0], 13), TimeSource.getInstance().now().getTime());
        }
    }

    public void saveUid(String uid) {
        KeyValueStore.putString(StringDecoder.decodeString(new byte[0], 220), uid);
    }

    /**
     * Picks one of two strings by elapsed time. For example, with nothing stored the default 0
     * makes the difference the full current epoch time, far above 86400000, so the second string
     * is returned.
     */
    public String getDailyFlag() {
        // less than one day (in milliseconds) since the stored timestamp
        if (TimeSource.getInstance().now().getTime() - KeyValueStore.getLong(XorDecoder.decodeXor(new byte[0], 59), 0) < 86400000L) {
            return StringDecoder.decodeString(new byte[0], 33);
        }
        return XorDecoder.decodeXor(new byte[0], 214);
    }

    /**
     * Null or empty input comes back unchanged; other input is trimmed, so "  launch " becomes
     * "launch". If logging throws, the value already computed is still returned.
     */
    public final String trimString(String text) {
        String channel = text;
        try {
            if (TextUtils.isEmpty(text)) {
                return text;
            }
            channel = text.trim();
            LogUtil.logInfo(XorDecoder.decodeXor(new byte[0], 230), XorDecoder.decodeXor(new byte[0], 253) + channel);
        } catch (Throwable e1) {
            e1.printStackTrace();
        }
        return channel;
    }

    /**
     * Repeat calls do nothing once a run has completed. A run that throws leaves initialized
     * false, so the next call replays the whole sequence, including steps that already ran.
     * EventStore is initialised with the context before its cached events are flushed as the final
     * step.
     */
    public void init(Context context) {
        if (this.initialized) {
            return;
        }
        LogUtil.logInfo(XorDecoder.decodeXor(new byte[0], 118), XorDecoder.decodeXor(new byte[0], 246));
        this.context = context;
        try {
            refreshConfig();
            // Resets this counter to 0 on every init run.
            CacheManager.getInstance().putCounter(StringDecoder.decodeString(new byte[0], 105), 0);
            RemoteConfig.getInstance().reportDeviceInfo();
            TimeSource.getInstance().syncTime();
            EventStore.getInstance().init(context);
            DeviceInfo.getInstance().collectDeviceInfo();
            RemoteConfig2.getInstance().loadFromPreferences();
            TaskScheduler.getInstance().start();
            CacheManager.getInstance().restoreParams();
            CacheManager.getInstance().restoreExtras();
            EventStore.getInstance().flushCachedEvents();
            this.initialized = true;
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.logInfo(StringDecoder.decodeString(new byte[0], 57), XorDecoder.decodeXor(new byte[0], 195) + e);
        }
    }

    /**
     * Special-listed events are uploaded at once and skip the local queue. Returning false tells
     * report() to queue the event instead.
     */
    public final boolean reportWithPolicy(String event, Map<String, Object> params) {
        if (RemoteConfig.getInstance().isInSpecialList(event)) {
            EventStore.getInstance().uploadEvent(event, params);
            return true;
        }
        return false;
    }

    /**
     * Bypasses interception and common fields: the raw params are serialised to JSON, cached, and
     * the cache is flushed straight away.
     */
    public void sendEvent(String eventName, HashMap<String, Object> params) {
        EventStore.getInstance().insertIntoCache(eventName, new JSONObject(params).toString());
        EventStore.getInstance().flushCachedEvents();
    }

    public void refreshConfig() {
        CacheManager.getInstance().recordLaunchTime();
    }

    /**
     * Uploads directly, without interception or the common fields that report() adds.
     */
    public void sendCustomEvent(String eventName, HashMap<String, Object> params) {
        EventStore.getInstance().uploadEvent(eventName, params);
    }

    /**
     * Only stops the TaskScheduler; the EventStore is not touched here.
     */
    public void flushEvents() {
        TaskScheduler.getInstance().stop();
    }

    /**
     * Mutates reportData in place. Each call draws a fresh UUID and increments both counters by 1.
     */
    public void fillCommonParams(String name, Map<String, Object> reportData) {
        reportData.put(XorDecoder.decodeXor(new byte[0], 40), name);
        reportData.put(XorDecoder.decodeXor(new byte[0], 6), TimeSource.getInstance().now().getTime());
        reportData.put(XorDecoder.decodeXor(new byte[0], 174), UUID.randomUUID().toString());
        reportData.put(StringDecoder.decodeString(new byte[0], 94), CacheManager.getInstance().incrementCounter(XorDecoder.decodeXor(new byte[0], 139), 1));
        reportData.put(StringDecoder.decodeString(new byte[0], 80), CacheManager.getInstance().incrementCounter(XorDecoder.decodeXor(new byte[0], 108), 1));
        reportData.put(StringDecoder.decodeString(new byte[0], 66), TimeSource.getInstance().timeSynced ? 1 : 0);
        reportData.put(StringDecoder.decodeString(new byte[0], 95), KeyValueStore.getString(XorDecoder.decodeXor(new byte[0], 177), ""));
        reportData.put(XorDecoder.decodeXor(new byte[0], 245), TimeSource.getInstance().getTimeOffset());
        // Extras are copied last, so an extra sharing a key with a common field overwrites it.
        HashMap<String, Object> extras = CacheManager.getInstance().extras;
        if (extras != null && extras.size() > 0) {
            LogUtil.logInfo(StringDecoder.decodeString(new byte[0], 102), StringDecoder.decodeString(new byte[0], 130) + extras);
            reportData.putAll(extras);
        }
    }

    public void reportWithCode(int code, String pkg, String raw) {
        HashMap<String, Object> reportParams = RemoteConfig2.getInstance().buildRecord(code, pkg, raw);
        // Goes through report() so the built record gets the same interception and common fields
        // as any other event.
        report(StringDecoder.decodeString(new byte[0], 25), reportParams);
    }

    /**
     * Loads remote config and restores saved event records, but leaves initialized unchanged.
     */
    public void initWithApplication(Application application) {
        RemoteConfig.getInstance().loadConfig();
        CacheManager.getInstance().restoreEventRecords();
    }

    public void updateParams(Map<String, Object> params) {
        CacheManager.getInstance().updateExtras(params);
    }

    public void recordEvent(String eventName, HashMap<String, String> params) {
        CacheManager.getInstance().reportEvent(eventName, params);
    }

    /**
     * Synchronized on this instance, which onActivityStop also locks, so events are processed one
     * at a time. Any Throwable is logged rather than passed to the caller.
     */
    public synchronized void report(String event, Map<String, Object> params) {
        Map<String, Object> params2;
        try {
            if (interceptEvent(event, params)) {
                return;
            }
            String safeEvent = trimString(event);
            // A non-null caller map is modified in place by the putAll and fillCommonParams calls
            // below.
            if (params == null) {
                params2 = new HashMap<>();
            } else {
                params2 = params;
            }
            // Only two specific event names receive the extra parameters from buildReportParams.
            if (StringDecoder.decodeString(new byte[0], 29).equals(safeEvent) || StringDecoder.decodeString(new byte[0], 106).equals(safeEvent)) {
                params2.putAll(CacheManager.getInstance().buildReportParams(safeEvent, 0));
            }
            fillCommonParams(safeEvent, params2);
            if (!this.initialized) {
                CacheManager.getInstance().saveEvent(safeEvent, params2);
            } else {
                // onMessage sees every live event before it is either uploaded or queued.
                RemoteConfig2.getInstance().onMessage(safeEvent, params2);
                if (!reportWithPolicy(safeEvent, params2)) {
                    EventStore.getInstance().insertEvent(safeEvent, new JSONObject(params2).toString());
                }
                // flush once 30 or more events are queued
                if (EventStore.getInstance().countEvents() >= 30) {
                    EventStore.getInstance().flushEvents();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.logDebug(XorDecoder.decodeXor(new byte[0], 69), XorDecoder.decodeXor(new byte[0], 87) + e);
        }
    }

    /**
     * Every activity is logged, but only IBase activities open a span, and only if none is open.
     */
    public void onActivityStart(Activity activity) {
        LogUtil.logInfo(XorDecoder.decodeXor(new byte[0], 6), XorDecoder.decodeXor(new byte[0], 16) + activity.getLocalClassName());
        if (activity instanceof IBase) {
            if (this.activityStartTime == 0) {
                this.activityStartTime = TimeSource.getInstance().now().getTime();
            }
        }
    }

    /**
     * Only IBase activities close a span and trigger a flush; the flush runs even when no span was
     * open.
     */
    public void onActivityStop(Activity activity) {
        LogUtil.logInfo(XorDecoder.decodeXor(new byte[0], 144), StringDecoder.decodeString(new byte[0], 25) + activity.getLocalClassName());
        if (activity instanceof IBase) {
            LogUtil.logInfo(StringDecoder.decodeString(new byte[0], 140), StringDecoder.decodeString(new byte[0], 71) + this.activityStartTime);
            synchronized (this) {
                // Reading and clearing the start inside the lock means a second stop finds 0 and
                // reports nothing. For example, a start of 1000 and a current time of 4500 reports
                // 3500.
                if (this.activityStartTime > 0) {
                    int count = (int) (TimeSource.getInstance().now().getTime() - this.activityStartTime);
                    this.activityStartTime = 0L;
                    // A zero or negative difference, such as after a clock step backwards, is
                    // discarded.
                    if (count > 0) {
                        RemoteConfig2.getInstance().reportStatus(count);
                    }
                }
            }
            EventStore.getInstance().flushEvents();
        }
    }
}
