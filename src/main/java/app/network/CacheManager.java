/*
 * Keeps report parameters, extra fields and pending events in a single process-wide instance, and
 * mirrors each to a JSON string in KeyValueStore so they survive restarts. restoreParams,
 * restoreExtras and restoreEventRecords reload the maps from storage, while loadParams,
 * updateExtras and saveEvent change them in memory and write them back. sendStoredEvents moves the
 * persisted events into EventStore and then empties the cache. reportEvent turns string properties
 * into typed values and hands them to ReportManager, sometimes under a composite name. The
 * remaining methods read stored settings with defaults, count values, gzip or gunzip bytes, and
 * read an asset that loadEncryptedConfig unzips and decrypts.
 */
package app.network;

import static renbezo.codec.StringDecoder.decodeString;
import static renbezo.codec.XorDecoder.decodeXor;

import app.analytics.storage.EventStore;
import app.assetcache.AesCipher;
import app.assetcache.AssetTextReader;
import app.assetcache.HashUtil;
import app.assetcache.KeyValueStore;
import app.assetcache.LogUtil;
import app.assetcache.TimeSource;
import analytics.report.ReportManager;
import app.reporting.AppController;
import app.reporting.StatsReporter;
import app.session.DefaultSessionHolder;
import app.state.AppState;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.jqhohr.DeviceInfo;
import com.umeng.commonsdk.UMConfigure;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

public class CacheManager {

    /**
     * Report parameters merged from JSON by loadParams and restoreParams, plus setAppId; values
     * are whatever JSONObject.get returns, so nested objects stay JSONObject or JSONArray, and
     * saveParams persists the whole map as one JSON string.
     */
    public HashMap<String,Object> params=new HashMap<>();
    /**
     * Extra fields: updateExtras replaces this map wholesale rather than merging, saveExtras
     * persists it and restoreExtras merges the stored copy back in.
     */
    public HashMap<String,Object> extras=new HashMap<>();
    /**
     * Set by the first getInstance call and reused after that.
     */
    public static CacheManager instance;
    //事件缓存
    public HashMap<String, Map<String, Object>> eventRecords = new HashMap<>();

    public static CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    public boolean isNetworkAvailable(Context context) {
        try {
            // Returns false only when the service is missing or there is no active network that
            // reports itself available.
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(decodeXor(new byte[]{},61));
            if (connectivityManager == null) {
                return false;
            }
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return (networkInfo != null && networkInfo.isAvailable());

        } catch (Throwable t) {
            t.printStackTrace();
            LogUtil.logDebugMessage(decodeString(new byte[]{},160),decodeXor(new byte[]{},174)+t);
        }
        // Reached only after an exception, so a failed check is treated as online.
        return true;
    }

    public String getStoredKey() {
        // Returns an empty string when nothing has been stored.
        return KeyValueStore.getString(decodeXor(new byte[]{},50), "");
    }

    public HashMap<String, Object> buildReportParams(String addr, int format) {
        HashMap<String, Object> infos = new HashMap<>();

        // Milliseconds since ReportManager's session time; a negative result is clamped to 0
        // before it is stored.
        long interval_lTime = TimeSource.getInstance().getCurrentDate().getTime() - ReportManager.getInstance().sessionTime;

        int launch_end_time = (int) interval_lTime;
        if (launch_end_time < 0) {
            launch_end_time = 0;
        }
        infos.put(decodeXor(new byte[]{},191), launch_end_time);
        if (format == 0) {
            // format 0 means derive it: the millisecond difference is cast to int and then
            // divided, e.g. a start 95,000 ms ago gives 95.
            format = (int) (TimeSource.getInstance().getCurrentDate().getTime() - StatsReporter.getStartTime()) / 1000;
        }
        // Above 40 the value is capped. The first put reuses the key of the elapsed-time entry and
        // replaces it with 40. So 95 yields two entries of 40 plus a fixed string, while 25 keeps
        // the elapsed time and adds two entries of 25.
        if (format > 40) {
            infos.put(decodeXor(new byte[]{},191), 40);
            infos.put(decodeXor(new byte[]{},149), 40);
            infos.put(decodeXor(new byte[]{},248), decodeString(new byte[]{},74));
        } else {
            infos.put(decodeString(new byte[]{},116), format);
            infos.put(decodeString(new byte[]{},143), format);
        }
        return infos;
    }

