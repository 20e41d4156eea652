/*
 * Keeps analytics events in two SQLite helpers and uploads them to the server as gzip-compressed
 * JSON batches on a background pool. flushEvents reads rows from eventDb and deletes them by key
 * before posting the batch through HttpClientManager. If that post does not succeed, sendBatch
 * tries the same bytes once more through HttpUploader, and saveEvents writes the events back to
 * eventDb when that try also fails. flushCachedEvents does the same over cacheDb, and its failed
 * batches go back into cacheDb through cacheEvents. init must run before any flush so the helpers
 * exist, and the shared uploadState field keeps a second flushEvents from starting while one is
 * running.
 */
package app.analytics.storage;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import app.assetcache.KeyValueStore;
import app.assetcache.LogUtil;
import app.assetcache.StringConstants;
import app.assetcache.TimeSource;
import app.core.analytics.tracking.DeviceInfo;
import sdk.core.base.common.http.HttpClientManager;
import sdk.core.base.common.http.HttpResponse;
import app.network.CacheManager;
import app.analytics.network.HttpUploader;
import app.network.ThreadPoolManager;
import app.reporting.AppController;
import app.state.AppState;
import app.analytics.device.DeviceInfoJson;
import analytics.report.ReportManager;

import android.content.Context;
import android.database.Cursor;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.Map;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps analytics events in two local SQLite databases and uploads them to
 * the server in batches.
 */
public class EventStore {

    /**
     * Main event store: insertEvent writes to it, flushEvents drains it, and saveEvents and
     * uploadEvent refill it. It stays null until init runs, and each writer then drops its event
     * with a log line.
     */
    public SessionStoreHelper eventDb; // Helper class for managing database
    /**
     * Second store, used only by flushCachedEvents, insertIntoCache, cacheEvents and
     * deleteFromCache. It also stays null until init runs.
     */
    public EventStoreHelper cacheDb; // Helper class for managing database

    /**
     * flushEvents sets this to 1 before it hands work to the pool, and canUpload refuses a new
     * flush while it is 1. The worker clears it on an empty batch, on success, in every branch of
     * sendBatch, and in its catch block. flushCachedEvents never reads or writes it.
     */
    public int uploadState = 0; // 0: idle, 1: uploading

    public static EventStore instance;

    /**
     * Creates the shared instance on the first call and returns the same object after that. A new
     * instance has no database helpers until init is called on it.
     */
    public static EventStore getInstance() {
        if (instance == null) {
            instance = new EventStore();
        }
        return instance;
    }

    /**
     * any event that fails to be pushed for any reason will be put in a cache
     * to resend later
     */
    public void insertEvent(final String key, final String event) {
        LogUtil.logDebug(StringDecoder.decodeString(new byte[]{},206), StringDecoder.decodeString(new byte[]{},90) + key);

        // Without init the event is only logged and dropped. Nothing holds it for a later write.
        if (eventDb == null) {
            LogUtil.logDebug(XorDecoder.decodeXor(new byte[]{},122), StringDecoder.decodeString(new byte[]{},230));
            return;
        }

        try {
            // The key and the event are passed as bind arguments, not spliced into the SQL text.
            // On any failure the event is logged and lost.
            eventDb.getWritableDatabase().execSQL(StringDecoder.decodeString(new byte[]{},13), new String[]{key, event});
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.logDebugMessage(StringDecoder.decodeString(new byte[]{},111), e.getMessage());
        }
    }

    /**
     * Removes the rows named by eventKey from eventDb. flushEvents passes its joined list of
     * integer row keys.
     */
    public void deleteEventsFromEventDb(String eventKey) {
        if (eventDb == null) {
            LogUtil.logDebug(XorDecoder.decodeXor(new byte[]{},67), StringDecoder.decodeString(new byte[]{},38));
            return;
        }

        try {
            // The key list is placed as plain text between two fixed parts of the statement. The
            // caller must pass only the joined integer keys that flushEvents builds.
            eventDb.getWritableDatabase().execSQL(XorDecoder.decodeXor(new byte[]{},60) + eventKey + XorDecoder.decodeXor(new byte[]{},2));
            LogUtil.logDebug(XorDecoder.decodeXor(new byte[]{},203), XorDecoder.decodeXor(new byte[]{},230) + eventKey + StringDecoder.decodeString(new byte[]{},124));
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.logDebugMessage(StringDecoder.decodeString(new byte[]{},248), e.getMessage());
        }
    }

