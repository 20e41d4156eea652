/*
 * Keeps cache entries in a local SQLite table: inserts, retry-count updates and deletes are queued
 * as tasks on one background thread, while loadAll reads every matching row on the caller's
 * thread. A single shared instance owns the helper, the thread and a reference-counted database
 * handle. init must run first: until then the queued operations return without doing anything.
 * Every read or write pairs openDatabase with closeDatabase, so the handle opens on the first use
 * and closes when the last user releases it.
 */
package com.vivo.mobilead.cache;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.concurrent.SafeRunnable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class CacheStore {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a reference
     * to a half-built object.
     */
    private static volatile CacheStore instance;
    /**
     * Open handle shared by everyone holding a reference; it is null whenever refCount is zero.
     */
    private SQLiteDatabase database;
    /**
     * Number of openDatabase calls not yet matched by closeDatabase, changed only inside the two
     * synchronized methods.
     */
    private final AtomicInteger refCount = new AtomicInteger();
    private DbHelper dbHelper;

    /**
     * One worker thread whose looper runs the posted insert, update and delete tasks one at a
     * time, in the order they were posted.
     */
    private HandlerThread thread;
    private Handler handler;

    /**
     * The outer null check skips locking once the instance exists, and the inner check stops two
     * racing threads from each creating one.
     */
    public static CacheStore getInstance() {
        if (instance == null) {
            synchronized (CacheStore.class) {
                if (instance == null) {
                    instance = new CacheStore();
                }
            }
        }
        return instance;
    }

    public synchronized void init(Context context) {
        // Uses the application context so the helper does not hold on to a shorter-lived context.
        dbHelper = new DbHelper(context.getApplicationContext());
        thread = new HandlerThread(StringDecoder.decodeString(new byte[]{}, 99));
        // The thread must be started before getLooper, which blocks until the looper is ready.
        thread.start();
        handler = new Handler(thread.getLooper());
    }
    public void insert(final CacheEntry entry) {
        // Reads the field once into a local variable, so the null check and the post use the same
        // handler even if init runs again meanwhile.
        final Handler handler = this.handler;
        // Before init there is no handler, so the insert is dropped silently.
        if (handler == null)
            return;

        // The task runs later on the worker thread; the caller gets no result, and a failure only
        // shows in the log.
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                String tag = StringDecoder.decodeString(new byte[]{}, 68) + System.currentTimeMillis();
                LogUtil.info(XorDecoder.decodeXor(new byte[]{}, 88), tag);
                // A null entry is checked on the worker thread, after the timing log has already
                // been written.
                if (entry == null)
                    return;

                SQLiteDatabase db = null;
                try {
                    LogUtil.info(StringDecoder.decodeString(new byte[]{}, 11), StringDecoder.decodeString(new byte[]{}, 155) + entry.getVideoId() + StringDecoder.decodeString(new byte[]{}, 237)
                            + entry.getUrl() + StringDecoder.decodeString(new byte[]{}, 243) + entry.getExtra());
                    db = openDatabase();
                    // SQLiteDatabase.insert returns the new row id, or -1 if the insert failed.
                    long id = db.insert(XorDecoder.decodeXor(new byte[]{}, 116), null, buildValues(entry));
                    // Later update and delete calls find the row by this id; tasks run in posting
                    // order, so an update posted after an insert sees the id already set.
                    entry.setRowId(id);
                    LogUtil.info(StringDecoder.decodeString(new byte[]{}, 83), StringDecoder.decodeString(new byte[]{}, 115) + System.currentTimeMillis());
                } catch (Exception e) {
                    LogUtil.error(StringDecoder.decodeString(new byte[]{}, 197), XorDecoder.decodeXor(new byte[]{}, 10) + e);
                } finally {
                    // Runs even when openDatabase or the insert throws, so every path gives back
                    // its reference.
                    closeDatabase();
                }
            }
        });
    }

    /**
     * 更新下载条目（重试次数）
     */
    public void update(final CacheEntry entry) {
        // Like insert, this does nothing before init, and the work happens on the worker thread.
        final Handler handler = this.handler;
        if (handler == null)
            return;

        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (entry == null)
                    return;
                SQLiteDatabase db = null;
                try {
                    LogUtil.debug(StringDecoder.decodeString(new byte[]{}, 110), StringDecoder.decodeString(new byte[]{}, 154) + entry.getVideoId() + StringDecoder.decodeString(new byte[]{}, 213)
                            + entry.getUrl() + XorDecoder.decodeXor(new byte[]{}, 126) + entry.getRowId() + XorDecoder.decodeXor(new byte[]{}, 119) + entry.getRetryCount());
                    db = openDatabase();
                    ContentValues values = new ContentValues();
                    // Only the retry-count column is written; no other field of the entry is
                    // saved.
                    values.put(XorDecoder.decodeXor(new byte[]{}, 8), entry.getRetryCount());
                    // The row id is appended straight into the where clause, so it must be the id
                    // that insert stored; with -1 no row matches, and the log reports false.
                    final String whereClause = XorDecoder.decodeXor(new byte[]{}, 37) + entry.getRowId();
                    final int rows = db.update(XorDecoder.decodeXor(new byte[]{}, 187), values, whereClause, null);
                    LogUtil.debug(StringDecoder.decodeString(new byte[]{}, 146), XorDecoder.decodeXor(new byte[]{}, 84) + entry.getRowId() + XorDecoder.decodeXor(new byte[]{}, 181) + (rows > 0));
                } catch (Exception e) {
                    LogUtil.error(XorDecoder.decodeXor(new byte[]{}, 246), XorDecoder.decodeXor(new byte[]{}, 166) + e);
                } finally {
                    closeDatabase();
                }

            }
        });
    }


    /**
     * 删除下载条目
     */
    public void delete(final CacheEntry entry) {
        final Handler handler = this.handler;
        if (handler == null)
            return;
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (entry == null)
                    return;
                SQLiteDatabase db = null;
                try {
                    LogUtil.debug(StringDecoder.decodeString(new byte[]{}, 90), XorDecoder.decodeXor(new byte[]{}, 13) + entry.getVideoId() + XorDecoder.decodeXor(new byte[]{}, 173) + entry.getUrl()
                            + StringDecoder.decodeString(new byte[]{}, 62) + entry.getRowId() + XorDecoder.decodeXor(new byte[]{}, 96) + entry.getRetryCount());
                    db = openDatabase();
                    ContentValues values = new ContentValues();
                    values.put(XorDecoder.decodeXor(new byte[]{}, 98), 2);
                    // The row is found by its stored row id alone, just as update finds it.
                    final String whereClause = XorDecoder.decodeXor(new byte[]{}, 8) + entry.getRowId();
                    // delete returns the number of rows removed; the log after it records only
                    // whether it was above zero.
                    final int rows = db.delete(XorDecoder.decodeXor(new byte[]{}, 112), whereClause, null);
                    LogUtil.debug(XorDecoder.decodeXor(new byte[]{}, 118), StringDecoder.decodeString(new byte[]{}, 64) + entry.getRowId() + StringDecoder.decodeString(new byte[]{}, 136) + (rows > 0));
                } catch (Exception e) {
                    LogUtil.error(XorDecoder.decodeXor(new byte[]{}, 89), XorDecoder.decodeXor(new byte[]{}, 4) + e);
                } finally {
                    closeDatabase();
                }
            }
        });
    }

    /**
     * 获取表中的所有条目
     */
    public List<CacheEntry> loadAll() {
        // Runs on the calling thread, not the worker thread, and returns an empty list when the
        // query fails or returns no rows.
        List<CacheEntry> entries = new ArrayList<CacheEntry>();
        Cursor c = null;
        try {
            try {
                c = queryCursor(openDatabase());
                if (c != null) {
                    while (c.moveToNext()) {
                        final int retry1 = c.getInt(c.getColumnIndexOrThrow(XorDecoder.decodeXor(new byte[]{}, 138)));
                        // A negative stored retry count is replaced by 5 before use.
                        final int retry = retry1 < 0 ? 5 : retry1;
                        long id = c.getLong(c.getColumnIndexOrThrow(StringDecoder.decodeString(new byte[]{}, 34)));
                        String videoId = c.getString(c.getColumnIndexOrThrow(XorDecoder.decodeXor(new byte[]{}, 207)));
                        String url = c.getString(c.getColumnIndexOrThrow(XorDecoder.decodeXor(new byte[]{}, 17)));
                        long date = c.getLong(c.getColumnIndexOrThrow(StringDecoder.decodeString(new byte[]{}, 166)));
                        int type = c.getInt(c.getColumnIndexOrThrow(StringDecoder.decodeString(new byte[]{}, 156)));
                        String extra = c.getString(c.getColumnIndexOrThrow(XorDecoder.decodeXor(new byte[]{}, 246)));
                        String savePath = c.getString(c.getColumnIndexOrThrow(StringDecoder.decodeString(new byte[]{}, 111)));
                        String md5 = c.getString(c.getColumnIndexOrThrow(StringDecoder.decodeString(new byte[]{}, 200)));
                        int state = c.getInt(c.getColumnIndexOrThrow(StringDecoder.decodeString(new byte[]{}, 172)));
                        int priority = c.getInt(c.getColumnIndexOrThrow(StringDecoder.decodeString(new byte[]{}, 132)));

                        // The entry is given the stored retry count plus one: a stored 2 becomes
                        // 3, and a stored -1 becomes 5 and then 6.
                        CacheEntry entry = new CacheEntry(videoId, url, date, type, retry + 1, id);

                        entry.setExtra(extra);
                        entry.setSavePath(savePath);
                        entry.setMd5(md5);
                        entry.setState(state);
                        entry.setPriority(priority);

                        entries.add(entry);
                    }
                } else {
                    LogUtil.error(XorDecoder.decodeXor(new byte[]{}, 113), StringDecoder.decodeString(new byte[]{}, 136));
                }
            } catch (Exception e) {
                // Exceptions from opening, querying or reading columns are logged here, and the
                // rows collected before the failure are still returned.
                LogUtil.error(XorDecoder.decodeXor(new byte[]{}, 218), StringDecoder.decodeString(new byte[]{}, 253), e);
            }
        } catch (Throwable t) {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e) {
                    LogUtil.error(XorDecoder.decodeXor(new byte[]{}, 150), XorDecoder.decodeXor(new byte[]{}, 198), e);
                }
            }
            closeDatabase();
            throw t;
        }
        // The normal path closes the cursor before giving back the database reference, so the
        // cursor is never read after the handle might close.
        try {
            if (c != null)
                c.close();
        } catch (Exception e) {
            LogUtil.error(XorDecoder.decodeXor(new byte[]{}, 241), StringDecoder.decodeString(new byte[]{}, 211), e);
        }
        closeDatabase();
        LogUtil.debug(XorDecoder.decodeXor(new byte[]{}, 67), XorDecoder.decodeXor(new byte[]{}, 73) + entries.size());
        return entries;
    }

    /**
     * Copies the entry's fields into one column map for insert; boxing keeps null values as SQL
     * NULL.
     */
    private ContentValues buildValues(CacheEntry entry) {
        ContentValues values = new ContentValues();
        final String id = entry.getVideoId();
        values.put(StringDecoder.decodeString(new byte[]{}, 120), id);
        final Integer type = entry.getType();
        values.put(StringDecoder.decodeString(new byte[]{}, 40), type);
        final Long date = entry.getDate();
        values.put(XorDecoder.decodeXor(new byte[]{}, 16), date);
        final Integer retry = entry.getRetryCount();
        values.put(XorDecoder.decodeXor(new byte[]{}, 148), retry);
        final String url = entry.getUrl();
        values.put(StringDecoder.decodeString(new byte[]{}, 12), url);
        final String md5 = entry.getMd5();
        values.put(StringDecoder.decodeString(new byte[]{}, 90), md5);
        final String savePath = entry.getSavePath();
        values.put(XorDecoder.decodeXor(new byte[]{}, 233), savePath);
        final Integer state = entry.getState();
        values.put(StringDecoder.decodeString(new byte[]{}, 91), state);
        final Integer priority = entry.getPriority();
        values.put(XorDecoder.decodeXor(new byte[]{}, 163), priority);

        // The extra column is written only when the value is non-empty; otherwise it is left out
        // of the insert.
        if (!TextUtils.isEmpty(entry.getExtra())) {
            final String extra = entry.getExtra();
            values.put(XorDecoder.decodeXor(new byte[]{}, 243), extra);
        }

        return values;
    }

    /**
     * The three joined pieces are passed as the selection argument of query, with no selection
     * arguments and no ordering.
     */
    private Cursor queryCursor(SQLiteDatabase db) {
        StringBuffer sb = new StringBuffer();
        sb.append(XorDecoder.decodeXor(new byte[]{}, 36));
        sb.append(StringDecoder.decodeString(new byte[]{}, 238));
        sb.append(XorDecoder.decodeXor(new byte[]{}, 168));
        final String order = sb.toString();
        // Null columns select every column of the table, so the column names that loadAll reads
        // must all exist.
        return db.query(StringDecoder.decodeString(new byte[]{}, 22), null, order, null, null, null, null);
    }

    // 引用计数：首次打开时获取可写数据库
    private synchronized SQLiteDatabase openDatabase() {
        // Without init there is no helper: returns null and leaves the count unchanged.
        if (dbHelper == null) {
            LogUtil.info(StringDecoder.decodeString(new byte[]{}, 35), StringDecoder.decodeString(new byte[]{}, 207));
            return null;
        }
        // Only the first reference opens the database; later callers share the handle already in
        // the field. For example, counts go 0 to 1 and open, then 1 to 2 and reuse.
        if (refCount.incrementAndGet() == 1) {
            try {
                database = dbHelper.getWritableDatabase();
            } catch (RuntimeException e) {
                // Undoes the increment if opening fails, so the count does not stay at one with no
                // open handle.
                refCount.decrementAndGet();
                throw e;
            }
        }
        return database;
    }

    // 引用计数归零时关闭数据库
    private synchronized void closeDatabase() {
        if (dbHelper == null) {
            LogUtil.info(XorDecoder.decodeXor(new byte[]{}, 200), XorDecoder.decodeXor(new byte[]{}, 48));
            return;
        }
        // With no open handle the count is left alone, which covers the close in a finally block
        // after an open that failed.
        if (database == null) {
            LogUtil.info(StringDecoder.decodeString(new byte[]{}, 255), XorDecoder.decodeXor(new byte[]{}, 168));
            return;
        }
        try {
            // Only the call that brings the count back to zero closes the handle; clearing the
            // field makes the next open fetch a new one.
            if (refCount.decrementAndGet() == 0) {
                database.close();
                database = null;
            }
        } catch (Exception e) {
        }
    }
}