    public String getUmengZid(Context context) {
        // The stored value wins. Only when it is empty is UMConfigure asked, and a non-empty
        // answer is stored and returned. If that lookup throws, the empty stored value is
        // returned.
        String umengZid = KeyValueStore.getString(decodeXor(new byte[]{},18), "");
        try {
            if (TextUtils.isEmpty(umengZid)) {
                umengZid = UMConfigure.getUmengZID(context);
                if (TextUtils.isEmpty(umengZid)) {
                    return "";
                }
                KeyValueStore.putString(decodeXor(new byte[]{},227), umengZid);
                return umengZid;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return umengZid;
    }

    public void restoreParams() {
        try {
            // Merges rather than replaces: stored keys overwrite same-named keys in params, and
            // other keys stay. A parse failure keeps whatever was copied before it.
            String params_str = KeyValueStore.getString(decodeString(new byte[]{},246), "");
            if (!TextUtils.isEmpty(params_str)) {
                LogUtil.logInfo(decodeXor(new byte[]{},215),decodeString(new byte[]{},193)+ params_str);
                JSONObject jsonObject = new JSONObject(params_str);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    params.put(key, jsonObject.get(key));
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.logInfo(decodeString(new byte[]{},11),decodeString(new byte[]{},4)+e);
        }
    }

    /**
     * synchronized so that concurrent increments on this instance cannot lose updates; format is
     * the delta, e.g. stored 3 plus 2 saves and returns 5, and a missing key starts from 0.
     */
    public synchronized int incrementCounter(String key, int format) {
        int er = KeyValueStore.getInt(key, 0);
        er += format;
        KeyValueStore.putInt(key, er);
        return er;
    }

    /** 将缓存的事件转存到 EventStore*/
    public void sendStoredEvents() {
        try {
            // Each stored entry is parsed into a map and inserted into EventStore under one of its
            // fields. String.valueOf turns a missing field into "null", and the payload is the map
            // serialized again.
            String content = KeyValueStore.getString(decodeXor(new byte[]{},197), "");
            if (!TextUtils.isEmpty(content)) {
                JSONObject jsonObject = new JSONObject(content);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = jsonObject.get(key).toString();
                    HashMap<String, Object> stringObjectHashMap = parseJsonToMap(value);
                    //存储到 EventStore
                    EventStore.getInstance().insertEvent(String.valueOf(stringObjectHashMap.get(decodeString(new byte[]{},127))), new JSONObject(stringObjectHashMap).toString());
                }
                //清空存储的事件缓存
                KeyValueStore.putString(decodeString(new byte[]{},199), "");
                // The stored string and the memory cache are cleared only after every entry is
                // inserted. An exception earlier leaves both in place, so entries already inserted
                // are sent again on the next call.
                eventRecords.clear();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public String getAppChannel() {
        //优先取SP中存储的渠道号
        String app_ch = KeyValueStore.getString(decodeString(new byte[]{},206), "");
        //若SP中没有，取包内的渠道号
        if (TextUtils.isEmpty(app_ch)) {
            // The fallback comes from DeviceInfo.encryptValue with two fixed arguments and is not
            // written back to storage.
            app_ch = DeviceInfo.encryptValue(decodeString(new byte[]{},116), decodeString(new byte[]{},158));
            return app_ch;
        }
        return app_ch;
    }

    /** 缓存事件 */
    public void saveEvent(String key, Map<String, Object> map) {
        try {
            // A null or empty map is skipped, but the log line below is still written.
            if (map != null && map.size() > 0 && eventRecords != null) {
                long currentTimeMillis = System.currentTimeMillis();
                // The millisecond time is appended to the key, so "open" at 1234 ms becomes
                // "open1234". The same key saved twice within one millisecond overwrites the
                // earlier map.
                eventRecords.put(key + currentTimeMillis, map);

                //保存到SP
                JSONObject jsonObject = new JSONObject(eventRecords);
                // The whole cache is serialized again on every save, so the cost grows with the
                // number of pending events.
                KeyValueStore.putString(decodeXor(new byte[]{},127), jsonObject.toString());
            }
            LogUtil.logInfo(decodeString(new byte[]{},27),decodeXor(new byte[]{},136)+key);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void reportEvent(String uMengEvent, HashMap<String, String> properties) {

        // A null properties map or event name throws here or in the loop, because nothing in this
        // method catches it.
        HashMap<String, Object> autoParams = new HashMap<>();
        String loginType = "";
        // Six event names each map to a fixed loginType; any other name leaves it empty and takes
        // the plain report path at the end.
        if (uMengEvent.equals(decodeString(new byte[]{},238))) {
            loginType = decodeXor(new byte[]{},57);
        } else if (uMengEvent.equals(decodeString(new byte[]{},233))) {
            loginType = decodeXor(new byte[]{},20);
        } else if (uMengEvent.equals(decodeXor(new byte[]{},218))) {
            loginType = decodeString(new byte[]{},232);
        } else if (uMengEvent.equals(decodeString(new byte[]{},133))) {
            loginType = decodeString(new byte[]{},9);
        } else if (uMengEvent.equals(decodeString(new byte[]{},212))) {
            loginType = decodeXor(new byte[]{},140);
        } else if (uMengEvent.equals(decodeXor(new byte[]{},172))) {
            loginType = decodeXor(new byte[]{},189);
        }

        Iterator<String> iterator = properties.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // One property key is never forwarded.
            if (decodeXor(new byte[]{},239).equals(key)) {
                continue;
            }
            String value = properties.get(key);
            // Values whose key contains a marker substring become Integer when they parse, e.g.
            // "12" becomes 12, while "abc" stays a string; all other values pass through
            // unchanged.
            if (key.contains(decodeXor(new byte[]{},121)) && !TextUtils.isEmpty(value)) {
                try {
                    int i = Integer.valueOf(value);
                    autoParams.put(key, i);
                } catch (Exception e) {
                    autoParams.put(key, value);
                }
            } else {
                autoParams.put(key, value);
            }
        }
        // With a loginType, three of the events also send an extra report whose name joins a
        // property and the loginType. Every mapped event then sends a composite name built from
        // two properties, a level and the loginType. A missing property appears as "null" in these
        // names.
        if (loginType.length() > 0) {
            if (uMengEvent.equals(decodeString(new byte[]{},219))
                    || uMengEvent.equals(decodeString(new byte[]{},158))
                    || uMengEvent.equals(decodeString(new byte[]{},85))) {
                ReportManager.getInstance().report(decodeXor(new byte[]{},103) + properties.get(decodeXor(new byte[]{},178)) + decodeString(new byte[]{},247) + loginType, autoParams);
            }
            String level = properties.get(decodeString(new byte[]{},104));
            // The level property is replaced by a fixed value when loginType contains a given
            // substring.
            if (loginType.contains(decodeString(new byte[]{},191))) {
                level = decodeXor(new byte[]{},173);
            }
            String addr = decodeString(new byte[]{},235) + properties.get(decodeXor(new byte[]{},59)) +
                    decodeString(new byte[]{},17)
                    + level + decodeString(new byte[]{},250) + loginType;
            ReportManager.getInstance().report(addr, autoParams);
        } else {
            ReportManager.getInstance().report(uMengEvent, autoParams);
        }
    }

    public void restoreEventRecords() {
        try {
            // Entries keep their stored keys, so the next saveEvent writes them back along with
            // new ones instead of dropping them.
            String content = KeyValueStore.getString(decodeXor(new byte[]{},93), "");
            if (!TextUtils.isEmpty(content)) {
                LogUtil.logInfo(decodeXor(new byte[]{},150),decodeString(new byte[]{},195)+ content);
                JSONObject jsonObject = new JSONObject(content);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = jsonObject.get(key).toString();
                    HashMap<String, Object> stringObjectHashMap = parseJsonToMap(value);
                    if (eventRecords != null) {
                        eventRecords.put(key, stringObjectHashMap);
                    }
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.logInfo(decodeString(new byte[]{},176),decodeString(new byte[]{},241)+e);
        }
    }

    /**
     * @param nres json格式的参数
     */
    public void loadParams(String nres) {
        LogUtil.logInfo(decodeString(new byte[]{},90),decodeString(new byte[]{},232)+ nres);
        try {
            // Empty input skips parsing but still calls saveParams. A parse failure keeps the keys
            // copied before it and skips the save.
            if (!TextUtils.isEmpty(nres)) {
                JSONObject jsonObject = new JSONObject(nres);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Object value = jsonObject.get(key);
                    params.put(key, value);
                    LogUtil.logInfo(decodeString(new byte[]{},5),decodeString(new byte[]{},189)+key+decodeXor(new byte[]{},244)+value);
                }
            }
            saveParams();
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.logInfo(decodeXor(new byte[]{},102),decodeXor(new byte[]{},220)+e);
        }

    }

    public String getSessionId() {
        String sessiondId = KeyValueStore.getString(decodeString(new byte[]{},95), "");
        if (TextUtils.isEmpty(sessiondId)) {
            // Falls back to DefaultSessionHolder.defaultSessionId when nothing is stored.
            sessiondId = DefaultSessionHolder.defaultSessionId;
        }
        return sessiondId;
    }

    public final HashMap<String,Object> parseJsonToMap(String nres){
        // This local map is separate from the params field. Invalid JSON gives an empty or partial
        // map, never null.
        HashMap<String,Object> params=new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(nres);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                params.put(key, jsonObject.get(key));
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return params;
    }

    public int getLaunchCount() {
        // Defaults to 1 when never stored.
        return KeyValueStore.getInt(decodeXor(new byte[]{},55), 1);
    }

    public void updateExtras(Map<String, Object> input_params) {
        try {
            // A null or empty input leaves extras and their stored copy untouched.
            if (input_params != null && input_params.size() > 0) {
                LogUtil.logInfo(decodeXor(new byte[]{},238),decodeString(new byte[]{},180)+ input_params);
                if (extras!=null){
                    extras.clear();
                    extras.putAll(input_params);
                    saveExtras();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.logInfo(decodeString(new byte[]{},210),decodeString(new byte[]{},24)+e);
        }
    }

    public int getUploadInterval() {
        // Defaults to 60 when nothing has been stored.
        return KeyValueStore.getInt(decodeString(new byte[]{},161), 60);
    }

    /** The app's id joins the parameters that every report carries (it is set anew at each start). */
    public void setAppId(String appId) {
        // Held only in memory until saveParams runs.
        params.put("appId", appId);
    }

    public void saveParams(){
        // An empty map writes nothing, so clearing params in memory does not erase the stored
        // copy.
        if (params!=null&&params.size()>0){
            JSONObject jsonObject=new JSONObject(params);
            KeyValueStore.putString(decodeXor(new byte[]{},155),jsonObject.toString());
        }
    }

    public byte[] gzipCompress(String url) {
        byte[] res = null;
        // Uses the platform default charset; the buffer starts at the input's byte length, and the
        // method returns null when an IOException occurs.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(url.getBytes().length);
        try {
            GZIPOutputStream gos = new GZIPOutputStream(byteArrayOutputStream);
            gos.write(url.getBytes());
            gos.close();
            res = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return res;
    }

    public void restoreExtras(){
        try {
            String extra_str = KeyValueStore.getString(decodeString(new byte[]{},153), "");
            // Merges stored extras into the current map, as restoreParams does for params.
            if (!TextUtils.isEmpty(extra_str)){
                LogUtil.logInfo(decodeString(new byte[]{},50),decodeString(new byte[]{},13)+ extra_str);
                JSONObject jsonObject=new JSONObject(extra_str);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    extras.put(key, jsonObject.get(key));
                }}
        } catch (Throwable t) {
            t.printStackTrace();
            LogUtil.logInfo(decodeXor(new byte[]{},94),decodeXor(new byte[]{},83)+t);
        }
    }

    public String loadEncryptedConfig(String key) {
        // The asset name is the hash of the app channel, so each channel reads its own file.
        String name = HashUtil.hash(DeviceInfo.getAppChannel());
        String result = "";
        // 2.检验文件是否存在
        try {
            byte[] content = readAsset(name, AppController.getInstance().getContext());
            if (content != null) {
                // 3.解压文件
                byte[] unGzipContent = gunzip(content);
                // 4.解密文本
                String encipherText = new String(unGzipContent);
                // A missing asset or any failure yields "". A failed gunzip returns null, which
                // then throws in the String constructor, and that is caught here.
                result = AesCipher.decryptBase64(encipherText, key);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            LogUtil.logInfo(decodeString(new byte[]{},224),decodeXor(new byte[]{},24)+t);
        }
        return result;
    }

    public void saveExtras(){
        // As in saveParams, an empty map leaves the stored copy as it was.
        if (extras!=null&&extras.size()>0){
            JSONObject jsonObject=new JSONObject(extras);
            KeyValueStore.putString(decodeXor(new byte[]{},246),jsonObject.toString());
        }
    }

    public boolean isReportEnabled() {
        // Defaults to false when nothing has been stored.
        return KeyValueStore.getBoolean(decodeXor(new byte[]{},45), false);
    }

    public byte[] readAsset(String name, Context ctx) {
        byte[] buffer = null;
        // Returns null when the asset is absent or the read fails. The buffer is sized from
        // available() and filled by a single read call.
        if (AssetTextReader.assetExists(name, ctx)) {
            try {
                InputStream is = ctx.getAssets().open(name);
                int length = is.available();
                buffer = new byte[length];
                is.read(buffer);
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return buffer;
    }

    public void putCounter(String key, int counter) {
        // Overwrites the stored value directly and, unlike incrementCounter, is not synchronized.
        KeyValueStore.putInt(key, counter);
    }

    public int getFlushInterval() {
        return KeyValueStore.getInt(decodeString(new byte[]{},74), 30);
    }

    public static byte[] gunzip(byte[] content) {
        // Decompresses in 1 KB reads into a growing buffer. Any failure returns null, and the
        // finally block closes all three streams either way.
        byte[] uncompress = null;
        ByteArrayInputStream bis = null;
        GZIPInputStream gzipInputStream = null;
        ByteArrayOutputStream bos = null;
        try {
            bis = new ByteArrayInputStream(content);
            gzipInputStream = new GZIPInputStream(bis);
            byte[] buf = new byte[1024];
            int num = -1;
            bos = new ByteArrayOutputStream();
            while ((num = gzipInputStream.read(buf, 0, buf.length)) != -1) {
                bos.write(buf, 0, num);
            }
            uncompress = bos.toByteArray();
            bos.flush();
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.logDebugMessage(decodeString(new byte[]{},76),decodeString(new byte[]{},253)+e);
        } finally {
            try {
                if (bos != null) {
                    bos.close();
                }
                if (gzipInputStream != null) {
                    gzipInputStream.close();
                }
                if (bis != null) {
                    bis.close();
                }
            } catch (Throwable t) {
                t.printStackTrace();
                LogUtil.logDebugMessage(decodeString(new byte[]{},102),decodeString(new byte[]{},58)+t);
            }
        }
        return uncompress;
    }

    public void recordLaunchTime() {
        // Stores the wall-clock milliseconds in the shared AppState.
        AppState.getInstance().lastUpdateMillis=System.currentTimeMillis();
    }
}
