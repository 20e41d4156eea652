package analytics.report;

import app.assetcache.KeyValueStore;
import app.core.analytics.tracking.DeviceInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The report rules that the server hands down, kept as JSON in the key-value store:
 * "allowed" lists the only events that a restricted channel may send, "special" the events that
 * are uploaded at once, and "lists" the groups of events that are only counted (an event's list
 * type is the index of its group). Counts are kept per list and event.
 */
public class RemoteConfig {
    static final String KEY_CONFIG = "report_rules";
    static final String EVENT_DEVICE = "device_info";

    public static RemoteConfig instance;

    final Set<String> allowed = new HashSet<>();
    final Set<String> special = new HashSet<>();
    final Map<String, Integer> listTypes = new HashMap<>();
    final Map<String, Integer> counts = new HashMap<>();

    public static RemoteConfig getInstance() {
        if (instance == null) {
            instance = new RemoteConfig();
        }
        return instance;
    }

    /** Reads the stored rules; rules that cannot be read leave every set empty. */
    public synchronized void loadConfig() {
        allowed.clear();
        special.clear();
        listTypes.clear();
        try {
            JSONObject rules = new JSONObject(KeyValueStore.getString(KEY_CONFIG, "{}"));
            addAll(allowed, rules.optJSONArray("allowed"));
            addAll(special, rules.optJSONArray("special"));
            JSONArray lists = rules.optJSONArray("lists");
            for (int type = 0; lists != null && type < lists.length(); type++) {
                JSONArray events = lists.optJSONArray(type);
                for (int i = 0; events != null && i < events.length(); i++) {
                    listTypes.put(events.optString(i), type);
                }
            }
        } catch (Exception e) {
            // no rules stored
        }
    }

    private static void addAll(Set<String> into, JSONArray events) {
        for (int i = 0; events != null && i < events.length(); i++) {
            into.add(events.optString(i));
        }
    }

    public synchronized boolean isEventAllowed(String event) {
        return allowed.contains(event);
    }

    /** The index of the counted group that holds the event, or -1. */
    public synchronized int getListType(String event) {
        Integer type = listTypes.get(event);
        return type == null ? -1 : type;
    }

    public synchronized void countEvent(int listType, String event, Map<String, Object> params) {
        String key = listType + ":" + event;
        Integer count = counts.get(key);
        counts.put(key, count == null ? 1 : count + 1);
    }

    public synchronized boolean isInSpecialList(String event) {
        return special.contains(event);
    }

    /** Reports the device's brand and model once they are known. */
    public void reportDeviceInfo() {
        DeviceInfo device = DeviceInfo.getInstance();
        HashMap<String, Object> params = new HashMap<>();
        params.put("brand", device.getDeviceBrand());
        params.put("model", device.getDeviceModel());
        ReportManager.getInstance().report(EVENT_DEVICE, params);
    }
}
