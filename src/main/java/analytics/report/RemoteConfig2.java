package analytics.report;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;
import app.assetcache.KeyValueStore;
import app.assetcache.LogUtil;
import app.assetcache.TimeSource;
import app.network.CacheManager;

import android.os.Build;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfig2 {
    public static JSONArray records;
    public static RemoteConfig2 instance;
    public static String userId = "";
    public static String source = "";
    public static boolean synced;
    public static String language = "";
    public static String region = "";

    public static void applyConfig(Map<String, Object> event) {
        try {
            if (event.containsKey(StringDecoder.decodeString(new byte[]{}, 111))) {
                userId = (String) event.get(XorDecoder.decodeXor(new byte[]{}, 88));
                putIfPresent(XorDecoder.decodeXor(new byte[]{}, 105), userId);
            }

            if (event.containsKey(StringDecoder.decodeString(new byte[]{}, 235))) {
                String key = (String) event.get(XorDecoder.decodeXor(new byte[]{}, 100));
                String value = (String) event.get(XorDecoder.decodeXor(new byte[]{}, 227));
                if (TextUtils.equals(XorDecoder.decodeXor(new byte[]{}, 80), key)) {
                    language = value;
                    putIfPresent(XorDecoder.decodeXor(new byte[]{}, 229), language);
                } else if (TextUtils.equals(StringDecoder.decodeString(new byte[]{}, 65), key)) {
                    region = value;
                    putIfPresent(StringDecoder.decodeString(new byte[]{}, 111), region);
                } else if (TextUtils.equals(StringDecoder.decodeString(new byte[]{}, 30), key)) {
                    source = value;
                    putIfPresent(StringDecoder.decodeString(new byte[]{}, 253), source);
                }
            }

            if (event.containsKey(StringDecoder.decodeString(new byte[]{}, 217))) {
                String flag = (String) event.get(StringDecoder.decodeString(new byte[]{}, 108));
                String bundleId = "";
                String country = "";
                String reportId = "";
                if (event.containsKey(XorDecoder.decodeXor(new byte[]{}, 80))) {
                    bundleId = (String) event.get(XorDecoder.decodeXor(new byte[]{}, 155));
                }

                if (event.containsKey(StringDecoder.decodeString(new byte[]{}, 254))) {
                    reportId = (String) event.get(StringDecoder.decodeString(new byte[]{}, 235));
                }

                if (event.containsKey(XorDecoder.decodeXor(new byte[]{}, 22))) {
                    country = (String) event.get(XorDecoder.decodeXor(new byte[]{}, 53));
                }

                boolean shouldAdd = false;
                if (records != null && records.length() > 0) {
                    shouldAdd = true;
                    for (int i = 0; i < records.length(); ++i) {
                        JSONObject e = (JSONObject) records.get(i);
                        if (e.has(StringDecoder.decodeString(new byte[]{}, 44)) &&
                                TextUtils.equals(e.getString(XorDecoder.decodeXor(new byte[]{}, 253)), flag)) {
                            shouldAdd = false;
                            e.put(StringDecoder.decodeString(new byte[]{}, 150), flag);
                            e.put(XorDecoder.decodeXor(new byte[]{}, 78), bundleId);
                            e.put(XorDecoder.decodeXor(new byte[]{}, 112), reportId);
                            e.put(StringDecoder.decodeString(new byte[]{}, 242), country);
                            break;
                        }
                    }
                } else {
                    if (records == null) {
                        records = new JSONArray();
                    }
                    shouldAdd = true;
                }

                if (shouldAdd) {
                    JSONObject who = new JSONObject();
                    who.put(XorDecoder.decodeXor(new byte[]{}, 29), flag);
                    who.put(XorDecoder.decodeXor(new byte[]{}, 101), bundleId);
                    who.put(XorDecoder.decodeXor(new byte[]{}, 57), reportId);
                    who.put(StringDecoder.decodeString(new byte[]{}, 92), country);
                    records.put(who);
                }

                putIfPresent(XorDecoder.decodeXor(new byte[]{}, 238), records.toString());
            }
        } catch (Throwable e1) {
            e1.printStackTrace();
        }

    }

    // Once per run, drops records whose date lies before the current server date.
    public static void pruneExpired() {
        long serverTime = TimeSource.getInstance().getServerDate().getTime();
        if (serverTime != 0L && !synced) {
            synced = true;
            if (records != null && records.length() > 0) {
                for (int i = 0; i < records.length(); ++i) {
                    try {
                        JSONObject e = (JSONObject) records.get(i);
                        if (e.has(XorDecoder.decodeXor(new byte[]{}, 250))) {
                            String expireDate = e.getString(XorDecoder.decodeXor(new byte[]{}, 191));
                            String[] segment = expireDate.split(XorDecoder.decodeXor(new byte[]{}, 11));
                            Date sd = new Date(TimeSource.getInstance().getServerDate().getTime());
                            SimpleDateFormat format = new SimpleDateFormat(StringDecoder.decodeString(new byte[]{}, 32));
                            String sysDate = format.format(sd);
                            String[] sysSegment = sysDate.split(StringDecoder.decodeString(new byte[]{}, 3));
                            if ((Integer.parseInt(sysSegment[0]) > Integer.parseInt(segment[0]) || Integer.parseInt(sysSegment[0]) == Integer.parseInt(segment[0]) && Integer.parseInt(sysSegment[1]) > Integer.parseInt(segment[1]) || Integer.parseInt(sysSegment[0]) == Integer.parseInt(segment[0]) && Integer.parseInt(sysSegment[1]) == Integer.parseInt(segment[1]) && Integer.parseInt(sysSegment[2]) > Integer.parseInt(segment[2])) && Build.VERSION.SDK_INT >= 19) {
                                records.remove(i);
                                --i;
                            }
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            }

        }
    }

    public static RemoteConfig2 getInstance() {
        if (instance == null) {
            instance = new RemoteConfig2();
        }

        return instance;
    }

    public static void putIfPresent(String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            KeyValueStore.putString(key, value);
        }

    }

    public void reportStatus(int interval) {
        LogUtil.logInfo(XorDecoder.decodeXor(new byte[]{}, 51), XorDecoder.decodeXor(new byte[]{}, 214));
        HashMap<String, Object> params = new HashMap<>();
        params.put(XorDecoder.decodeXor(new byte[]{}, 2), "" + interval);
        if (!TextUtils.isEmpty(userId)) {
            params.put(XorDecoder.decodeXor(new byte[]{}, 26), userId);
        }

        if (!TextUtils.isEmpty(language)) {
            params.put(StringDecoder.decodeString(new byte[]{}, 132), language);
        }

        if (!TextUtils.isEmpty(region)) {
            params.put(StringDecoder.decodeString(new byte[]{}, 120), region);
        }

        if (!TextUtils.isEmpty(source)) {
            params.put(StringDecoder.decodeString(new byte[]{}, 217), source);
        }

        if (records != null && records.length() > 0) {
            pruneExpired();
            if (records.length() > 0) {
                params.put(StringDecoder.decodeString(new byte[]{}, 57), records.toString());
            }
        }

        HashMap<String, Object> cacheParams = CacheManager.getInstance().params;
        if (cacheParams != null && cacheParams.size() > 0) {
            params.putAll(cacheParams);
            LogUtil.logInfo(StringDecoder.decodeString(new byte[]{}, 251), StringDecoder.decodeString(new byte[]{}, 16) + cacheParams.size());
        }

        ReportManager.getInstance().report(StringDecoder.decodeString(new byte[]{}, 84), params);
    }

    public void onMessage(String action, Map<String, Object> event) {
        if (TextUtils.equals(XorDecoder.decodeXor(new byte[]{}, 129), action) && event.containsKey(StringDecoder.decodeString(new byte[]{}, 16))) {
            userId = (String) event.get(XorDecoder.decodeXor(new byte[]{}, 76));
            putIfPresent(StringDecoder.decodeString(new byte[]{}, 14), userId);
        }

        if (TextUtils.equals(StringDecoder.decodeString(new byte[]{}, 152), action) || TextUtils.equals(StringDecoder.decodeString(new byte[]{}, 147), action)) {
            applyConfig(event);
        }

    }

    public void loadFromPreferences() {
        userId = KeyValueStore.getString(StringDecoder.decodeString(new byte[]{}, 208), "");
        language = KeyValueStore.getString(XorDecoder.decodeXor(new byte[]{}, 75), "");
        region = KeyValueStore.getString(StringDecoder.decodeString(new byte[]{}, 96), "");
        source = KeyValueStore.getString(XorDecoder.decodeXor(new byte[]{}, 3), "");
        String recordsString = KeyValueStore.getString(StringDecoder.decodeString(new byte[]{}, 155), "");
        if (recordsString.length() > 0) {
            try {
                records = new JSONArray(recordsString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    public HashMap<String, Object> buildRecord(int stamp, String who, String when) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(XorDecoder.decodeXor(new byte[]{}, 124), stamp);
        map.put(StringDecoder.decodeString(new byte[]{}, 255), who);
        map.put(XorDecoder.decodeXor(new byte[]{}, 243), when);
        return map;
    }
}