    /**
     * Reads the stored events, removes them from the event db and uploads them
     * in one batch; a failed upload is retried through sendBatch
     */
    public synchronized void flushEvents() {
        // canUpload returns true when an upload must not start. In that case the method returns
        // without setting uploadState or queuing any work.
        if (canUpload()) {
            return;
        }

        // This is set on the calling thread before the task is queued, and the method is
        // synchronized. A second flushEvents call therefore sees 1 in canUpload and returns, even
        // if the worker has not started yet.
        uploadState = 1;

        ThreadPoolManager.getInstance().execute2(new Runnable() {
            @Override
            public void run() {
                StringBuffer eventKeys = new StringBuffer();
                JSONArray deleted = null;
                // The value from getFlushInterval is appended to the query text. This query runs
                // outside the try block below.
                Cursor cursor = eventDb.getWritableDatabase().rawQuery(StringDecoder.decodeString(new byte[]{},46) + CacheManager.getInstance()
                        .getFlushInterval(), null);
                try {
                    // The row count is written into the payload as well as used for the empty
                    // check.
                    int total = cursor.getCount();
                    // With nothing to send, uploadState is cleared so the next flush can run. The
                    // finally block still closes the cursor.
                    if (total == 0) {
                        uploadState = 0;
                        LogUtil.logDebug(StringDecoder.decodeString(new byte[]{},145), StringDecoder.decodeString(new byte[]{},9));
                        return;
                    }
                    // The device JSON from DeviceInfoJson must already hold an array under the key
                    // read at getJSONArray. If it does not, the call throws, and the catch block
                    // runs before any row is deleted.
                    JSONObject root = DeviceInfoJson.getInstance().toJson();
                    root.put(XorDecoder.decodeXor(new byte[]{},75), DeviceInfo.getInstance().getDeviceBrand());
                    root.put(XorDecoder.decodeXor(new byte[]{},116), DeviceInfo.getInstance().getDeviceModel());
                    root.put(StringDecoder.decodeString(new byte[]{},62), TimeSource.getInstance().now().getTime());
                    root.put(XorDecoder.decodeXor(new byte[]{},88), total);
                    JSONArray array = root.getJSONArray(StringDecoder.decodeString(new byte[]{},114));
                    // Each row supplies an integer key and a stored event string. The string is
                    // passed through restoreEvent before it goes into the batch.
                    while (cursor.moveToNext()) {
                        int key = cursor.getInt(cursor.getColumnIndex(XorDecoder.decodeXor(new byte[]{},207)));
                        String eventStr = cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString(new byte[]{},255)));
                        JSONObject event = restoreEvent(eventStr);
                        array.put(event);
                        // Each key is followed by a separator, and the last character is trimmed
                        // after the loop. For keys 3, 4 and 7 the buffer ends with a separator
                        // after 7, and deleteCharAt removes it when the separator is one character
                        // long.
                        eventKeys.append(key + XorDecoder.decodeXor(new byte[]{},210));
                    }
                    // The cursor is closed as soon as all rows are read. The finally block closes
                    // it again to cover the early return and the exception paths.
                    cursor.close();
                    if (eventKeys.length() > 0) {
                        eventKeys.deleteCharAt(eventKeys.length() - 1);
                    }

                    // The rows are removed before the upload, so from here on the batch lives only
                    // in memory. Setting deleted lets the catch block write the events back if
                    // anything below throws.
                    deleteEventsFromEventDb(eventKeys.toString());
                    deleted = array;

                    String payload = root.toString();
                    LogUtil.logDebug(XorDecoder.decodeXor(new byte[]{},112), StringDecoder.decodeString(new byte[]{},32) + payload);
                    // The compressed bytes are kept so that sendBatch can post the same body again
                    // without rebuilding it.
                    byte[] bytes = CacheManager.getInstance().gzipCompress(payload);
                    String url = CacheManager.getInstance().getAppChannel();
                    HttpResponse httpResponse = HttpClientManager.getInstance().postBytes(url, bytes);

                    String data = httpResponse.getBody();
                    LogUtil.logDebug(StringDecoder.decodeString(new byte[]{},242),
                            StringDecoder.decodeString(new byte[]{},158) + url + XorDecoder.decodeXor(new byte[]{},244) + data);
                    // The HTTP status is turned into a string and compared with a fixed string.
                    // Any other status goes straight to sendBatch.
                    if (XorDecoder.decodeXor(new byte[]{},95).equals(httpResponse.getCode() + "")) {
                        JSONObject object = new JSONObject(data);
                        // optInt returns 0 when the body has no such field. A missing code
                        // therefore counts as a failure and leads to sendBatch.
                        int code = object.optInt(XorDecoder.decodeXor(new byte[]{},102));
                        String message = object.optString(XorDecoder.decodeXor(new byte[]{},239));
                        if (code == 200) {
                            // Server settings from the body are applied only after a successful
                            // batch upload.
                            applyConfig(object);
                            uploadState = 0;
                            LogUtil.logDebug(XorDecoder.decodeXor(new byte[]{},39),
                                    XorDecoder.decodeXor(new byte[]{},117) + code + StringDecoder.decodeString(new byte[]{},195) + message);
                        } else {
                            // The body reports a failure, so the same compressed bytes and events
                            // get one more try.
                            sendBatch(bytes, array);
                        }
                    } else {
                        sendBatch(bytes, array);
                    }
                } catch (Throwable e) {
                    // Any exception ends the upload and clears the flag, including a response body
                    // that is not valid JSON. deleted is non-null only after the rows were
                    // removed, so events that are still in the database are not written a second
                    // time.
                    uploadState = 0;
                    e.printStackTrace();
                    LogUtil.logDebugMessage(XorDecoder.decodeXor(new byte[]{},107), XorDecoder.decodeXor(new byte[]{},17) + e);
                    if (deleted != null) {
                        saveEvents(deleted);
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        });
    }

    /**
     * Second upload path. It posts the bytes through HttpUploader, with the session id from
     * CacheManager as the first argument. Only status 200 counts as success. A different status or
     * an exception writes the whole batch back into eventDb through saveEvents. uploadState is
     * cleared in every branch, because flushEvents hands control here without clearing it.
     */
    public void sendBatch(byte[] bodyBytes, JSONArray array) {
        try {
            Response response = HttpUploader.getInstance().post(CacheManager.getInstance().getSessionId(), bodyBytes);
            int code = response.code();
            if (code == 200) {
                uploadState = 0;
                LogUtil.logDebug(XorDecoder.decodeXor(new byte[]{},103), StringDecoder.decodeString(new byte[]{},24));
            } else {
                LogUtil.logDebug(StringDecoder.decodeString(new byte[]{},103), StringDecoder.decodeString(new byte[]{},32) + code + StringDecoder.decodeString(new byte[]{},60) + response.message());
                uploadState = 0;
                saveEvents(array);
            }
        } catch (Throwable e) {
            uploadState = 0;
            e.printStackTrace();
            LogUtil.logDebug(StringDecoder.decodeString(new byte[]{},160), XorDecoder.decodeXor(new byte[]{},176) + e);
            saveEvents(array);
        }
    }

    /**
     * Sends one event straight away without reading either database, and returns before the upload
     * happens. The caller's attributes map is modified: the event name is added to it. The map
     * must therefore accept put, or the runnable throws, logs, and drops the event.
     */
    public void uploadEvent(final String eventName, final Map<String, Object> attributes) {

        ThreadPoolManager.getInstance().execute2(new Runnable() {
            @Override
            public void run() {
                try {
                    // The payload is built like a flushEvents batch, but its fifth field is set to
                    // a fixed string instead of a row count.
                    JSONObject root = DeviceInfoJson.getInstance().toJson();
                    root.put(XorDecoder.decodeXor(new byte[]{},96), DeviceInfo.getInstance().getDeviceBrand());
                    root.put(StringDecoder.decodeString(new byte[]{},91), DeviceInfo.getInstance().getDeviceModel());
                    root.put(StringDecoder.decodeString(new byte[]{},32), TimeSource.getInstance().now().getTime());
                    root.put(StringDecoder.decodeString(new byte[]{},187), StringDecoder.decodeString(new byte[]{},193));

                    attributes.put(XorDecoder.decodeXor(new byte[]{},107), eventName);
                    JSONArray array = root.getJSONArray(XorDecoder.decodeXor(new byte[]{},61));
                    // The attributes map, which now holds the event name, becomes the single entry
                    // of the batch array.
                    array.put(new JSONObject(attributes));

                    String payload = root.toString();
                    LogUtil.logDebug(XorDecoder.decodeXor(new byte[]{},158), StringDecoder.decodeString(new byte[]{},67) + payload);
                    byte[] bytes = CacheManager.getInstance().gzipCompress(payload);
                    String url = CacheManager.getInstance().getAppChannel();
                    HttpResponse httpResponse = HttpClientManager.getInstance().postBytes(url, bytes);

                    String data = httpResponse.getBody();
                    LogUtil.logDebug(XorDecoder.decodeXor(new byte[]{},231),
                            StringDecoder.decodeString(new byte[]{},52) + url + StringDecoder.decodeString(new byte[]{},82) + data);
                    // The same string status check as in flushEvents. A failure here writes the
                    // event into eventDb instead of retrying through HttpUploader.
                    if (StringDecoder.decodeString(new byte[]{},81).equals(httpResponse.getCode() + "")) {
                        JSONObject object = new JSONObject(data);
                        int code = object.optInt(StringDecoder.decodeString(new byte[]{},19));
                        String message = object.optString(XorDecoder.decodeXor(new byte[]{},77));

                        // Unlike flushEvents, a successful single upload does not call
                        // applyConfig.
                        if (code == 200) {
                            LogUtil.logDebug(StringDecoder.decodeString(new byte[]{},142),
                                    XorDecoder.decodeXor(new byte[]{},140) + code + StringDecoder.decodeString(new byte[]{},172) + message);
                        } else {
                            // keep the event for a later retry
                            EventStore.getInstance().insertEvent(eventName, new JSONObject(attributes).toString());
                            LogUtil.logDebug(StringDecoder.decodeString(new byte[]{},15),
                                    XorDecoder.decodeXor(new byte[]{},2) + code + XorDecoder.decodeXor(new byte[]{},63) + message);
                        }
                    } else {
                        // keep the event for a later retry
                        EventStore.getInstance().insertEvent(eventName, new JSONObject(attributes).toString());
                        LogUtil.logDebug(XorDecoder.decodeXor(new byte[]{},116), XorDecoder.decodeXor(new byte[]{},209));
                    }
                } catch (Throwable e) {
                    // Exceptions are only logged, so an event that fails at this stage, for
                    // example on a bad response body, is not stored for retry.
                    e.printStackTrace();
                    LogUtil.logDebug(XorDecoder.decodeXor(new byte[]{},193), StringDecoder.decodeString(new byte[]{},138) + e);
                }
            }
        });
    }

    /**
     * Returns the first column of the first result row. Any failure, including a null eventDb, is
     * caught and reported as -1. The method locks the same object as flushEvents.
     */
    public synchronized int countEvents() {
        Cursor cursor = null;
        try {
            cursor = eventDb.getWritableDatabase().rawQuery(XorDecoder.decodeXor(new byte[]{},178), null);
            cursor.moveToFirst();
            return cursor.getInt(0);
        } catch (Throwable e) {
            LogUtil.logDebugMessage(StringDecoder.decodeString(new byte[]{},150), StringDecoder.decodeString(new byte[]{},141) + e.getMessage());
            return -1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    // sends the cached events in one batch and caches them again if the upload fails
    public void flushCachedEvents() {
        // The method does not check canUpload, does not touch uploadState and does not check
        // whether cacheDb is null. The calling thread only queues the work.
        ThreadPoolManager.getInstance().execute2(new Runnable() {
            @Override
            public void run() {
                StringBuffer eventKeys = new StringBuffer();
                JSONArray deleted = null;
                Cursor cursor = cacheDb.getWritableDatabase().rawQuery(XorDecoder.decodeXor(new byte[]{},61) + CacheManager.getInstance()
                        .getFlushInterval(), null);
                try {
                    int total = cursor.getCount();
                    // Empty cache: the task returns without any state to clear, because this path
                    // never set uploadState.
                    if (total == 0) {

                        LogUtil.logDebug(StringDecoder.decodeString(new byte[]{},223), XorDecoder.decodeXor(new byte[]{},223));
                        return;
                    }
                    JSONObject root = DeviceInfoJson.getInstance().toJson();

                    root.put(XorDecoder.decodeXor(new byte[]{},117), DeviceInfo.getInstance().getDeviceBrand());
                    root.put(StringDecoder.decodeString(new byte[]{},103), DeviceInfo.getInstance().getDeviceModel());
                    root.put(StringDecoder.decodeString(new byte[]{},30), TimeSource.getInstance().now().getTime());
                    root.put(StringDecoder.decodeString(new byte[]{},21), total);
                    // The batch is built the same way as in flushEvents, with the count of cache
                    // rows as the total.
                    JSONArray array = root.getJSONArray(XorDecoder.decodeXor(new byte[]{},119));
                    while (cursor.moveToNext()) {
                        int key = cursor.getInt(cursor.getColumnIndex(StringDecoder.decodeString(new byte[]{},48)));
                        String eventStr = cursor.getString(cursor.getColumnIndex(XorDecoder.decodeXor(new byte[]{},177)));

                        JSONObject event = restoreEvent(eventStr);
                        array.put(event);
                        eventKeys.append(key + XorDecoder.decodeXor(new byte[]{},250));
                    }
                    cursor.close();
                    if (eventKeys.length() > 0) {
                        eventKeys.deleteCharAt(eventKeys.length() - 1);
                    }

                    // Removes the read rows from cacheDb through the static helper. The batch now
                    // lives only in memory until it is sent or stored again.
                    removeEvents(EventStore.this, eventKeys.toString());
                    deleted = array;

                    String payload = root.toString();
                    LogUtil.logDebug(XorDecoder.decodeXor(new byte[]{},43), StringDecoder.decodeString(new byte[]{},168) + payload);
                    byte[] bytes = CacheManager.getInstance().gzipCompress(payload);
                    String url = CacheManager.getInstance().getAppChannel();
                    HttpResponse httpResponse = HttpClientManager.getInstance().postBytes(url, bytes);

                    String data = httpResponse.getBody();
                    LogUtil.logDebug(StringDecoder.decodeString(new byte[]{},182),
                            XorDecoder.decodeXor(new byte[]{},136) + url + XorDecoder.decodeXor(new byte[]{},204) + data);
                    if (StringDecoder.decodeString(new byte[]{},130).equals(httpResponse.getCode() + "")) {
                        JSONObject object = new JSONObject(data);
                        int code = object.optInt(StringDecoder.decodeString(new byte[]{},173));
                        String message = object.optString(StringDecoder.decodeString(new byte[]{},243));
                        // On success this path only logs. No server settings are applied here.
                        if (code == 200) {
                            LogUtil.logDebug(StringDecoder.decodeString(new byte[]{},180),
                                    XorDecoder.decodeXor(new byte[]{},15) + code + XorDecoder.decodeXor(new byte[]{},130) + message);
                        } else {
                            // A failed batch goes back into cacheDb in one step, with no second
                            // try through HttpUploader.
                            storeEventsInCache(EventStore.this, array);
                        }
                    } else {
                        storeEventsInCache(EventStore.this, array);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    LogUtil.logDebugMessage(StringDecoder.decodeString(new byte[]{},10), StringDecoder.decodeString(new byte[]{},63) + e);
                    if (deleted != null) {
                        // deleted is set only after the rows were removed, so an exception thrown
                        // earlier leaves the rows in cacheDb, and no copy is written.
                        storeEventsInCache(EventStore.this, deleted);
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        });
    }

    /**
     * Static accessor that returns the instance's eventDb field, which may be null.
     */
    public static SessionStoreHelper getEventDb(EventStore eventStore) {
        return eventStore.eventDb;
    }

    /**
     * Static accessor that returns the instance's cacheDb field, which may be null.
     */
    public static EventStoreHelper getCacheDb(EventStore eventStore) {
        return eventStore.cacheDb;
    }

    /**
     * Static bridge that flushCachedEvents calls with EventStore.this. It forwards the key list to
     * deleteFromCache.
     */
    public static void removeEvents(EventStore eventStore, String charSequence) {
        eventStore.deleteFromCache(charSequence);
    }

    /**
     * Static bridge that flushCachedEvents uses to put a failed batch back into cacheDb through
     * cacheEvents.
     */
    public static void storeEventsInCache(EventStore eventStore, JSONArray array) {
        eventStore.cacheEvents(array);
    }

    /**
     * parses a stored event, turns its elapsed-realtime timestamp into wall
     * clock time and strips two fields before it is sent again
     */
    public JSONObject restoreEvent(String eventStr) {
        // Returns null when the string is not valid JSON. If a later step throws, the partly
        // processed object is still returned, because it is assigned first.
        JSONObject event = null;
        try {
            event = new JSONObject(eventStr);
            final int key = event.optInt(StringDecoder.decodeString(new byte[]{},194));
            // optInt yields 0 both for a zero value and for a missing field, so either case leads
            // to the time conversion.
            if (key == 0) {
                // convert elapsed realtime to wall clock time
                long start = event.optLong(StringDecoder.decodeString(new byte[]{},146));
                long current = SystemClock.elapsedRealtime();
                // Only a positive start that is earlier than the current elapsed time is
                // converted. For example, with start 5,000, current 65,000 and a wall clock of
                // 1,000,000, the event gets 1,000,000 - 60,000 = 940,000. A start that is not
                // earlier than current is left as stored.
                if (start > 0 && start < current) {
                    long millisecond = TimeSource.getInstance().now().getTime() - (current - start);
                    event.put(StringDecoder.decodeString(new byte[]{},226), millisecond);
                }
            }
            // Both fields are removed from every parsed event, converted or not, before it goes
            // into a batch.
            event.remove(StringDecoder.decodeString(new byte[]{},59));
            event.remove(XorDecoder.decodeXor(new byte[]{},148));
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.logDebugMessage(XorDecoder.decodeXor(new byte[]{},89), XorDecoder.decodeXor(new byte[]{},195) + e);
        }
        return event;
    }

    /**
     * writes each event of a failed batch back into the event db
     */
    public void saveEvents(final JSONArray array) {
        // Writes each batch entry back into eventDb through insertEvent, with one fixed key for
        // all of them. A null entry from restoreEvent, or any entry that is not an object, makes
        // getJSONObject throw. The loop then stops there: earlier entries are already stored and
        // later ones are lost.
        LogUtil.logDebug(StringDecoder.decodeString(new byte[]{},212), StringDecoder.decodeString(new byte[]{},248));

        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                insertEvent(StringDecoder.decodeString(new byte[]{},252), object.toString());
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.logDebug(XorDecoder.decodeXor(new byte[]{},143), XorDecoder.decodeXor(new byte[]{},87) + e);
        }
    }

    /**
     * Same as deleteEventsFromEventDb but for cacheDb. The key list is spliced into the statement
     * text, and failures are only logged.
     */
    public final void deleteFromCache(final String cacheKey) {
        if (cacheDb == null) {
            LogUtil.logDebug(XorDecoder.decodeXor(new byte[]{},78), StringDecoder.decodeString(new byte[]{},35));
            return;
        }

        try {
            cacheDb.getWritableDatabase().execSQL(XorDecoder.decodeXor(new byte[]{},41) + cacheKey + StringDecoder.decodeString(new byte[]{},43));
            LogUtil.logDebug(StringDecoder.decodeString(new byte[]{},27), StringDecoder.decodeString(new byte[]{},98) + cacheKey + XorDecoder.decodeXor(new byte[]{},34));
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.logDebugMessage(XorDecoder.decodeXor(new byte[]{},33), e.getMessage());
        }
    }

    /**
     * stores settings from the server response that are not yet set locally
     * and, when reporting is not enabled, starts the remote config fetch
     *
     * @param object response json object
     */
    public void applyConfig(JSONObject object) {
        // Each of the three settings below is stored only when the local value is empty and the
        // response holds a non-empty value. The first successful response therefore sets a value,
        // and later responses never overwrite it.
        LogUtil.logDebug(XorDecoder.decodeXor(new byte[]{},175), StringDecoder.decodeString(new byte[]{},66));
        String messageToken = StringConstants.constantSix;
        // For example, if the stored token is empty and the response holds a token, the token is
        // saved. If a token is already stored, the response value is ignored.
        if (TextUtils.isEmpty(KeyValueStore.getString(messageToken, ""))) {
            String key = object.optString(StringDecoder.decodeString(new byte[]{},7));
            if (!TextUtils.isEmpty(key)) {
                KeyValueStore.putString(messageToken, key);
                LogUtil.logDebug(StringDecoder.decodeString(new byte[]{},192), XorDecoder.decodeXor(new byte[]{},159) + key);
            }
        }

        String debugBoolean = StringConstants.constantFive;
        if (TextUtils.isEmpty(KeyValueStore.getString(debugBoolean, ""))) {
            String debugMode = object.optString(StringDecoder.decodeString(new byte[]{},56));
            if (!TextUtils.isEmpty(debugMode)) {
                KeyValueStore.putString(debugBoolean, debugMode);
                LogUtil.logDebug(XorDecoder.decodeXor(new byte[]{},69), XorDecoder.decodeXor(new byte[]{},0) + debugMode);
            }
        }

        String pullCacheKey = StringConstants.constantSeven;
        if (TextUtils.isEmpty(KeyValueStore.getString(pullCacheKey, ""))) {
            String pullCache = object.optString(StringDecoder.decodeString(new byte[]{},101));
            if (!TextUtils.isEmpty(pullCache)) {
                KeyValueStore.putString(pullCacheKey, pullCache);
                LogUtil.logDebug(XorDecoder.decodeXor(new byte[]{},252), StringDecoder.decodeString(new byte[]{},201) + pullCache);
            }
        }

        // Remote config is started only while reporting is disabled and the response holds both an
        // id and a key. The int flag is written before the fetch, and the boolean flag after it.
        if (!CacheManager.getInstance().isReportEnabled()) {
            String remoteConfigAppId = object.optString(XorDecoder.decodeXor(new byte[]{},248));
            String remoteConfigAppKey = object.optString(XorDecoder.decodeXor(new byte[]{},89));

            if (!TextUtils.isEmpty(remoteConfigAppId) && !TextUtils.isEmpty(remoteConfigAppKey)) {
                KeyValueStore.putInt(XorDecoder.decodeXor(new byte[]{},33), 1);

                // fetch remote config
                AppController.getInstance().fetchRemoteConfig(remoteConfigAppId, remoteConfigAppKey, 0);

                // set flag as enabled
                KeyValueStore.putBoolean(XorDecoder.decodeXor(new byte[]{},223), true);
                LogUtil.logDebug(XorDecoder.decodeXor(new byte[]{},13),
                        StringDecoder.decodeString(new byte[]{},152) + remoteConfigAppKey + XorDecoder.decodeXor(new byte[]{},148) + remoteConfigAppId);
            }
        }
    }

    /**
     * returns true when no upload may start now: one is already running,
     * there is no network, the time source is not ready, the device info is
     * still missing, or there is no event db
     */
    public boolean canUpload() {

        // if uploading return
        if (uploadState == 1) {
            LogUtil.logDebug(StringDecoder.decodeString(new byte[]{},147), XorDecoder.decodeXor(new byte[]{},169));
            return true;
        }

        // if there is no network connection, return
        if (!CacheManager.getInstance().isNetworkAvailable(ReportManager.getInstance().context)) {
            LogUtil.logDebug(StringDecoder.decodeString(new byte[]{},129), StringDecoder.decodeString(new byte[]{},13));
            return true;
        }

        // ensure that time is ready to be used
        if (!TimeSource.getInstance().initialized) {
            // Setup of the time source is started here, but this call still blocks the upload. A
            // later call may pass this check once initialized is set.
            TimeSource.getInstance().init();
            LogUtil.logDebug(XorDecoder.decodeXor(new byte[]{},55), StringDecoder.decodeString(new byte[]{},157));
            return true;
        }

        long currentTimeMillis = System.currentTimeMillis();
        long lastUpdateMillis = AppState.getInstance().lastUpdateMillis;

        // 1. the device model is not ready
        // 2. the device brand is not ready
        if (lastUpdateMillis == 0 && (TextUtils.isEmpty(DeviceInfo.getInstance().getDeviceModel()) ||
                TextUtils.isEmpty(DeviceInfo.getInstance().getDeviceBrand()))) {
            LogUtil.logDebug(XorDecoder.decodeXor(new byte[]{},6),
                    XorDecoder.decodeXor(new byte[]{},145) + lastUpdateMillis + StringDecoder.decodeString(new byte[]{},88));
            return true;
        }

        // This is a 60,000 ms window after the last device info update. For example, with the
        // update at 100,000 and now at 150,000, the gap is 50,000, so missing info still blocks.
        // At 170,000 the gap is 70,000, and the upload goes ahead even without model or brand.
        int sendDeviceInfoHardLimit = 60 * 1000;
        if (currentTimeMillis - lastUpdateMillis <= sendDeviceInfoHardLimit
                && (TextUtils.isEmpty(DeviceInfo.getInstance().getDeviceModel())
                || TextUtils.isEmpty(DeviceInfo.getInstance().getDeviceBrand()))) {
            LogUtil.logDebug(StringDecoder.decodeString(new byte[]{},102), StringDecoder.decodeString(new byte[]{},39));
            return true;
        }

        // there is no db available
        if (eventDb == null) {
            LogUtil.logDebug(StringDecoder.decodeString(new byte[]{},72), StringDecoder.decodeString(new byte[]{},120));
            return true;
        }

        // false means every check passed, and flushEvents may start.
        return false;

    }

    /**
     * The cacheDb counterpart of saveEvents. Each entry is stored under one fixed key, and the
     * first entry that is not an object stops the loop, so the rest are lost.
     */
    public final void cacheEvents(JSONArray array) {
        LogUtil.logDebug(StringDecoder.decodeString(new byte[]{},130), StringDecoder.decodeString(new byte[]{},171));

        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                insertIntoCache(StringDecoder.decodeString(new byte[]{},153), object.toString());
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.logDebug(StringDecoder.decodeString(new byte[]{},173), StringDecoder.decodeString(new byte[]{},32) + e);
        }
    }

    /**
     * stores one event in the cache db
     *
     * @param eventKey the key to identity the event
     * @param event    the content of the event
     */
    public void insertIntoCache(String eventKey, String event) {
        LogUtil.logDebug(XorDecoder.decodeXor(new byte[]{},42), XorDecoder.decodeXor(new byte[]{},37) + eventKey);

        // Without init the event is logged and dropped.
        if (cacheDb == null) {
            LogUtil.logDebug(StringDecoder.decodeString(new byte[]{},143), XorDecoder.decodeXor(new byte[]{},176));
            return;
        }

        try {
            // The key and the content are bind arguments. A failed insert is logged, and the event
            // is lost.
            cacheDb.getWritableDatabase().execSQL(StringDecoder.decodeString(new byte[]{},252), new String[]{eventKey, event});
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.logDebugMessage(XorDecoder.decodeXor(new byte[]{},187), e.getMessage());
        }
    }

    /**
     * Creates each helper only if it is still null, so calling init again keeps the existing
     * helpers. Both use version 1 and no cursor factory.
     */
    public void init(Context context) {
        // initiate DB
        if (eventDb == null) {
            eventDb = new SessionStoreHelper(context, // current context
                    XorDecoder.decodeXor(new byte[]{},189), // db name
                    null, // db factory
                    1); // db version
        }

        if (cacheDb == null) {
            cacheDb = new EventStoreHelper(context, // current context
                    XorDecoder.decodeXor(new byte[]{},237), // db name
                    null, // db factory
                    1); // db version
        }
    }

}
